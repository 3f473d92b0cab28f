/*
 * Carries one transaction row to TransactionAdapter2 as six Strings, copied in by the constructor
 * and returned unchanged.
 */
package app.printing;

/**
 * One transaction row of TransactionAdapter2. The status text picks the row colour.
 */
public class TransactionItem {

    private String ref;
    private String amount;
    /**
     * The balance is text as given. It is not recomputed from amount.
     */
    private String balance;
    private String date;
    private String note;
    /**
     * Text rather than a code, so a colour choice keyed on it depends on the exact spelling and
     * case given.
     */
    private String status;

    public TransactionItem(String ref, String amount, String balance, String date, String note, String status) {
        this.ref = ref;
        this.amount = amount;
        this.balance = balance;
        this.date = date;
        this.note = note;
        this.status = status;
    }

    public String getRef() {
        return ref;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }
}
