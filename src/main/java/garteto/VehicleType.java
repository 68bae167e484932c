/*
 * Gson model for a vehicle type, mapping PascalCase JSON keys such as "Code" and "DisplayText" to
 * fields through @SerializedName, with @Expose marking each field for Gson setups that honour it.
 * All fields are private and boxed, so a missing key leaves null rather than 0 or false. getCode
 * is the only accessor, and toString lists every field for logging.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleType {

    @SerializedName("Type")
    @Expose
    private Integer type;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("DisplayText")
    @Expose
    private String displayText;
    @SerializedName("Value")
    @Expose
    private String value;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ParentId")
    @Expose
    private String parentId;
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("ModifiedDate")
    @Expose
    private String modifiedDate;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    /**
     * Returns null if the JSON had no "Code" key.
     */
    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "TaxiVehicleType{" +
                "type=" + type +
                ", code='" + code + '\'' +
                ", displayText='" + displayText + '\'' +
                ", value='" + value + '\'' +
                ", description='" + description + '\'' +
                ", parentId='" + parentId + '\'' +
                ", isDeleted=" + isDeleted +
                ", createdDate='" + createdDate + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", id='" + id + '\'' +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }
}
