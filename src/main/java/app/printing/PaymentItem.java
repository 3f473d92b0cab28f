/*
 * Carries one payment row to PaymentHistoryAdapter. Eleven values come in through the constructor
 * and the getters return them unchanged. The only state that changes afterwards is the opened
 * flag, which starts false and markOpened sets to true.
 */
package app.printing;

/**
 * One payment row of PaymentHistoryAdapter. The status is a code from 0 to 5; serviceId picks
 * the icon.
 */
public class PaymentItem {

    private String id;
    private String title;
    private String subtitle;
    private String amount;
    private int status;
    private String name;
    private int serviceId;
    private String accountName;
    private String sender;
    private String date;
    private String description;
    /**
     * Not a constructor argument. Every new item starts with the boolean default false, and
     * nothing in the class sets it back to false.
     */
    private boolean opened;

    /**
     * Two ints sit among the Strings: status is fifth and serviceId is seventh. Putting one in the
     * other's place still compiles. Nulls are stored as given.
     */
    public PaymentItem(String id, String title, String subtitle, String amount, int status,
            String name, int serviceId, String accountName, String sender, String date,
            String description) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.status = status;
        this.name = name;
        this.serviceId = serviceId;
        this.accountName = accountName;
        this.sender = sender;
        this.date = date;
        this.description = description;
    }

    public String getId() {
        return id;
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

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getSender() {
        return sender;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Called on every tap of the row.
     */
    public void markOpened() {
        // Idempotent: repeated taps leave the flag true.
        opened = true;
    }
}
