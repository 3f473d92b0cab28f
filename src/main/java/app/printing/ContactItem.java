package app.printing;

/**
 * Holds an id (a decimal number as text) and a name, set once at construction.
 */
public class ContactItem extends BrandItem {

    public ContactItem(String id, String name) {
        super(id, name);
    }
}
