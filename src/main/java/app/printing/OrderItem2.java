/*
 * Carries one order row to OrderAdapter: seven Strings and one int status code, copied in by the
 * constructor and returned unchanged.
 */
package app.printing;

/**
 * One order row of OrderAdapter. The status is a code: 0, 4 and 5 get a label.
 */
public class OrderItem2 {

    private String title;
    private String subtitle;
    private String date;
    /**
     * Any int is stored; no check limits it to the codes that get a label.
     */
    private int status;
    private String orderRef;
    private String purchaseDate;
    private String paymentMethod;
    private String amount;

    /**
     * status is the fourth argument, between date and orderRef. date and purchaseDate are separate
     * Strings, so passing one in the other's place compiles.
     */
    public OrderItem2(String title, String subtitle, String date, int status, String orderRef,
            String purchaseDate, String paymentMethod, String amount) {
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.status = status;
        this.orderRef = orderRef;
        this.purchaseDate = purchaseDate;
        this.paymentMethod = paymentMethod;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getAmount() {
        return amount;
    }
}
