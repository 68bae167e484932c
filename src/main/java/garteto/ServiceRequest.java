/*
 * Request body combining merchant login info and a service type with search filters. The filters
 * are category and subcategory ids, a result limit, coordinates, a phone number, a keyword, and
 * nested address and pagination parameters. Gson writes it after setters fill it. The primitive
 * ids, limit and coordinates are always sent, as 0 or 0.0 when unset, while String and object
 * fields stay null until set.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class ServiceRequest {

    @SerializedName("MerLoginInfo")
    private LoginInfo merLoginInfo;

    /**
     * ServiceType and MerLoginInfo use capitalised keys, while the search keys below start in
     * lower case. Each key must match the server's spelling exactly.
     */
    @SerializedName("ServiceType")
    private int serviceType;

    // Nearby service search (InstaPaymentActivity.getServiceRequest); keys as in SearchRequest.
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("subCategoryId")
    private int subCategoryId;
    /**
     * Stays 0 when setLimit is never called, and that 0 is sent.
     */
    @SerializedName("limit")
    private int limit;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("keyword")
    private String keyword;
    @SerializedName("addressParams")
    private AddressParams addressParams;
    @SerializedName("paginationParams")
    private PaginationParams paginationParams;

    public void setMerLoginInfo(LoginInfo merLoginInfo) {
        this.merLoginInfo = merLoginInfo;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAddressParams(AddressParams addressParams) {
        this.addressParams = addressParams;
    }

    public void setPaginationParams(PaginationParams paginationParams) {
        this.paginationParams = paginationParams;
    }
}
