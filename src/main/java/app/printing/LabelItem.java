/*
 * Wraps one label string, set once by the constructor and read back.
 */
package app.printing;

public class LabelItem {

    private String label;

    // constructor
    public LabelItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
