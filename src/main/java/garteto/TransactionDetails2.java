/*
 * A serializable bag of transaction and request values, read and written through plain accessors,
 * plus nested enums of related constants. A second group of setters writes into the same fields as
 * the first group, so each one is an alias. For example, setRemark fills description, and
 * getDescription then returns the remark; whichever setter runs last wins. Six further string
 * fields have only getters here and stay null unless assigned by direct field access within the
 * package.
 */
package garteto;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionDetails2 implements Serializable {
    boolean enabled;
    int count;
    String description;
    int amount;
    String currency;
    String title;
    String note, reference, label;
    boolean pending;
    /**
     * These three start as empty strings, so their getters return "" until set; setSourceNumber,
     * setRequesterNumber and setRequestAmount also write them.
     */
    String headline = "", subtitle = "", footer = "";
    boolean verified, locked, cancelled;
    /**
     * code is set only by the int constructor and has no getter here; priority also receives
     * setFrequency.
     */
    int priority, code;
    String source;
    /**
     * The list reference itself is stored and returned, not copied, so later changes to the
     * caller's list show through getTags.
     */
    ArrayList<String> tags;
    String owner, sender, recipient;
    String memo;
    int sequence;

    /**
     * code stays 0 when the no-argument constructor below is used instead.
     */
    public TransactionDetails2(int screenCode) {
        this.code = screenCode;
    }

    public TransactionDetails2() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }


    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    // A money or recharge request, sent as JSON (Gson) by RechargeValidator: the setters below fill
    // the fields RechargeValidator, the RequestMoney service and the request lists read.
    // The bill fields of a subscriber transaction.
    String header, url, tax, total, serviceCharge, vendorId;

    /**
     * Stored in verified, so isVerified reports it afterwards.
     */
    public void setSelfRequest(boolean selfRequest) {
        this.verified = selfRequest;
    }

    /**
     * Overwrites headline; getHeadline returns this number afterwards.
     */
    public void setSourceNumber(String sourceNumber) {
        this.headline = sourceNumber;
    }

    /**
     * Shares description with setDescription; the later call wins.
     */
    public void setRemark(String remark) {
        this.description = remark;
    }

    /**
     * Stored in subtitle and read back by getSubtitle.
     */
    public void setRequesterNumber(String requesterNumber) {
        this.subtitle = requesterNumber;
    }

    /**
     * The amount arrives as text and goes to footer, separate from the int amount field.
     */
    public void setRequestAmount(String requestAmount) {
        this.footer = requestAmount;
    }

    /**
     * Stored in locked and read back by isLocked.
     */
    public void setScheduled(boolean scheduled) {
        this.locked = scheduled;
    }

    /**
     * Stored in priority and read back by getPriority.
     */
    public void setFrequency(int frequency) {
        this.priority = frequency;
    }

    /**
     * The date text lands in owner and comes back from getOwner.
     */
    public void setCreatedDate(String createdDate) {
        this.owner = createdDate;
    }

    /**
     * Stored in source and read back by getSource.
     */
    public void setScheduleDate(String scheduleDate) {
        this.source = scheduleDate;
    }

    /**
     * Shares tags with setTags; the list is kept by reference.
     */
    public void setAttachments(ArrayList<String> attachments) {
        this.tags = attachments;
    }

    /**
     * Stored in recipient and read back by getRecipient.
     */
    public void setOfferType(String offerType) {
        this.recipient = offerType;
    }

    /**
     * Stored in sender and read back by getSender.
     */
    public void setRequestType(String requestType) {
        this.sender = requestType;
    }

    /**
     * Stored in memo, the same field setMemo writes.
     */
    public void setCountryCode(String countryCode) {
        this.memo = countryCode;
    }

    public String getHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    public String getTax() {
        return tax;
    }

    public String getTotal() {
        return total;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getVendorId() {
        return vendorId;
    }


    public enum ContactSource {
        FROM_CONTACTS, FROM_ADD_WITHDRAW, NEAR_BY, FROM_OFFERS_PROMOTIONS
    }


    public enum StatusFilter {
        PENDING, SUCCESS, CANCELLED, ALL
    }

    public enum AccountSource {
        FROM_MY_ACCOUNTS, FROM_OTHER_ACCOUNTS
    }

    public enum RequestSource {
        FROM_REQUEST_MONEY, FROM_NOTIFICATION
    }


    public enum ScreenTarget {
        REQUEST_MONEY, NEARMY_MAP
    }

    public enum FeatureType {
        PAYMENT_REQUEST_MONEY, BILL_SPLITTER, BLOCK_LIST
    }

    public enum ActionType {
      PAY, RECHARGE, REGISTRATION, UPDATE_PROFILE
    }

    public enum OfferType {
        TOPUP, DATAPLAN, SPECIALOFFERS
    }

    public enum SendSource {
        FROM_SEND_MONEY, FROM_OK$_SERVICE, FROM_MONEY_IN, FROM_MONEY_OUT, FROM_OFFERS_PROMOTIONS
    }

    public enum HistoryType {
        SENT_ALL, RECEIVED_ALL
    }

    public enum TransactionStatus {
        PENDING, SUCCESS, REJECT, SCHEDULED
    }

    public enum RequestStatus {
        ALL, PENDING, APPROVED, CANCELLED, REMIND, REJECTED, BLOCKED_UNBLOCKED, UNDO_PAYMENT_REQUEST, RECHARGE
    }

}
