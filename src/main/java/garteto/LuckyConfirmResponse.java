package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the prize check reply for a lucky number: the won prize's category ("Service",
 * "Product", or a cash amount otherwise) and its details.
 */
public class LuckyConfirmResponse implements Serializable {

    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("Category")
        private Category category;
        @SerializedName("Prize")
        private Prize prize;
        @SerializedName("Amount")
        private double amount;

        public Category getCategory() {
            return category;
        }

        public Prize getPrize() {
            return prize;
        }

        public double getAmount() {
            return amount;
        }
    }

    public static class Category implements Serializable {
        @SerializedName("Name")
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Prize implements Serializable {
        @SerializedName("PrizeName")
        private String prizeName;
        @SerializedName("Service")
        private Service service;
        @SerializedName("Product")
        private Product product;

        public String getPrizeName() {
            return prizeName;
        }

        public Service getService() {
            return service;
        }

        public Product getProduct() {
            return product;
        }
    }

    /** Where, how and whom to contact to redeem; shared by service and product prizes. */
    public static class Redemption implements Serializable {
        @SerializedName("WhereTo")
        private String whereTo;
        @SerializedName("HowTo")
        private String howTo;
        @SerializedName("Email")
        private String email;
        @SerializedName("PhoneNo")
        private String phoneNo;
        @SerializedName("Remarks")
        private String remarks;

        public String getWhereTo() {
            return whereTo;
        }

        public String getHowTo() {
            return howTo;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getRemarks() {
            return remarks;
        }
    }

    public static class Service extends Redemption {
        @SerializedName("FromDate")
        private String fromDate;
        @SerializedName("ToDate")
        private String toDate;

        public String getFromDate() {
            return fromDate;
        }

        public String getToDate() {
            return toDate;
        }
    }

    public static class Product extends Redemption {
        @SerializedName("ValidityPeriod")
        private int validityPeriod;
        @SerializedName("ValidityUnit")
        private String validityUnit;

        public int getValidityPeriod() {
            return validityPeriod;
        }

        public String getValidityUnit() {
            return validityUnit;
        }
    }
}
