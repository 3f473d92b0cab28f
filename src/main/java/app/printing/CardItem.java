/*
 * Carries one balance card to BalanceCardAdapter: nine Strings copied in by the constructor and
 * returned unchanged by the getters.
 */
package app.printing;

/**
 * One balance card in BalanceCardAdapter's list. Values are set once at construction.
 */
public class CardItem {
    private String posId;
    private String receiverNumber;
    private String amount;
    private String name;
    private String referId;
    private String detail;
    private String createDate;
    private String subtitle;
    /**
     * A String here, unlike the int status of BillItem, so no numeric range applies to it.
     */
    private String status;

    /**
     * All nine parameters are Strings, so their order is checked only by position; a null is
     * stored as given.
     */
    public CardItem(String posId, String receiverNumber, String amount, String name, String referId,
                    String detail, String createDate, String subtitle, String status) {
        this.posId = posId;
        this.receiverNumber = receiverNumber;
        this.amount = amount;
        this.name = name;
        this.referId = referId;
        this.detail = detail;
        this.createDate = createDate;
        this.subtitle = subtitle;
        this.status = status;
    }

    public String getPosId() {
        return posId;
    }

    public String getReceiverNumber() {
        return receiverNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getReferId() {
        return referId;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatus() {
        return status;
    }
}
