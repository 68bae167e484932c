package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON of a cash-back config's CashBackConfigList: the kick-back number of each operator,
 * under the keys Mpt, Telenor, Mytel, Mectel, Ooredoo and Overseas.
 */
public class OperatorNumbers {

    @Expose
    @SerializedName("Mpt")
    String mptNumber;

    @Expose
    @SerializedName("Telenor")
    String telenorNumber;

    @Expose
    @SerializedName("Mytel")
    String mytelNumber;

    @Expose
    @SerializedName("Mectel")
    String mectelNumber;

    @Expose
    @SerializedName("Ooredoo")
    String ooredooNumber;

    @Expose
    @SerializedName("Overseas")
    String overseasNumber;

    public String getMptNumber() {
        return mptNumber;
    }

    public String getTelenorNumber() {
        return telenorNumber;
    }

    public String getMytelNumber() {
        return mytelNumber;
    }

    public String getMectelNumber() {
        return mectelNumber;
    }

    public String getOoredooNumber() {
        return ooredooNumber;
    }

    public String getOverseasNumber() {
        return overseasNumber;
    }
}
