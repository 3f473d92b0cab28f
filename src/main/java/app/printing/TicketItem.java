/*
 * Holds one support ticket: five Strings and an int status code, copied in by the constructor and
 * returned unchanged.
 */
package app.printing;

/**
 * One support ticket, set once at construction. The status is a code from 1 to 5.
 */
public class TicketItem {
    private String complainId;
    private String subject;
    private String snippet;
    private String complainText;
    private String date;
    /**
     * Any int is stored; nothing here keeps it within 1 to 5.
     */
    private int status;

    /**
     * status is the last argument. The other five are Strings in field order, so a swapped pair
     * compiles.
     */
    public TicketItem(String complainId, String subject, String snippet, String complainText, String date, int status) {
        this.complainId = complainId;
        this.subject = subject;
        this.snippet = snippet;
        this.complainText = complainText;
        this.date = date;
        this.status = status;
    }

    public String getComplainId() {
        return complainId;
    }

    public String getSubject() {
        return subject;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getComplainText() {
        return complainText;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
