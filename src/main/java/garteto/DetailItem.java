package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a confirmation list (title, value, icon) or of the add-money charges (name, fee, active).
 */
public class DetailItem {

    private String title;
    private String value;
    private int iconRes;
    @SerializedName("Name")
    private String name;
    @SerializedName("Fee")
    private String fee;
    @SerializedName("IsActive")
    private boolean active;
    // The service (fee) configuration a PaymentOption carries; amounts and fees come as text.
    @SerializedName("ConfigId")
    private String configId;
    @SerializedName("ConfigName")
    private String configName;
    @SerializedName("ConfigCode")
    private String configCode;
    @SerializedName("Label")
    private String label;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("AdminFee")
    private String adminFee;
    @SerializedName("AdminFeeType")
    private String adminFeeType;
    @SerializedName("BankCharges")
    private String bankCharges;
    @SerializedName("BankChargesType")
    private String bankChargesType;
    @SerializedName("MinAmount")
    private Double minAmount;
    @SerializedName("MaxAmount")
    private Double maxAmount;
    @SerializedName("GatewayConfigurationId")
    private String gatewayConfigurationId;
    @SerializedName("PaymentGatewayId")
    private String paymentGatewayId;
    @SerializedName("PaymentGatewayName")
    private String paymentGatewayName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getFee() {
        return fee;
    }

    public boolean isActive() {
        return active;
    }

    public String getConfigId() {
        return configId;
    }

    public String getConfigName() {
        return configName;
    }

    public String getConfigCode() {
        return configCode;
    }

    public String getLabel() {
        return label;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public String getAdminFeeType() {
        return adminFeeType;
    }

    public String getBankCharges() {
        return bankCharges;
    }

    public String getBankChargesType() {
        return bankChargesType;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public String getGatewayConfigurationId() {
        return gatewayConfigurationId;
    }

    public String getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public String getPaymentGatewayName() {
        return paymentGatewayName;
    }

}
