/*
 * Holds one item's display and request data as a Serializable bean. Its fields are public and each
 * accessor simply reads or writes one field with no checks, so field access and accessors are
 * interchangeable. Several text fields start as empty strings rather than null, enabled starts
 * true and limit starts at -1.
 */
package garteto;

import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one is computed from the class members and
 * changes when fields change.
 */
public class TransactionDetails implements Serializable {

    /**
     * These String fields, along with reference, provider, message and title, start as null,
     * unlike the empty-string fields below.
     */
    public String label;
    public String code;
    public String description;
    public String phone;
    public String vendor;
    public String network;
    public boolean selected;
    /**
     * header, subtitle, footer, note and remarks start as "", so their getters return "" until
     * set.
     */
    public String header = "";
    public String subtitle = "";
    public String footer = "";
    public String note = "";
    public String remarks = "";
    /**
     * enabled starts true; active and selected start false.
     */
    public boolean enabled=true;
    public boolean active;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String reference;
    public String provider;
    public String message;
    public String token = "";
    public int page=0;
    /**
     * status and message have setters but no getters, so readers use the public fields.
     */
    public int status;
    public int quantity;
    public String startDate ="";
    public String endDate ="";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url ="";

    /**
     * getSquence reads the same sequence field that setSequence writes; the default is 0.
     */
    public int getSquence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int sequence;
    /**
     * getLimit returns -1 until setLimit runs.
     */
    public int limit =-1;
    /**
     * A non-null offer is serialized with this object, so OfferModel must be Serializable or
     * writing throws NotSerializableException.
     */
    public OfferModel offer;
    /**
     * setOffer does not touch offerId, and setOfferId does not touch offer; the two are set
     * separately.
     */
    public int offerId;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }


    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * footer and subtitle have setters only and are read through the public fields.
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public OfferModel getOffer() {
        return offer;
    }

    public void setOffer(OfferModel offer) {
        this.offer = offer;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String address="";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * verified starts false and has only a setter.
     */
    public boolean verified=false;

    public void setVerified(boolean verify) {
        this.verified=verify;
    }

    /**
     * startDate and endDate start as "", never null, until set.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
