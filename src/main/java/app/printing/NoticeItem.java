/*
 * Holds one notice for NoticeAdapter: its sender, message, side and role, set once in the
 * constructor and never changed, since there are no setters.
 */
package app.printing;

public class NoticeItem {

	private String sender;
	private String message;
	private String side;
	private String role;

	/**
	 * The first argument is stored as the role, ahead of sender, message and side.
	 */
	public NoticeItem(String resellerLevel, String sender, String message,
			String side) {
		super();
		this.role = resellerLevel;
		this.sender = sender;
		this.message = message;
		this.side = side;
	}

	public String getMessage() {
		return message;
	}

	public String getSide() {
		return side;
	}

	public String getSender() {
		return sender;
	}

	public String getRole() {
		return role;
	}

}
