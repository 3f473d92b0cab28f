/*
 * Holds one row of the notices table. AllNoticeActivity builds it from the TIME, SUBJECT, MESSAGE,
 * NOTICE_STATUS and NOTICE_ID columns and passes it to NoticeAdapter2.
 */
package app.printing;

/**
 * One stored notice, set once at construction. The status is kept as stored ("0" or "1").
 */
public class NoticeItem2 {
    private String time;
    /**
     * AllNoticeActivity fills this from the SUBJECT column.
     */
    private String sender;
    private String message;
    private String status;
    private String noticeId;

    public NoticeItem2(String time, String sender, String message, String status, String noticeId) {
        this.time = time;
        this.sender = sender;
        this.message = message;
        this.status = status;
        this.noticeId = noticeId;
    }

    public String getTime() {
        return time;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getNoticeId() {
        return noticeId;
    }
}
