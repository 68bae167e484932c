/*
 * Holds a toll itinerary as plain data objects that Gson fills from JSON and that Android can
 * flatten into a Parcel. The root TollFeeDetails holds trip-level values plus nested VehicleType,
 * StartCity, EndCity and a list of ItineraryDetail entries. Each entry carries a Payment, a
 * FromTollGate, a ToTollGate and a list of MiniGate. Every class writes its fields in one fixed
 * order in writeToParcel, and its protected Parcel constructor reads them back in that same order.
 * Nested objects are written and rebuilt through their own writeToParcel and CREATOR, so the whole
 * graph round-trips from the root.
 */
package com.melvivia.digitalkyats.model.toll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root object of the graph, and the one a caller parcels or receives from Gson. It has no logic
 * beyond accessors and the parcel code, which recurses into the nested types through
 * writeParcelable and writeList.
 */
public class TollFeeDetails implements Parcelable
{

    @SerializedName("ItineraryId")
    @Expose
    private String itineraryId;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Kept as the raw String from JSON; nothing in this class parses or checks its format.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The boxed Double lets a missing JSON value stay null instead of becoming 0.0. The parcel
     * code uses writeValue and readValue, which carry that null through a round trip.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Longitude")
    @Expose
    private Double longitude;
    @SerializedName("VehicleType")
    @Expose
    private VehicleType vehicleType;
    @SerializedName("StartCity")
    @Expose
    private StartCity startCity;
    @SerializedName("EndCity")
    @Expose
    private EndCity endCity;
    /**
     * Starts null and stays null when the JSON has no such key. After a parcel round trip it is
     * never null, because the Parcel constructor always creates a list.
     */
    @SerializedName("ItineraryDetails")
    @Expose
    private List<ItineraryDetail> itineraryDetails = null;

