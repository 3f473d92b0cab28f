/*
 * Carries one bill's data to BillAdapter, which reads it back through the getters. The constructor
 * copies seventeen values into the fields in parameter order; nothing else in the class writes
 * them, and no getter changes what it returns. The two int codes, serviceId and status, are stored
 * without any range check.
 */
package app.printing;

/**
 * One bill in BillAdapter's list. Values are set once at construction. status is the bill's code
 * (0 pending, 1 process, 2 failed, 3 and 5 cancel, 4 complete); serviceId is the services TYPE
 * whose LOGO gives the icon.
 */
public class BillItem {
    /**
     * Not checked against any known services TYPE here; a value with no match is kept as given.
     */
    private int serviceId;
    private String itemName;
    private String providerName;
    private String serviceName;
    private String productName;
    private String customerName;
    private String accountName;
    private String accountId;
    private String billNo;
    /**
     * Kept as text, so any formatting in the given string survives, and arithmetic would first
     * need parsing.
     */
    private String amount;
    private String trxId;
    private String referId;
    private String posId;
    private String paymentMethod;
    /**
     * Any int is accepted, including values outside the documented codes; turning the code into a
     * label is left to whoever calls getStatus().
     */
    private int status;
    private String statusDetail;
    private String updateTime;

    /**
     * Arguments map one to one onto the fields. Thirteen Strings follow serviceId in a row, so a
     * swapped pair still compiles. A null argument is stored as is.
     */
    public BillItem(int serviceId, String itemName, String providerName, String serviceName,
                    String productName, String customerName, String accountName, String accountId,
                    String billNo, String amount, String trxId, String referId, String posId,
                    String paymentMethod, int status, String statusDetail, String updateTime) {
        this.serviceId = serviceId;
        this.itemName = itemName;
        this.providerName = providerName;
        this.serviceName = serviceName;
        this.productName = productName;
        this.customerName = customerName;
        this.accountName = accountName;
        this.accountId = accountId;
        this.billNo = billNo;
        this.amount = amount;
        this.trxId = trxId;
        this.referId = referId;
        this.posId = posId;
        this.paymentMethod = paymentMethod;
        this.status = status;
        this.statusDetail = statusDetail;
        this.updateTime = updateTime;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getProductName() {
        return productName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getTrxId() {
        return trxId;
    }

    public String getReferId() {
        return referId;
    }

    public String getPosId() {
        return posId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
