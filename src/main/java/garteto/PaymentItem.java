/*
 * Holds one entry of a payment or service menu as a mutable, serializable set of display fields,
 * plus nested enums that name categories, service kinds, origins, screen densities and view kinds.
 * Each constructor fills a different subset of fields. Anything a constructor skips keeps its
 * field initializer or Java default: null strings, zero numbers, false flags, an empty label and
 * description, and an index of -1. Callers read values back through getters. Some fields also have
 * setters, while others change only through direct access from the same package or, for expanded,
 * from any class. No method depends on another, so calls may come in any order.
 */
package garteto;

import java.io.Serializable;

/**
 * The class implements Serializable without declaring serialVersionUID, so the JVM derives one
 * from the class structure. Adding, removing or retyping a field changes that value, and streams
 * written before the change then fail to load with InvalidClassException.
 */
public class PaymentItem implements Serializable {
    /**
     * This is the only public field, and it has no setter. Only the constructor at 296 or a direct
     * write sets it.
     */
    public boolean expanded;
    /**
     * The amount starts at 0.0f and changes only through setAmount.
     */
    float amount;
    String badge;
    String banner;
    int code;
    String detail;
    boolean enabled;
    String headline;
    boolean hidden;
    String hint;
    int iconRes;
    String imageUrl;
    /**
     * The label has no setter, so getLabel returns "" unless code in the same package assigns the
     * field.
     */
    String label = "";
    int rank;
    String remark;
    /**
     * The long category constructors fill this from their parameter named icon, not from
     * drawableId.
     */
    int sortOrder;
    String summary;
    boolean featured;
    String name;
    String category;
    /**
     * Like label, the description stays "" for every constructor because none of them assigns it.
     */
    String description = "";
    String link;
    /**
     * Only the constructor at 296 sets span, so every other item reports 0.
     */
    int span;
    boolean dismissed;
    String caption;
    String footer;
    boolean locked;
    String iconUrl;
    String footnote;
    /**
     * The default of -1 survives for items whose constructor does not take an index, for example
     * new PaymentItem("A", 5).getIndex() returns -1. The constructors at 273, 284 and 309
     * overwrite it from serviceType, viewType or index, so the meaning of the number depends on
     * which constructor built the item.
     */
    int index = -1;

    /**
     * No field of PaymentItem holds a value of this enum or of the other nested enums; code and
     * index take raw ints.
     */
    public enum MainCategory {
        TYPE_CASHINOUT,
        TYPE_REQUESTMONEY,
        TYPE_RECHARGE,
        TYPE_DTH,
        TYPE_GOAUTO,
        TYPE_TRAIN,
        TYPE_PROMOTION_LOYALITY,
        TYPE_ELECTRIC_SOLAR,
        TYPE_BONUS_POINT
    }

    public enum Origin {
        FROM_HOME,
        FROM_SEARCH
    }

    public enum ScreenDensity {
        LDPI,
        HDPI,
        MDPI,
        XHDPI,
        XXHDPI,
        XXXHDPI
    }

    /**
     * This enum shares many constant names with ServiceType, but the two types are distinct and
     * their ordinals differ: TYPE_CASHIN is ordinal 6 here and 7 in ServiceType.
     */
    public enum ServiceListType {
        TYPE_PAYTO,
        TYPE_ADD_WITHDRAW,
        TYPE_REQUEST_MONEY,
        TYPE_BANK_VERIFICATION,
        TYPE_BANK_COUNTER,
        TYPE_NEARBY,
        TYPE_CASHIN,
        TYPE_CHAT,
        TYPE_RESALE,
        TYPE_MY_NUMBER,
        TYPE_OTHER_NUMBER,
        TYPE_DTH,
        TYPE_ELECTRICITY,
        TYPE_BILL_SPLITTER,
        TYPE_LANDLINE,
        TYPE_POSTPAID,
        TYPE_MERCHANT_PAYMENT,
        TYPE_LOYALTY,
        TYPE_PROMOTION,
        TYPE_LUCKY_DRAW,
        TYPE_BUS,
        TYPE_TOLL,
        TYPE_LIVE_TAXI,
        TYPE_FERRY,
        TYPE_HOTEL,
        TYPE_INTERCITY_BUS,
        TYPE_FLIGHTS,
        TYPE_TRAIN,
        TYPE_GIFT_CARDS,
        TYPE_OVERSEAS,
        TYPE_THAI,
        TYPE_OTHER_OVERSEAS,
        TYPE_GOAUTO,
        TYPE_AIRTEL,
        TYPE_SKYNET,
        TYPE_DISHTV,
        TYPE_SUNDIRECT,
        TYPE_RELIANCE,
        TYPE_VIDEOCON,
        TYPE_TATASKY,
        TYPE_FOOD2U,
        TYPE_CASHOUT,
        TYPE_VOTING,
        TYPE_SALARY_TAX,
        TYPE_SOLAR,
        TYPE_DISHHOME,
        TYPE_BONUS_POINT_RECHARGE,
        TYPE_BONUS_POINT_RECHARGE_BUY,
        TYPE_NEAR_ME_PAYMENT,
        TYPE_MOBILE_ELECTRONICS,
        TYPE_DONATION,
        TYPE_TRANSFER_TO,
        TYPE_PAYTO_CASH_IN,
        TYPE_PAYTO_CASH_OUT,
        TYPE_SUN_KING,
        TYPE_SECURE_METER,
        TYPE_BONUS_CONFIGURATION,
        TYPE_INSURANCE,
        TYPE_BONUS_RESALE,
        TYPE_BONUS_BUY,
        TYPE_REDEEM_BONUS_POINT,
        TYPE_EARNING_POINT_TRANSFER,
        TYPE_INSTA_PAY,
        TYPE_BUY_SALE_BONUS_POINTS,
        TYPE_ANANDA,
        TYPE_OFFERS,
        TYPE_SEND_MONEY_TO_BANK,
        TYPE_FACE_ID_PAY,
        TYPE_INTERNATIONAL_TOPUP,
        TYPE_UNION_PAY,
        ONESTOP_REDEEM
    }