    /**
     * Leaves every field null; Gson can build the object through this constructor and then set
     * fields directly.
     */
    public TollFeeDetails()
    {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a Parcel stores no field
     * names. If one read moves, every later value lands in the wrong field or fails its cast. For
     * example, reading phoneNumber before itineraryId would silently swap the two strings.
     */
    protected TollFeeDetails(Parcel in)
    {
        this.itineraryId = in.readString();
        this.phoneNumber = in.readString();
        this.createdDate = in.readString();
        // readValue reads the type tag that writeValue stored, so a null latitude comes back as
        // null and a number comes back as a Double. The class loader matters only for Parcelable
        // values.
        this.latitude = ((Double) in.readValue((Double.class.getClassLoader())));
        this.longitude = ((Double) in.readValue((Double.class.getClassLoader())));
        // readParcelable reads the class name that writeParcelable stored, loads it through the
        // given loader and calls that class's CREATOR. A null written there comes back as null.
        this.vehicleType = ((VehicleType) in.readParcelable(VehicleType.class.getClassLoader()));
        this.startCity = ((StartCity) in.readParcelable(StartCity.class.getClassLoader()));
        this.endCity = ((EndCity) in.readParcelable(EndCity.class.getClassLoader()));
        // The list has to exist before readList, because readList appends into the list it is
        // given. As a result, a null list written as a count of -1 reads back as an empty list
        // rather than null.
        this.itineraryDetails = new ArrayList<>();
        in.readList(this.itineraryDetails, (ItineraryDetail.class.getClassLoader()));
    }

    public String getItineraryId()
    {
        return itineraryId;
    }

    public void setItineraryId(String itineraryId)
    {
        this.itineraryId = itineraryId;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public VehicleType getVehicleType()
    {
        return vehicleType;
    }

    public void setVehicleType(VehicleType vehicleType)
    {
        this.vehicleType = vehicleType;
    }

    public StartCity getStartCity()
    {
        return startCity;
    }

    public void setStartCity(StartCity startCity)
    {
        this.startCity = startCity;
    }

    public EndCity getEndCity()
    {
        return endCity;
    }

    public void setEndCity(EndCity endCity)
    {
        this.endCity = endCity;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * contents.
     */
    public List<ItineraryDetail> getItineraryDetails()
    {
        return itineraryDetails;
    }

    /**
     * Stores the caller's list reference as is. Later changes to that list show up here and are
     * parcelled as they stand.
     */
    public void setItineraryDetails(List<ItineraryDetail> itineraryDetails)
    {
        this.itineraryDetails = itineraryDetails;
    }


    /**
     * Zero declares that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This order is the contract the Parcel constructor depends on. Adding a field means inserting
     * its write and its read at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeString(itineraryId);
        dest.writeString(phoneNumber);
        dest.writeString(createdDate);
        // writeValue tags each value with its type, which is what allows a null Double here.
        // writeDouble would have no way to carry null.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        // The same flags are passed down, so each nested object is written under the caller's
        // write flags.
        dest.writeParcelable(vehicleType, flags);
        dest.writeParcelable(startCity, flags);
        dest.writeParcelable(endCity, flags);
        // writeList writes the element count and then each element through writeValue. For
        // Parcelable elements that includes the class name, which is why the reader uses readList
        // with a class loader rather than a CREATOR.
        dest.writeList(itineraryDetails);
    }

    /**
     * Android finds a Parcelable's public static final CREATOR field by reflection when rebuilding
     * it, as in readParcelable and readList. The field's name and modifiers therefore cannot
     * change.
     */
    public static final Parcelable.Creator<TollFeeDetails> CREATOR = new Parcelable.Creator<TollFeeDetails>()
    {

        @Override
        public TollFeeDetails createFromParcel(Parcel in)
        {
            // Delegates to the protected constructor, so the read order is defined in one place
            // only.
            return new TollFeeDetails(in);
        }

        @Override
        public TollFeeDetails[] newArray(int size)
        {
            // Only allocates an array of nulls, as the Parcelable.Creator contract asks; no
            // elements are read.
            return new TollFeeDetails[size];
        }

    };


    /**
     * Matches StartCity field for field and in parcel order, but has its own copy of the code. A
     * change to one class's layout does not carry over to the other.
     */
    public static class EndCity implements Parcelable
    {

        @SerializedName("CityId")
        @Expose
        private String cityId;
        @SerializedName("CityName")
        @Expose
        private String cityName;

        @SerializedName("CityNameBurmese")
        @Expose
        private String cityNameBurmese;

        @SerializedName("RouteId")
        @Expose
        private String routeId;
        /**
         * Boxed, so a missing JSON value stays null; writeValue and readValue keep that null
         * across a parcel.
         */
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;

        /**
         * Stored as received; nothing in this class sorts or compares by it.
         */
        @SerializedName("DisplayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Elements are written with writeList and read with readList, so each TollGateDetail is
         * written through writeValue and resolved with the TollGateDetail class loader.
         */
        @SerializedName("TollGateDetails")
        @Expose
        private List<TollGateDetail> tollGateDetails = null;

        public EndCity()
        {
        }

        /**
         * Read order is cityId, cityName, cityNameBurmese, routeId, isActive, createdDate,
         * displayOrder, then the gate list. It must match writeToParcel below step for step.
         */
        protected EndCity(Parcel in)
        {

            this.cityId = in.readString();

            this.cityName = in.readString();
            this.cityNameBurmese = in.readString();

            this.routeId = in.readString();
            // The cast is safe only because writeToParcel wrote a Boolean or null at this exact
            // position.
            this.isActive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.createdDate = in.readString();
            this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));

            // Created before readList fills it, as in the root class. A null list therefore comes
            // back empty here as well.
            tollGateDetails = new ArrayList<>();
            in.readList(this.tollGateDetails, (TollGateDetail.class.getClassLoader()));
        }

        public String getCityId()
        {
            return cityId;
        }

        public void setCityId(String cityId)
        {
            this.cityId = cityId;
        }

        public String getCityName()
        {
            return cityName;
        }

        public void setCityName(String cityName)
        {
            this.cityName = cityName;
        }

        public String getCityNameBurmese()
        {
            return cityNameBurmese;
        }

        public void setCityNameBurmese(String cityNameBurmese)
        {
            this.cityNameBurmese = cityNameBurmese;
        }


        public String getRouteId()
        {
            return routeId;
        }

        public void setRouteId(String routeId)
        {
            this.routeId = routeId;
        }

        public Boolean getIsActive()
        {
            return isActive;
        }

        public void setIsActive(Boolean isActive)
        {
            this.isActive = isActive;
        }

        public String getCreatedDate()
        {
            return createdDate;
        }

        public void setCreatedDate(String createdDate)
        {
            this.createdDate = createdDate;
        }

        public Integer getDisplayOrder()
        {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder)
        {
            this.displayOrder = displayOrder;
        }

        public List<TollGateDetail> getTollGateDetails()
        {
            return tollGateDetails;
        }

        public void setTollGateDetails(List<TollGateDetail> tollGateDetails)
        {
            this.tollGateDetails = tollGateDetails;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Mirrors the constructor's read order. isActive and displayOrder use writeValue so that
         * their nulls survive.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {

            dest.writeString(cityId);
            dest.writeString(cityName);
            dest.writeString(cityNameBurmese);
            dest.writeString(routeId);
            dest.writeValue(isActive);
            dest.writeString(createdDate);
            dest.writeValue(displayOrder);

            // Written last, so the constructor reads it last.
            dest.writeList(tollGateDetails);
        }

        /**
         * Used by readParcelable in TollFeeDetails when the endCity value is rebuilt.
         */
        public static final Parcelable.Creator<EndCity> CREATOR = new Parcelable.Creator<EndCity>()
        {

            @Override
            public EndCity createFromParcel(Parcel in)
            {
                return new EndCity(in);
            }

            @Override
            public EndCity[] newArray(int size)
            {
                return new EndCity[size];
            }

        };

    }


    /**
     * Same eight fields and parcel order as EndCity; it is stored under the StartCity JSON key of
     * the root.
     */
    public static class StartCity implements Parcelable
    {

        @SerializedName("CityId")
        @Expose
        private String cityId;
        @SerializedName("CityName")
        @Expose
        private String cityName;

        @SerializedName("CityNameBurmese")
        @Expose
        private String cityNameBurmese;

        @SerializedName("RouteId")
        @Expose
        private String routeId;
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;

        @SerializedName("DisplayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * Stays null after Gson parsing when the key is absent, but becomes an empty list after a
         * parcel round trip.
         */
        @SerializedName("TollGateDetails")
        @Expose
        private List<TollGateDetail> tollGateDetails = null;

        public StartCity()
        {
        }

        /**
         * The read order cityId, cityName, cityNameBurmese, routeId, isActive, createdDate,
         * displayOrder, tollGateDetails must match writeToParcel below.
         */
        protected StartCity(Parcel in)
        {

            this.cityId = in.readString();

            this.cityName = in.readString();
            this.cityNameBurmese = in.readString();

            this.routeId = in.readString();
            this.isActive = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.createdDate = in.readString();
            // readValue yields null when writeValue stored null, so a missing displayOrder stays
            // missing instead of turning into 0.
            this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));

            // readList appends, so the list must exist first.
            tollGateDetails = new ArrayList<>();
            in.readList(this.tollGateDetails, (TollGateDetail.class.getClassLoader()));
        }

        public String getCityId()
        {
            return cityId;
        }

        public void setCityId(String cityId)
        {
            this.cityId = cityId;
        }

        public String getCityName()
        {
            return cityName;
        }

        public void setCityName(String cityName)
        {
            this.cityName = cityName;
        }

        public String getCityNameBurmese()
        {
            return cityNameBurmese;
        }

        public void setCityNameBurmese(String cityNameBurmese)
        {
            this.cityNameBurmese = cityNameBurmese;
        }


        public String getRouteId()
        {
            return routeId;
        }

        public void setRouteId(String routeId)
        {
            this.routeId = routeId;
        }

        public Boolean getIsActive()
        {
            return isActive;
        }

        public void setIsActive(Boolean isActive)
        {
            this.isActive = isActive;
        }

        public String getCreatedDate()
        {
            return createdDate;
        }

        public void setCreatedDate(String createdDate)
        {
            this.createdDate = createdDate;
        }

        public Integer getDisplayOrder()
        {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder)
        {
            this.displayOrder = displayOrder;
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<TollGateDetail> getTollGateDetails()
        {
            return tollGateDetails;
        }

        public void setTollGateDetails(List<TollGateDetail> tollGateDetails)
        {
            this.tollGateDetails = tollGateDetails;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Writes fields in the same sequence the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {

            dest.writeString(cityId);
            dest.writeString(cityName);
            dest.writeString(cityNameBurmese);
            dest.writeString(routeId);
            dest.writeValue(isActive);
            dest.writeString(createdDate);
            dest.writeValue(displayOrder);

            dest.writeList(tollGateDetails);
        }

        /**
         * Looked up by reflection when TollFeeDetails reads its startCity value.
         */
        public static final Parcelable.Creator<StartCity> CREATOR = new Parcelable.Creator<StartCity>()
        {

            @Override
            public StartCity createFromParcel(Parcel in)
            {
                return new StartCity(in);
            }

            @Override
            public StartCity[] newArray(int size)
            {
                return new StartCity[size];
            }

        };
    }


    /**
     * A flat holder of three strings with no nested objects. Its parcel form is just those strings
     * in field order.
     */
    public static class VehicleType implements Parcelable
    {

        @SerializedName("VehicleTypeId")
        @Expose
        private String vehicleTypeId;
        @SerializedName("VehicleTypeName")
        @Expose
        private String vehicleTypeName;
        @SerializedName("VehicleTypeNameBurmese")
        @Expose
        private String vehicleTypeNameBurmese;

        public VehicleType()
        {
        }

        /**
         * Reads three strings in the order id, name, Burmese name. Swapping any two reads would
         * put, for example, the name into vehicleTypeId without any error.
         */
        protected VehicleType(Parcel in)
        {
            this.vehicleTypeId = in.readString();
            this.vehicleTypeName = in.readString();
            this.vehicleTypeNameBurmese = in.readString();
        }


        public String getVehicleTypeId()
        {
            return vehicleTypeId;
        }

        public void setVehicleTypeId(String vehicleTypeId)
        {
            this.vehicleTypeId = vehicleTypeId;
        }

        public String getVehicleTypeName()
        {
            return vehicleTypeName;
        }

        public void setVehicleTypeName(String vehicleTypeName)
        {
            this.vehicleTypeName = vehicleTypeName;
        }

        public String getVehicleTypeNameBurmese()
        {
            return vehicleTypeNameBurmese;
        }

        public void setVehicleTypeNameBurmese(String vehicleTypeNameBurmese)
        {
            this.vehicleTypeNameBurmese = vehicleTypeNameBurmese;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * writeString accepts null, and readString returns it as null, so unset fields round-trip
         * unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(vehicleTypeId);
            dest.writeString(vehicleTypeName);
            dest.writeString(vehicleTypeNameBurmese);
        }

        /**
         * Used by readParcelable in the root constructor to rebuild vehicleType.
         */
        public static final Parcelable.Creator<VehicleType> CREATOR = new Parcelable.Creator<VehicleType>()
        {

            @Override
            public VehicleType createFromParcel(Parcel in)
            {
                return new VehicleType(in);
            }

            @Override
            public VehicleType[] newArray(int size)
            {
                return new VehicleType[size];
            }

        };
    }

    /**
     * Same nine fields, JSON keys and parcel order as ToTollGate and FromTollGate. Each class
     * keeps separate code, so an edit must be repeated in all three to keep them alike.
     */
    public static class MiniGate implements Parcelable
    {

        @SerializedName("TollId")
        @Expose
        private String tollId;
        @SerializedName("TollName")
        @Expose
        private String tollName;
        @SerializedName("TollNameBurmese")
        @Expose
        private String tollNameBurmese;
        @SerializedName("TollNameAlias")
        @Expose
        private String tollNameAlias;
        /**
         * Kept as a String exactly as received; nothing here converts it to a number.
         */
        @SerializedName("Distance")
        @Expose
        private String distance;
        /**
         * Boxed, so a missing flag stays null rather than false.
         */
        @SerializedName("IsMiniGate")
        @Expose
        private Boolean isMiniGate;
        @SerializedName("DisplayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("CityId")
        @Expose
        private String cityId;
        /**
         * A nested Parcelable written with writeParcelable and read with readParcelable, so its
         * class name travels in the parcel.
         */
        @SerializedName("Address")
        @Expose
        private Address address;

        public MiniGate()
        {
        }

        /**
         * Reads tollId, tollName, tollNameBurmese, tollNameAlias, distance, isMiniGate,
         * displayOrder, cityId and address in the same order writeToParcel wrote them.
         */
        protected MiniGate(Parcel in)
        {
            this.tollId = in.readString();
            this.tollName = in.readString();
            this.tollNameBurmese = in.readString();
            this.tollNameAlias = in.readString();
            this.distance = in.readString();
            this.isMiniGate = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.cityId = in.readString();
            // Returns null if null was written; otherwise Address is rebuilt through its own
            // CREATOR.
            this.address = ((Address) in.readParcelable(Address.class.getClassLoader()));
        }

        public String getTollId()
        {
            return tollId;
        }

        public void setTollId(String tollId)
        {
            this.tollId = tollId;
        }

        public String getTollName()
        {
            return tollName;
        }

        public void setTollName(String tollName)
        {
            this.tollName = tollName;
        }

        public String getTollNameBurmese()
        {
            return tollNameBurmese;
        }

        public void setTollNameBurmese(String tollNameBurmese)
        {
            this.tollNameBurmese = tollNameBurmese;
        }

        public String getTollNameAlias()
        {
            return tollNameAlias;
        }

        public void setTollNameAlias(String tollNameAlias)
        {
            this.tollNameAlias = tollNameAlias;
        }

        public String getDistance()
        {
            return distance;
        }

        public void setDistance(String distance)
        {
            this.distance = distance;
        }

        public Boolean getIsMiniGate()
        {
            return isMiniGate;
        }

        public void setIsMiniGate(Boolean isMiniGate)
        {
            this.isMiniGate = isMiniGate;
        }

        public Integer getDisplayOrder()
        {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder)
        {
            this.displayOrder = displayOrder;
        }

        public String getCityId()
        {
            return cityId;
        }

        public void setCityId(String cityId)
        {
            this.cityId = cityId;
        }

        public Address getAddress()
        {
            return address;
        }

        public void setAddress(Address address)
        {
            this.address = address;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor. A field added in only one of the two
         * methods shifts every value read after it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(tollId);
            dest.writeString(tollName);
            dest.writeString(tollNameBurmese);
            dest.writeString(tollNameAlias);
            dest.writeString(distance);
            dest.writeValue(isMiniGate);
            dest.writeValue(displayOrder);
            dest.writeString(cityId);
            // Flags are passed on so Address is written under the same flags as this gate.
            dest.writeParcelable(address, flags);
        }

        /**
         * The plain name Creator resolves to Parcelable.Creator because the class implements
         * Parcelable. ItineraryDetail depends on this field through createTypedArrayList.
         */
        public static final Creator<MiniGate> CREATOR = new Creator<MiniGate>()
        {
            @Override
            public MiniGate createFromParcel(Parcel in)
            {
                return new MiniGate(in);
            }

            @Override
            public MiniGate[] newArray(int size)
            {
                return new MiniGate[size];
            }
        };

    }


    /**
     * Parcelled exactly like MiniGate; ItineraryDetail holds one of these in its toTollGate field.
     */
    public static class ToTollGate implements Parcelable
    {

        @SerializedName("TollId")
        @Expose
        private String tollId;
        @SerializedName("TollName")
        @Expose
        private String tollName;
        @SerializedName("TollNameBurmese")
        @Expose
        private String tollNameBurmese;
        @SerializedName("TollNameAlias")
        @Expose
        private String tollNameAlias;
        @SerializedName("Distance")
        @Expose
        private String distance;
        @SerializedName("IsMiniGate")
        @Expose
        private Boolean isMiniGate;
        @SerializedName("DisplayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("CityId")
        @Expose
        private String cityId;
        @SerializedName("Address")
        @Expose
        private Address address;

        public ToTollGate()
        {
        }

        /**
         * The same read order as MiniGate; the two classes must keep matching layouts only if code
         * elsewhere treats them alike.
         */
        protected ToTollGate(Parcel in)
        {
            this.tollId = in.readString();
            this.tollName = in.readString();
            this.tollNameBurmese = in.readString();
            this.tollNameAlias = in.readString();
            this.distance = in.readString();
            this.isMiniGate = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.cityId = in.readString();
            this.address = ((Address) in.readParcelable(Address.class.getClassLoader()));
        }

        public String getTollId()
        {
            return tollId;
        }

        public void setTollId(String tollId)
        {
            this.tollId = tollId;
        }

        public String getTollName()
        {
            return tollName;
        }

        public void setTollName(String tollName)
        {
            this.tollName = tollName;
        }

        public String getTollNameBurmese()
        {
            return tollNameBurmese;
        }

        public void setTollNameBurmese(String tollNameBurmese)
        {
            this.tollNameBurmese = tollNameBurmese;
        }

        public String getTollNameAlias()
        {
            return tollNameAlias;
        }

        public void setTollNameAlias(String tollNameAlias)
        {
            this.tollNameAlias = tollNameAlias;
        }

        public String getDistance()
        {
            return distance;
        }

        public void setDistance(String distance)
        {
            this.distance = distance;
        }

        public Boolean getIsMiniGate()
        {
            return isMiniGate;
        }

        public void setIsMiniGate(Boolean isMiniGate)
        {
            this.isMiniGate = isMiniGate;
        }

        public Integer getDisplayOrder()
        {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder)
        {
            this.displayOrder = displayOrder;
        }

        public String getCityId()
        {
            return cityId;
        }

        public void setCityId(String cityId)
        {
            this.cityId = cityId;
        }

        public Address getAddress()
        {
            return address;
        }

        public void setAddress(Address address)
        {
            this.address = address;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Write order tollId, tollName, tollNameBurmese, tollNameAlias, distance, isMiniGate,
         * displayOrder, cityId, address; the constructor above reads in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(tollId);
            dest.writeString(tollName);
            dest.writeString(tollNameBurmese);
            dest.writeString(tollNameAlias);
            dest.writeString(distance);
            dest.writeValue(isMiniGate);
            dest.writeValue(displayOrder);
            dest.writeString(cityId);
            dest.writeParcelable(address, flags);
        }

        /**
         * Found through the class loader when ItineraryDetail calls readParcelable for toTollGate.
         */
        public static final Creator<ToTollGate> CREATOR = new Creator<ToTollGate>()
        {
            @Override
            public ToTollGate createFromParcel(Parcel in)
            {
                return new ToTollGate(in);
            }

            @Override
            public ToTollGate[] newArray(int size)
            {
                return new ToTollGate[size];
            }
        };
    }

    /**
     * Parcelled exactly like MiniGate; ItineraryDetail holds one of these in its fromTollGate
     * field.
     */
    public static class FromTollGate implements Parcelable
    {

        @SerializedName("TollId")
        @Expose
        private String tollId;
        @SerializedName("TollName")
        @Expose
        private String tollName;
        @SerializedName("TollNameBurmese")
        @Expose
        private String tollNameBurmese;
        @SerializedName("TollNameAlias")
        @Expose
        private String tollNameAlias;
        @SerializedName("Distance")
        @Expose
        private String distance;
        @SerializedName("IsMiniGate")
        @Expose
        private Boolean isMiniGate;
        @SerializedName("DisplayOrder")
        @Expose
        private Integer displayOrder;
        @SerializedName("CityId")
        @Expose
        private String cityId;
        @SerializedName("Address")
        @Expose
        private Address address;

        public FromTollGate()
        {
        }

        /**
         * Any reordering here must be repeated in writeToParcel below, or the fields after the
         * change are misread.
         */
        protected FromTollGate(Parcel in)
        {
            this.tollId = in.readString();
            this.tollName = in.readString();
            this.tollNameBurmese = in.readString();
            this.tollNameAlias = in.readString();
            this.distance = in.readString();
            // isMiniGate and displayOrder use readValue so that nulls written by writeValue come
            // back as null.
            this.isMiniGate = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.cityId = in.readString();
            this.address = ((Address) in.readParcelable(Address.class.getClassLoader()));
        }

        public String getTollId()
        {
            return tollId;
        }

        public void setTollId(String tollId)
        {
            this.tollId = tollId;
        }

        public String getTollName()
        {
            return tollName;
        }

        public void setTollName(String tollName)
        {
            this.tollName = tollName;
        }

        public String getTollNameBurmese()
        {
            return tollNameBurmese;
        }

        public void setTollNameBurmese(String tollNameBurmese)
        {
            this.tollNameBurmese = tollNameBurmese;
        }

        public String getTollNameAlias()
        {
            return tollNameAlias;
        }

        public void setTollNameAlias(String tollNameAlias)
        {
            this.tollNameAlias = tollNameAlias;
        }

        public String getDistance()
        {
            return distance;
        }

        public void setDistance(String distance)
        {
            this.distance = distance;
        }

        public Boolean getIsMiniGate()
        {
            return isMiniGate;
        }

        public void setIsMiniGate(Boolean isMiniGate)
        {
            this.isMiniGate = isMiniGate;
        }

        public Integer getDisplayOrder()
        {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder)
        {
            this.displayOrder = displayOrder;
        }

        public String getCityId()
        {
            return cityId;
        }

        public void setCityId(String cityId)
        {
            this.cityId = cityId;
        }

        public Address getAddress()
        {
            return address;
        }

        public void setAddress(Address address)
        {
            this.address = address;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Mirrors the constructor; the last value written is the nested Address.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(tollId);
            dest.writeString(tollName);
            dest.writeString(tollNameBurmese);
            dest.writeString(tollNameAlias);
            dest.writeString(distance);
            dest.writeValue(isMiniGate);
            dest.writeValue(displayOrder);
            dest.writeString(cityId);
            dest.writeParcelable(address, flags);
        }

        /**
         * Rebuilds the object when ItineraryDetail reads its fromTollGate value.
         */
        public static final Creator<FromTollGate> CREATOR = new Creator<FromTollGate>()
        {
            @Override
            public FromTollGate createFromParcel(Parcel in)
            {
                return new FromTollGate(in);
            }

            @Override
            public FromTollGate[] newArray(int size)
            {
                return new FromTollGate[size];
            }
        };
    }


    /**
     * A flat payment record nested in each ItineraryDetail; it holds only strings and boxed
     * values, with no nested objects.
     */
    public static class Payment implements Parcelable
    {

        @SerializedName("PaymentId")
        @Expose
        private String paymentId;
        /**
         * An Integer here, while ItineraryDetail keeps its amount as a Double.
         */
        @SerializedName("Amount")
        @Expose
        private Integer amount;
        /**
         * The JSON key string must stay character for character equal to the server's key for Gson
         * to fill this field.
         */
        @SerializedName("OkTranasctionId")
        @Expose
        private String okTranasctionId;
        @SerializedName("PaymentStatus")
        @Expose
        private String paymentStatus;
        /**
         * Read and written by two getter and setter pairs below, which all act on this one field.
         */
        @SerializedName("IsPaidForMultipleGates")
        @Expose
        private Boolean isPaidForMultipleGates;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;

        @SerializedName("ExpiryDate")
        @Expose
        private String expiryDate;

        public Payment()
        {
        }

        /**
         * Read order paymentId, amount, okTranasctionId, paymentStatus, isPaidForMultipleGates,
         * createdDate, expiryDate; it must match writeToParcel.
         */
        protected Payment(Parcel in)
        {
            this.paymentId = in.readString();
            // readValue returns null when null was written, so a missing amount stays null rather
            // than 0.
            this.amount = ((Integer) in.readValue((Integer.class.getClassLoader())));
            this.okTranasctionId = in.readString();
            this.paymentStatus = in.readString();
            this.isPaidForMultipleGates = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            this.createdDate = in.readString();
            this.expiryDate = in.readString();
        }


        /**
         * Returns the same field as getIsPaidForMultipleGates, so the two always agree.
         */
        public Boolean getPaidForMultipleGates()
        {
            return isPaidForMultipleGates;
        }

        /**
         * Sets the same field as setIsPaidForMultipleGates; whichever setter runs last decides the
         * value.
         */
        public void setPaidForMultipleGates(Boolean paidForMultipleGates)
        {
            isPaidForMultipleGates = paidForMultipleGates;
        }

        public String getExpiryDate()
        {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate)
        {
            this.expiryDate = expiryDate;
        }

        public String getPaymentId()
        {
            return paymentId;
        }

        public void setPaymentId(String paymentId)
        {
            this.paymentId = paymentId;
        }

        public Integer getAmount()
        {
            return amount;
        }

        public void setAmount(Integer amount)
        {
            this.amount = amount;
        }

        public String getOkTranasctionId()
        {
            return okTranasctionId;
        }

        public void setOkTranasctionId(String okTranasctionId)
        {
            this.okTranasctionId = okTranasctionId;
        }

        public String getPaymentStatus()
        {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus)
        {
            this.paymentStatus = paymentStatus;
        }

        public Boolean getIsPaidForMultipleGates()
        {
            return isPaidForMultipleGates;
        }

        public void setIsPaidForMultipleGates(Boolean isPaidForMultipleGates)
        {
            this.isPaidForMultipleGates = isPaidForMultipleGates;
        }

        public String getCreatedDate()
        {
            return createdDate;
        }

        public void setCreatedDate(String createdDate)
        {
            this.createdDate = createdDate;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * expiryDate is written last, and the constructor reads it last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {

            dest.writeString(paymentId);
            dest.writeValue(amount);
            dest.writeString(okTranasctionId);
            dest.writeString(paymentStatus);
            // writeValue tags the Boolean so that null, true and false all survive the round trip.
            dest.writeValue(isPaidForMultipleGates);
            dest.writeString(createdDate);
            dest.writeString(expiryDate);
        }

        /**
         * Used by readParcelable when ItineraryDetail rebuilds its payment.
         */
        public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>()
        {

            @Override
            public Payment createFromParcel(Parcel in)
            {
                return new Payment(in);
            }

            @Override
            public Payment[] newArray(int size)
            {
                return new Payment[size];
            }

        };
    }

    /**
     * One entry of the itinerary list. It bundles its payment, its FromTollGate and ToTollGate, a
     * list of MiniGate, and a selection flag that exists only in memory.
     */
    public static class ItineraryDetail implements Parcelable
    {

        @SerializedName("ItineraryDetailId")
        @Expose
        private String itineraryDetailId;
        @SerializedName("DisplayOrder")
        @Expose
        private Integer displayOrder;
        /**
         * A Double, unlike Payment.amount, which is an Integer.
         */
        @SerializedName("Amount")
        @Expose
        private Double amount;
        @SerializedName("DestinationNumber")
        @Expose
        private String destinationNumber;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        @SerializedName("Payment")
        @Expose
        private Payment payment;
        /**
         * Parcelled with writeTypedList and createTypedArrayList, so a null list stays null across
         * a round trip. The root's list behaves differently and comes back empty.
         */
        @SerializedName("MiniGates")
        @Expose
        private List<MiniGate> miniGates = null;
        @SerializedName("FromTollGate")
        @Expose
        private FromTollGate fromTollGate;
        @SerializedName("ToTollGate")
        @Expose
        private ToTollGate toTollGate;

        private boolean isSelected;

        public ItineraryDetail()
        {
        }

        public boolean isSelected()
        {
            return isSelected;
        }

        public void setSelected(boolean selected)
        {
            isSelected = selected;
        }

        /**
         * Reads the fields in the order writeToParcel wrote them: id, displayOrder, amount,
         * destinationNumber, createdDate, payment, miniGates, fromTollGate, toTollGate. isSelected
         * is not part of the parcel.
         */
        protected ItineraryDetail(Parcel in)
        {
            this.itineraryDetailId = in.readString();
            this.displayOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
            // readValue decides the type from the tag that writeValue stored, so a written Double
            // comes back as a Double whatever loader is passed. The loader is only consulted for
            // Parcelable values.
            this.amount = ((Double) in.readValue((Integer.class.getClassLoader())));
            this.destinationNumber = in.readString();
            this.createdDate = in.readString();
            // Returns null when null was written; otherwise Payment is rebuilt through its
            // CREATOR.
            this.payment = ((Payment) in.readParcelable(Payment.class.getClassLoader()));

            // Pairs with writeTypedList: elements carry no class name and are rebuilt through
            // MiniGate.CREATOR. A count of -1 from a null list makes this return null.
            this.miniGates = in.createTypedArrayList(MiniGate.CREATOR);
            this.fromTollGate = ((FromTollGate) in.readParcelable(FromTollGate.class.getClassLoader()));
            // Read last, after fromTollGate, matching the final two writes below.
            this.toTollGate = ((ToTollGate) in.readParcelable(ToTollGate.class.getClassLoader()));

        }

        public String getItineraryDetailId()
        {
            return itineraryDetailId;
        }

        public void setItineraryDetailId(String itineraryDetailId)
        {
            this.itineraryDetailId = itineraryDetailId;
        }

        public Integer getDisplayOrder()
        {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder)
        {
            this.displayOrder = displayOrder;
        }

        public Double getAmount()
        {
            return amount;
        }

        public void setAmount(Double amount)
        {
            this.amount = amount;
        }

        public String getDestinationNumber()
        {
            return destinationNumber;
        }

        public void setDestinationNumber(String destinationNumber)
        {
            this.destinationNumber = destinationNumber;
        }

        public String getCreatedDate()
        {
            return createdDate;
        }

        public void setCreatedDate(String createdDate)
        {
            this.createdDate = createdDate;
        }


        public Payment getPayment()
        {
            return payment;
        }

        public void setPayment(Payment payment)
        {
            this.payment = payment;
        }

        /**
         * Returns the live list, or null if none was set.
         */
        public List<MiniGate> getMiniGates()
        {
            return miniGates;
        }

        public void setMiniGates(List<MiniGate> miniGates)
        {
            this.miniGates = miniGates;
        }

        public FromTollGate getFromTollGate()
        {
            return fromTollGate;
        }

        public void setFromTollGate(FromTollGate fromTollGate)
        {
            this.fromTollGate = fromTollGate;
        }

        public ToTollGate getToTollGate()
        {
            return toTollGate;
        }

        public void setToTollGate(ToTollGate toTollGate)
        {
            this.toTollGate = toTollGate;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * The isSelected flag is deliberately absent from this sequence, and the constructor does
         * not read it either, so the two stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {

            dest.writeString(itineraryDetailId);
            dest.writeValue(displayOrder);
            dest.writeValue(amount);
            dest.writeString(destinationNumber);
            dest.writeString(createdDate);
            dest.writeParcelable(payment, flags);
            // writeTypedList writes a count and each element's own writeToParcel output. This is
            // the layout createTypedArrayList expects, and it differs from writeList used in the
            // other classes.
            dest.writeTypedList(miniGates);
            dest.writeParcelable(fromTollGate, flags);
            dest.writeParcelable(toTollGate, flags);
        }

        /**
         * TollFeeDetails reaches this through its readList call, which loads ItineraryDetail by
         * class name and then reads this field.
         */
        public static final Parcelable.Creator<ItineraryDetail> CREATOR = new Parcelable.Creator<ItineraryDetail>()
        {

            @Override
            public ItineraryDetail createFromParcel(Parcel in)
            {
                return new ItineraryDetail(in);
            }

            @Override
            public ItineraryDetail[] newArray(int size)
            {
                return new ItineraryDetail[size];
            }

        };
    }


}
