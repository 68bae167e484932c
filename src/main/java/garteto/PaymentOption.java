package garteto;

import java.io.Serializable;

/**
 * One entry of the payment-option lists (add money, cash in/out, bank counter deposits and their
 * detail rows), plus the list/role/source enums those screens pass around as ordinals. Detail rows
 * use the (name, type, position) constructor: name is the label, type the value and position a
 * PaymentItem.ViewType ordinal.
 */
public class PaymentOption implements Serializable {

    /** Which lookup list LookupListAdapter shows; passed as the ordinal. */
    public enum LookupListType {
        FROM_BANK_LIST,
        FROM_DIVISION_LIST,
        FROM_TOWNSHIP_LIST,
        BANK_DETAILS,
        BANK_ACCOUNT_TYPES,
        FROM_EXISTING_BANK_LIST,
        FROM_SEARCH_HOME,
        FROM_SEARCH_GLOBAL_HOME,
        FROM_SEARCH_HOME_FOOD,
        COUNTRY_CODE,
        BUSINESS_MAIN_CAT,
        BUSINESS_SUB_CAT,
        ADDRESS_DIVISION,
        COMPANY_LIST,
        ADDRESS_TOWNSHIP,
        FROM_NRC_TOWNSHIP_CODE,
        FROM_NRC_DIVISION_CODE,
        FROM_SECURITY_QUESTION,
        HOLIDAYS,
        WORKING_DAYS,
        STANDARD_DISCOUNT_RATES
    }

    /** Account roles; name() is compared with the server's account type. */
    public enum UserRole {
        EXISTING_USER,
        ADVMER,
        MER,
        AGENT,
        DUMMY
    }

    public enum TransferSource {
        FROM_MY_ACCOUNT,
        FROM_OTHER_ACCOUNT,
        FROM_EXISTING_ACCOUNT,
        BOTH
    }

    /** Order is the security lock option list: 0 password, 1 pattern, 2 view password/pattern. */
    public enum SecurityLockType {
        PASSWORD,
        PATTERN,
        VIEW_PASSWORD_PATTERN
    }

    /** The mode of ServiceListAdapter; passed as the ordinal. */
    public enum ScreenSource {
        FROM_BANK_LIST,
        FROM_BANK_SERVICE_CONFIRMATION,
        TOP_UP,
        DATA_PLAN,
        SPECIAL_PLAN,
        CARD_SWIPE,
        SECURITY_LOCK_TYPE
    }

    public enum ListLayoutMode {
        HORIZONTAL,
        VERTICAL
    }

    private String accountHolder;
    private String accountNumber;
    private String accountRef;
    private String amount;
    private String badgeText;
    private String bankCode;
    private String bankLogoUrl;
    private String bankName;
    private String bankTransactionCode;
    private String branchCode;
    private String branchName;
    private String categoryLabel;
    private String categoryName;
    private String currency;
    private String description;
    private String displayName;
    private String feeText;
    private String footer;
    private String hint;
    private String holderName;
    private String iconName;
    private String iconUrl;
    private String imageUrl;
    private String listTitle;
    private String maxAmount;
    private String minAmount;
    private String name;
    private String notes;
    private String okTransactionCode;
    private String operatorName;
    private String reference;
    private String region;
    private String statusCode;
    private String subtitle;
    private String tooltip;
    private String transactionStatus;
    private String type;
    private boolean active;
    private boolean comingSoon;
    private boolean enabled;
    private boolean expandable;
    private boolean expanded;
    private boolean featured;
    private boolean feeApplicable;
    private boolean feeVisible;
    private boolean preselected;
    private boolean selected;
    private int position;
    private int iconResId;
    private double maxFee;
    private double minFee;
    private BankInfo bankInfo;
    private DetailItem serviceConfig;

    public PaymentOption() {
    }

    public PaymentOption(String name, String type, int position) {
        this.name = name;
        this.type = type;
        this.position = position;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountRef() {
        return accountRef;
    }

    public String getAmount() {
        return amount;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankTransactionCode() {
        return bankTransactionCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    public void setCategoryLabel(String categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFeeText() {
        return feeText;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getHint() {
        return hint;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public String getOkTransactionCode() {
        return okTransactionCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getReference() {
        return reference;
    }

    public String getRegion() {
        return region;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isFeeApplicable() {
        return feeApplicable;
    }

    public boolean isFeeVisible() {
        return feeVisible;
    }

    public void setFeeVisible(boolean feeVisible) {
        this.feeVisible = feeVisible;
    }

    public boolean isPreselected() {
        return preselected;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public double getMaxFee() {
        return maxFee;
    }

    public double getMinFee() {
        return minFee;
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    public DetailItem getServiceConfig() {
        return serviceConfig;
    }

    public void setServiceConfig(DetailItem serviceConfig) {
        this.serviceConfig = serviceConfig;
    }
}
