package app.printing;

/**
 * Holds a title and a description, set once at construction.
 */
public class DescriptionItem {
    private String title;
    private String description;

    public DescriptionItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
