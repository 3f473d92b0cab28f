/*
 * Carries one order to OrderAdapter2. The constructor copies sixteen values into the fields in
 * parameter order, and the getters return them unchanged. Nothing else in the class writes the
 * fields. The two int codes are stored without any range check.
 */
package app.printing;

/**
 * One order row of OrderAdapter2. The status is a code from 0 to 5; requirementsId picks the icon.
 */
public class OrderItem {

    private String orderId;
    private String userId;
    private String userEmail;
    private String firstName;
    private String title;
    private String mobile;
    private String email;
    private String address;
    private String city;
    private String emailPass;
    private String charge;
    private String message;
    private String reference;
    /**
     * Any int is accepted. Mapping a code to a label happens outside this class.
     */
    private int status;
    /**
     * Stored as given. An id that matches no icon is not caught here.
     */
    private int requirementsId;
    private String serviceName;

    /**
     * Thirteen Strings come first, then status and requirementsId as two adjacent ints. Swapping
     * those two, or any pair of Strings, still compiles. Nulls are stored as given.
     */
    public OrderItem(String orderId, String userId, String userEmail, String firstName,
            String title, String mobile, String email, String address, String city,
            String emailPass, String charge, String message, String reference, int status,
            int requirementsId, String serviceName) {
        this.orderId = orderId;
        this.userId = userId;
        this.userEmail = userEmail;
        this.firstName = firstName;
        this.title = title;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
        this.city = city;
        this.emailPass = emailPass;
        this.charge = charge;
        this.message = message;
        this.reference = reference;
        this.status = status;
        this.requirementsId = requirementsId;
        this.serviceName = serviceName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getEmailPass() {
        return emailPass;
    }

    public String getCharge() {
        return charge;
    }

    public String getMessage() {
        return message;
    }

    public String getReference() {
        return reference;
    }

    public int getStatus() {
        return status;
    }

    public int getRequirementsId() {
        return requirementsId;
    }

    public String getServiceName() {
        return serviceName;
    }
}