    /**
     * Mixing up this enum with ServiceListType through ordinal() would silently pick a different
     * constant, because the insertions such as TYPE_MERCHANT_PAYMENT at ordinal 4 shift every
     * later position.
     */
    public enum ServiceType {
        TYPE_PAYTO,
        TYPE_ADD_WITHDRAW,
        TYPE_BANK_VERIFICATION,
        TYPE_BANK_COUNTER,
        TYPE_MERCHANT_PAYMENT,
        TYPE_NEARBY,
        TYPE_CASHINOUT_GIF,
        TYPE_CASHIN,
        TYPE_CASHOUT,
        TYPE_REQUESTMONEY_GIF,
        TYPE_REQUEST_MONEY,
        TYPE_BILL_SPLITTER,
        TYPE_CHAT,
        TYPE_RECHARGE_GIF,
        TYPE_RESALE,
        TYPE_MY_NUMBER,
        TYPE_OTHER_NUMBER,
        TYPE_OVERSEAS,
        TYPE_LANDLINE,
        TYPE_POSTPAID,
        TYPE_THAI,
        TYPE_CHINA,
        TYPE_DTH,
        TYPE_DTH_GIF,
        TYPE_SKYNET,
        TYPE_AIRTEL,
        TYPE_DISHTV,
        TYPE_SUNDIRECT,
        TYPE_RELIANCE,
        TYPE_VIDEOCON,
        TYPE_TATASKY,
        TYPE_ELECTRICITY,
        TYPE_LOYALTY,
        TYPE_PROMOTION,
        TYPE_LUCKY_DRAW,
        TYPE_GO_AUTO_GIF,
        TYPE_FLIGHTS,
        TYPE_HOTEL,
        TYPE_INTERCITY_BUS,
        TYPE_LIVE_TAXI,
        TYPE_TRAIN_GIF,
        TYPE_BUS,
        TYPE_TOLL,
        TYPE_FERRY,
        TYPE_TRAIN,
        TYPE_GIFT_CARDS,
        TYPE_GIFCARD_GIF,
        TYPE_OTHER_OVERSEAS,
        TYPE_GOAUTO,
        TYPE_FOOD2U,
        TYPE_PROMOTION_LOYALITY_GIF,
        TYPE_VOTING,
        TYPE_SALARY_TAX,
        TAXI_TWO_VEHICLE,
        TYPE_ELECTRICITY_GIF,
        TYPE_SOLAR,
        TYPE_DISHHOME,
        TYPE_BONUS_POINT_RECHARGE,
        TYPE_BONUS_POINT_RECHARGE_BUY,
        TYPE_NEAR_ME_PAYMENT,
        TYPE_MOBILE_ELECTRONICS,
        TYPE_TRANSFER_TO,
        TYPE_PAYTO_CASH_IN,
        TYPE_PAYTO_CASH_OUT,
        TYPE_SUN_KING,
        TYPE_SECURE_METER,
        TYPE_BONUS_CONFIGURATION,
        TYPE_INSURANCE,
        TYPE_BONUS_RESALE,
        TYPE_BONUS_BUY,
        TYPE_REDEEM_BONUS_POINT,
        TYPE_EARNING_POINT_TRANSFER,
        TYPE_INSTA_PAY,
        TYPE_BUY_SALE_BONUS_POINTS,
        TYPE_ANANDA,
        TYPE_OFFERS,
        TYPE_SEND_MONEY_TO_BANK,
        TYPE_FACE_ID_PAY,
        TYPE_UNION_PAY,
        TYPE_ELECTRICITY_SOLAR_TAX,
        ONESTOP_REDEEM,
        TYPE_BONUS_BOINT
    }

    /**
     * Shared names do not mean shared positions: TYPE_DTH is ordinal 5 here but 3 in MainCategory.
     */
    public enum ViewType {
        TYPE_TITLE,
        TYPE_HEADER,
        TYPE_HORIZONTAL,
        TYPE_VIEW,
        TYPE_ADVERTISE,
        TYPE_DTH,
        TYPE_GOAUTOTICKET,
        TYPE_TRAIN,
        TYPE_RECHARGE,
        TYPE_CASHINOUT,
        TYPE_REQUESTMONEY,
        TYPE_TEXT_CENTER,
        TYPE_PROMOTION_LOYALITY,
        TYPE_ELECTRICITY_SOLAR_TAX,
        TYPE_HORIZONTAL_SECOND,
        TYPE_TRANSFER_TO,
        TYPE_BONUS_POINT
    }

