package app.printing;

/**
 * Holds an id (a decimal number as text) and a name, set once at construction.
 */
public class ContactItem {
    private String id;
    private String name;

    public ContactItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
