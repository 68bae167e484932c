package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A payment gateway transaction, as ConfirmationActivity fills it. Sent whole as the body of
 * GetOkPgTransitDataById (header + the id from the gateway link); for AddPaymentReferenceNumber
 * TransactionApiClient.submitReceipt reads its fields into the query, the details as one JSON
 * text. The setters keep the names ConfirmationActivity calls them by, the getters those
 * TransactionApiClient reads them by; each pair is one field.
 */
public class BookRecord {

    @SerializedName("Header")
    private HeaderEntry header;
    @SerializedName("Id")
    private String code;
    /** The merchant (destination) number. */
    @SerializedName("MerchantNumber")
    private String author;
    @SerializedName("TransId")
    private String publisher;
    @SerializedName("Source")
    private String edition;
    /** Mobile number, SIM id and MSID run together. */
    @SerializedName("DeviceDetails")
    private String language;
    /** DeviceInfoCollector's description of the device. */
    @SerializedName("IpAddress")
    private String title;
    @SerializedName("ReferenceNumber")
    private String subtitle;
    @SerializedName("OtherDetails")
    private BookDetails details;

    public void setHeader(HeaderEntry header) {
        this.header = header;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public BookDetails getDetails() {
        return details;
    }

    public void setDetails(BookDetails details) {
        this.details = details;
    }

    /** The user the request is sent for. */
    public static class HeaderEntry {
        @SerializedName("MobileNumber")
        private String unit;
        @SerializedName("Msid")
        private String label;
        @SerializedName("OsType")
        private int count;
        @SerializedName("Type")
        private String type;
        @SerializedName("Value")
        private String value;
        @SerializedName("Simid")
        private String name;

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** The receipt of the transaction. */
    public static class BookDetails {
        @SerializedName("AgentName")
        private String thumbnail;
        @SerializedName("Amount")
        private float price;
        @SerializedName("Source")
        private String source;
        @SerializedName("Destination")
        private String cover;
        @SerializedName("Kickvalue")
        private String rating;
        @SerializedName("Loyaltypoints")
        private String format;
        @SerializedName("ResponseCode")
        private String isbn;
        @SerializedName("Description")
        private String description;
        @SerializedName("TransactionId")
        private String currency;
        @SerializedName("TransactionTime")
        private String url;

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getAgentName() {
            return thumbnail;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getAmount() {
            return price;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDestination() {
            return cover;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getKickValue() {
            return rating;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getLoyaltyPoints() {
            return format;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public String getResponseCode() {
            return isbn;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getTransactionId() {
            return currency;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTransactionTime() {
            return url;
        }
    }
}
