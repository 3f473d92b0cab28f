/*
 * Holds one string value, set at construction and read-only afterwards.
 */
package app.printing;

public class TextItem2 {

    private String value;

    public TextItem2(String v) {
        value = v;
    }

    public String getValue() {
        return value;
    }

}
