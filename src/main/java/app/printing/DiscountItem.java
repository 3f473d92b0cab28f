/*
 * Holds one discount as five Strings, copied in by the constructor and returned unchanged.
 */
package app.printing;

/**
 * A discount: name, brand, country code (for the flag), amount and discount percentage.
 */
public class DiscountItem {
    private String name;
    private String brand;
    private String countryCode;
    private String amount;
    /**
     * Kept as text; no percent sign is added and no value is parsed or range-checked here.
     */
    private String discount;

    public DiscountItem(String name, String brand, String countryCode, String amount, String discount) {
        this.name = name;
        this.brand = brand;
        this.countryCode = countryCode;
        this.amount = amount;
        this.discount = discount;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }
}
