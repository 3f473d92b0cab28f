/*
 * Wraps one title string, set once by the constructor and read back.
 */
package app.printing;

public class TitleItem {

    private String title;

    // constructor
    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