    /**
     * This constructor fills code, name and enabled. hidden stays false, and index keeps -1.
     */
    public PaymentItem(int code, String name, boolean enabled) {
        this.code = code;
        this.name = name;
        this.enabled = enabled;
    }

    /**
     * This constructor does the same as the one above and also sets hidden, the only constructor
     * that does.
     */
    public PaymentItem(int code, String name, boolean enabled, boolean hidden) {
        this.code = code;
        this.name = name;
        this.enabled = enabled;
        this.hidden = hidden;
    }

    /**
     * This constructor fills only the name and the icon resource id. code is 0 and enabled is
     * false.
     */
    public PaymentItem(String name, int drawableId) {
        this.name = name;
        this.iconRes = drawableId;
    }

    /**
     * The third argument goes into imageUrl, so getImageUrl returns it while getLink stays null.
     */
    public PaymentItem(String name, int drawableId, String link) {
        this.name = name;
        this.iconRes = drawableId;
        this.imageUrl = link;
    }

    public PaymentItem(String name, int drawableId, boolean featured) {
        this.name = name;
        this.iconRes = drawableId;
        this.featured = featured;
    }

    /**
     * The icon argument lands in sortOrder and serviceType lands in index. locked and expanded
     * stay false.
     */
    public PaymentItem(String category, String name, int id, int rank, int icon, int drawableId, int serviceType, String link) {
        this.name = name;
        this.category = category;
        this.code = id;
        this.rank = rank;
        this.sortOrder = icon;
        this.iconRes = drawableId;
        this.index = serviceType;
        this.link = link;
    }

    /**
     * This constructor matches the one at 273, except that the int lands in index under the name
     * viewType and locked is set as well.
     */
    public PaymentItem(String category, String name, int id, int rank, int icon, int drawableId, int viewType, boolean locked, String link) {
        this.name = name;
        this.category = category;
        this.link = link;
        this.code = id;
        this.rank = rank;
        this.sortOrder = icon;
        this.iconRes = drawableId;
        this.index = viewType;
        this.locked = locked;
    }

    /**
     * This constructor sets expanded and span but leaves index at -1. dismissed starts false, as
     * it would by default, until setDismissed changes it.
     */
    public PaymentItem(String category, String name, int id, int rank, int icon, int drawableId, boolean expand, int span, String link) {
        this.name = name;
        this.category = category;
        this.code = id;
        this.rank = rank;
        this.sortOrder = icon;
        this.iconRes = drawableId;
        this.expanded = expand;
        this.dismissed = false;
        this.span = span;
        this.link = link;
    }

    /**
     * This constructor fills text and URL fields plus index and code. category, name and link stay
     * null, and iconRes is 0.
     */
    public PaymentItem(String headline, String caption, String footer, String badge, String banner, String summary, String detail, String iconUrl, int index, int code, String hint, String footnote) {
        this.headline = headline;
        this.caption = caption;
        this.footer = footer;
        this.badge = badge;
        this.hint = hint;
        this.banner = banner;
        this.summary = summary;
        this.detail = detail;
        this.iconUrl = iconUrl;
        this.footnote = footnote;
        this.index = index;
        this.code = code;
    }

    /**
     * The second argument is stored in locked, so isLocked reflects it while isExpanded stays
     * false.
     */
    public PaymentItem(String category, boolean expanded) {
        this.category = category;
        this.locked = expanded;
    }

    /**
     * Every field keeps its initializer or Java default, including index -1 and an empty label and
     * description.
     */
    public PaymentItem() {
    }

    /**
     * getLink returns null unless one of the constructors at 273, 284 or 296 built the item.
     */
    public String getLink() {
        return this.link;
    }

    public int getSpan() {
        return this.span;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getBadge() {
        return this.badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * getIndex returns -1 when no constructor or setIndex call has set a value.
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * setIndex overwrites whatever the constructor stored, so the value no longer follows from the
     * constructor that built the item.
     */
    public void setIndex(int type) {
        this.index = type;
    }

    /**
     * Because expanded is public, this getter can return a value written by any class, not only by
     * the constructor at 296.
     */
    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isFeatured() {
        return this.featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * getAmount reads 0.0f until setAmount is called, since no constructor assigns the amount.
     */
    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Since nothing in this class assigns description, this getter returns "" unless same-package
     * code writes the field.
     */
    public String getDescription() {
        return this.description;
    }

    public String getHeadline() {
        return this.headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBanner() {
        return this.banner;
    }

    /**
     * getLabel behaves the same way as getDescription: it returns "" for every constructor.
     */
    public String getLabel() {
        return this.label;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Only the constructor at 296 and setDismissed write dismissed, and that constructor always
     * writes false.
     */
    public boolean isDismissed() {
        return this.dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
