/*
 * Describes one toll route, with its cities and vehicle classifications, filled by Gson from JSON
 * or rebuilt from an Android Parcel. writeToParcel writes scalar fields first and then the two
 * lists, and the Parcel constructor reads them back in the same order, so both must change
 * together. The lists are stored by reference: getters return the live list and setters keep the
 * caller's list without copying it.
 */
package com.melvivia.digitalkyats.model.toll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TollRoute implements Parcelable {

    /**
     * Android finds this static field by name to rebuild TollRoute objects and arrays from a
     * Parcel.
     */
    public final static Parcelable.Creator<TollRoute> CREATOR = new Creator<TollRoute>() {


        @SuppressWarnings({
                "unchecked"
        })
        public TollRoute createFromParcel(Parcel in) {
            return new TollRoute(in);
        }

        public TollRoute[] newArray(int size) {
            return (new TollRoute[size]);
        }

    };
    @SerializedName("RouteId")
    @Expose
    private String routeId;
    @SerializedName("RouteName")
    @Expose
    private String routeName;
    @SerializedName("RouteNameBurmese")
    @Expose
    private String routeNameBurmese;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("SpeedPerHour")
    @Expose
    private String speedPerHour;
    @SerializedName("Cities")
    @Expose
    private List<City> cities = null;
    @SerializedName("Classifications")
    @Expose
    private List<Classification> classifications = null;

    /**
     * No args constructor for use in serialization
     */
    public TollRoute() {
    }

    /**
     * Read order mirrors writeToParcel. Each list is created empty before readList fills it,
     * because readList only appends into an existing list. A list that was null when written is
     * read back as an empty list, not null.
     */
    protected TollRoute(Parcel in) {
        this.routeId = in.readString();
        this.routeName = in.readString();
        this.routeNameBurmese = in.readString();
        // Read with readValue so a null written by writeValue is restored as null.
        this.isActive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.createdDate = in.readString();
        this.speedPerHour = in.readString();
        this.cities = new ArrayList<>();
        // City's class loader is passed so the element objects written by writeList can be
        // rebuilt.
        in.readList(this.cities, (City.class.getClassLoader()));
        this.classifications = new ArrayList<>();
        in.readList(this.classifications, (Classification.class.getClassLoader()));
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteNameBurmese() {
        return routeNameBurmese;
    }

    public void setRouteNameBurmese(String routeNameBurmese) {
        this.routeNameBurmese = routeNameBurmese;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSpeedPerHour() {
        return speedPerHour;
    }

    public void setSpeedPerHour(String speedPerHour) {
        this.speedPerHour = speedPerHour;
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    public void setClassifications(List<Classification> classifications) {
        this.classifications = classifications;
    }

    /**
     * writeList writes each element with writeValue, so every City and Classification in the lists
     * must be a type Parcel can write, or writing fails at runtime.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routeId);
        dest.writeString(routeName);
        dest.writeString(routeNameBurmese);
        dest.writeValue(isActive);
        dest.writeString(createdDate);
        dest.writeString(speedPerHour);
        dest.writeList(cities);
        dest.writeList(classifications);
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

}
