/*
 * Gson model for one taxi entry, with each field mapped to a JSON key through @SerializedName.
 * @Expose lets a Gson instance that excludes fields without the annotation include them. Only
 * vehicleType and count have getters, and toString prints every field.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxiDetails {

    @SerializedName("VehicleTypeId")
    @Expose
    private String vehicleTypeId;
    @SerializedName("VehicleType")
    @Expose
    public VehicleType vehicleType;
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("coordinates")
    @Expose
    private List<Double> coordinates = null;
    @SerializedName("angle")
    @Expose
    private Float angle;
    @SerializedName("accuracy")
    @Expose
    private Float accuracy;
    @SerializedName("source")
    @Expose
    private Object source;

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "TaxiDetailsDao{" +
                "vehicleTypeId='" + vehicleTypeId + '\'' +
                ", vehicleType=" + vehicleType +
                ", count=" + count +
                ", type='" + type + '\'' +
                ", coordinates=" + coordinates +
                ", angle=" + angle +
                ", accuracy=" + accuracy +
                ", source=" + source +
                '}';
    }
}
