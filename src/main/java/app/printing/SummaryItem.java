package app.printing;

/**
 * Holds a title, a subtitle and an amount, set once at construction.
 */
public class SummaryItem {
    private String title;
    private String subtitle;
    private String amount;

    public SummaryItem(String title, String subtitle, String amount) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAmount() {
        return amount;
    }
}
