/*
 * Holds one history entry as four Strings, copied in by the constructor and returned unchanged by
 * the getters.
 */
package app.printing;

/**
 * One history entry: title, sender, message and date, set once at construction.
 */
public class HistoryItem {
    private String title;
    private String sender;
    private String message;
    private String date;

    public HistoryItem(String title, String sender, String message, String date) {
        this.title = title;
        this.sender = sender;
        this.message = message;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
