/*
 * Holds one offer as six Strings, copied in by the constructor and returned unchanged by the
 * getters.
 */
package app.printing;

/**
 * An offer: title, description, price, extra discount and the dates it runs from and to.
 */
public class OfferItem {
    private String title;
    private String description;
    private String price;
    private String extraDiscount;
    /**
     * Both dates are plain text; nothing checks that dateFrom comes before dateTo or that either
     * parses as a date.
     */
    private String dateFrom;
    private String dateTo;

    public OfferItem(String title, String description, String price, String extraDiscount,
                     String dateFrom, String dateTo) {
        this.title = title;
        this.description = description;
        this.price = price;
        this.extraDiscount = extraDiscount;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getExtraDiscount() {
        return extraDiscount;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }
}
