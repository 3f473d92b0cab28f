/*
 * Carries one transaction row to TransactionAdapter as five Strings, copied in by the constructor
 * and returned unchanged.
 */
package app.printing;

/**
 * One transaction row of TransactionAdapter. The type text picks the row colour and icon.
 */
public class TransactionItem2 {

    private String title;
    private String subtitle;
    private String amount;
    private String date;
    /**
     * Compared as text when picking colour and icon, so spelling and case of the given value
     * matter.
     */
    private String type;

    public TransactionItem2(String title, String subtitle, String amount, String date, String type) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.date = date;
        this.type = type;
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

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
