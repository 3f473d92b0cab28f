/*
 * Carries one prepaid card to PrepaidCardAdapter. The constructor copies twelve values into the
 * fields in parameter order, and the getters return them unchanged. id is the only int. Every
 * other value is text, including amount, PIN and dates.
 */
package app.printing;

/**
 * One prepaid card in PrepaidCardAdapter's list. Values are set once at construction. id is the
 * services TYPE whose LOGO gives the logo; brand names the fallback logo file and monogram.
 */
public class PrepaidCard {
    private int id;
    private String brand;
    private String operator;
    private String provider;
    private String description;
    private String amount;
    /**
     * Kept as a String, so leading zeros survive; "0042" would become 42 if stored as an int.
     */
    private String pinCode;
    private String referId;
    private String posId;
    /**
     * buyDate and expiryDate are plain text, and nothing checks that expiry comes after purchase.
     */
    private String buyDate;
    private String expiryDate;
    /**
     * Stored as given. This class neither interprets it nor counts down uses.
     */
    private String usage;

    /**
     * id comes first and the other eleven parameters are Strings in field order. A swapped pair of
     * Strings compiles, so check the order at each call site.
     */
    public PrepaidCard(int id, String brand, String operator, String provider, String description,
                       String amount, String pinCode, String referId, String posId, String buyDate,
                       String expiryDate, String usage) {
        this.id = id;
        this.brand = brand;
        this.operator = operator;
        this.provider = provider;
        this.description = description;
        this.amount = amount;
        this.pinCode = pinCode;
        this.referId = referId;
        this.posId = posId;
        this.buyDate = buyDate;
        this.expiryDate = expiryDate;
        this.usage = usage;
    }

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getOperator() {
        return operator;
    }

    public String getProvider() {
        return provider;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getReferId() {
        return referId;
    }

    public String getPosId() {
        return posId;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getUsage() {
        return usage;
    }
}
