/*
 * Gson request part that describes the withdrawer, nested in SaveWithdrawRequest under the
 * WithdrawerInfo key. Each field is written with the capitalized key in its SerializedName, so the
 * JSON names, including the spelling ReferanceNo, stay fixed even if fields are renamed. Every
 * member is a setter, and any field left unset stays null, which Gson's default settings leave out
 * of the output.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithdrawerInfo {
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Myself")
    @Expose
    private Boolean myself;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("NrcPassport")
    @Expose
    private String nrcPassport;
    @SerializedName("ProfileImg")
    @Expose
    private String profileImg;
    @SerializedName("ProofBack")
    @Expose
    private String proofBack;
    @SerializedName("ProofFront")
    @Expose
    private String proofFront;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * TransType is an Integer rather than an int, so an unset value is omitted instead of being
     * sent as zero.
     */
    @SerializedName("TransType")
    @Expose
    private Integer transType;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("ReferanceNo")
    @Expose
    private String referanceNo;
    /**
     * Boolean wrappers instead of primitives let Myself and FacePay be absent, rather than false,
     * when never set.
     */
    @SerializedName("FacePay")
    @Expose
    private Boolean facePay;

    public void setFacePay(Boolean facePay) {
        this.facePay = facePay;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMyself(Boolean myself) {
        this.myself = myself;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNrcPassport(String nrcPassport) {
        this.nrcPassport = nrcPassport;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setProofBack(String proofBack) {
        this.proofBack = proofBack;
    }

    public void setProofFront(String proofFront) {
        this.proofFront = proofFront;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTransType(Integer transType) {
        this.transType = transType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReferanceNo(String referanceNo) {
        this.referanceNo = referanceNo;
    }
}
