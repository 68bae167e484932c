/*
 * Body of a nearby search request, serialized by Gson under camelCase keys. It carries the amount
 * and cash type, the user type and types filter, a distance limit, the searcher's position and
 * phone number, paging, and optional address filters. There are only setters, so the object is
 * built and then sent. The primitive fields default to 0 and are always written. The object fields
 * stay null until set.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchRequest {

    @SerializedName("amount")
    private int amount;
    @SerializedName("cashType")
    private int cashType;
    /**
     * Boxed, so it stays null and, under Gson's default settings, is left out of the JSON until
     * setUserType is called.
     */
    @SerializedName("userType")
    private Integer userType;
    @SerializedName("distanceLimit")
    private int distanceLimit;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("paginationParams")
    private PaginationParams paginationParams;
    /**
     * A null list is omitted; an empty list is written as [].
     */
    @SerializedName("types")
    private List<Integer> types;
    @SerializedName("searchAdditionalParams")
    private AddressParams searchAdditionalParams;

    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    /**
     * The int argument is autoboxed into the Integer field, so once this setter is called the
     * value is always present.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPaginationParams(PaginationParams paginationParams) {
        this.paginationParams = paginationParams;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setDistanceLimit(int distanceLimit) {
        this.distanceLimit = distanceLimit;
    }

    public void setSearchAdditionalParams(AddressParams searchAdditionalParams) {
        this.searchAdditionalParams = searchAdditionalParams;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
