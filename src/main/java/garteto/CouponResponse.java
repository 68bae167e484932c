package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the coupon filling call.
 */
public class CouponResponse {

    @SerializedName("Success")
    private boolean success;
    @SerializedName("Data")
    private Data data;

    public static class Data {
        @SerializedName("Id")
        private String id;

        public String getId() {
            return id;
        }
    }


    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

}
