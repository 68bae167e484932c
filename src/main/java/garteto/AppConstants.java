/*
 * Holds the app's server addresses, enums, label lookups and string keys. The lookup methods turn
 * stored integers back into text by comparing them with enum ordinals. Those integers keep their
 * meaning only while each enum's order stays as it is. A null input gives "----" or "---", and an
 * integer that matches no handled constant gives "---". Most string keys are aliases of
 * AppConstants2 values, with a few literal keys of their own, and LOCATIONS is filled once when
 * the class loads.
 */
package garteto;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;

import java.util.HashMap;

public class AppConstants {
	/**
	 * Picks the test or the other endpoint once, at class initialization, from
	 * ServerConfig.isTestMode; changing that flag at runtime afterwards does not change this
	 * value.
	 */
	public static final String BASE_URL = ServerConfig.isTestMode ? "http://cashservice.example:1318" : "http://cashservice.example:1313";
	/**
	 * Resolved the same way as BASE_URL, from the same flag.
	 */
	public static final String BACKUP_URL = ServerConfig.isTestMode ? "http://cashservice.example:1318" : "http://cashservice.example:1313";

	public enum ApiResult {
		SUCCESS,
		FAILURE,
		NETWORK_ERROR
	}

	public enum LoginStatus {
		LOGGED_IN,
		FAILURE
	}

	/**
	 * Ordinals run SUPERADMIN 0, AGENT 1, USER 2, ADMIN 3, AdvMer 4, Dummy 5, Subscriber 6.
	 * getUserTypeName depends on these numbers, so adding a constant anywhere but the end would
	 * shift them.
	 */
	public enum UserType {
		SUPERADMIN,
		AGENT,
		USER,
		ADMIN,
		AdvMer,
		Dummy,
		Subscriber;
	}

    public enum LocationType{
        MOBILE,
        STATIONARY
    }

	/**
	 * CASH_IN has ordinal 0 and CASH_OUT has ordinal 1, the integers getServiceName expects.
	 */
	public enum ServiceType {
		CASH_IN,
		CASH_OUT;
	}

	public enum Gender {
		MALE,
		FEMALE,
		TRANSGENDER;
	}

	/**
	 * Returns a localized label from string resources for a service-type integer. For example, 1
	 * equals CASH_OUT.ordinal(), so the cash_out_service string comes back, while 5 matches
	 * neither branch and gives "---". Null is checked first and gives "----", because comparing a
	 * null Integer with an int would unbox it and throw NullPointerException.
	 */
	public static String getServiceName(Context context, Integer serviceType){
		if(serviceType == null){
			return "----";
		}

		// The Integer is unboxed here, so this compares values, not references.
		if(serviceType == ServiceType.CASH_IN.ordinal()){
			return context.getResources().getString(R.string.cash_in_service);
		} else
		if(serviceType == ServiceType.CASH_OUT.ordinal()){
			return context.getResources().getString(R.string.cash_out_service);
		} else {
			return "---";
		}
	}

	/**
	 * Only AGENT and USER get labels, and USER is shown as "Merchant". For example, 2 gives
	 * "Merchant", while SUPERADMIN (0), ADMIN (3) and the rest fall through to "---". Unlike
	 * getServiceName, the label is fixed English text, not a resource.
	 */
	public static String getUserTypeName(Integer userType){
		if(userType == null){
			return "----";
		}

		if(userType == UserType.AGENT.ordinal()){
			return "Agent";
		} else
		if(userType == UserType.USER.ordinal()){
			return "Merchant";
		} else {
			return "---";
		}
	}

	/**
	 * Returns the enum constant's own name, such as "Running", for a stored CashTransferStatus
	 * ordinal; null and any ordinal outside the six checked constants give "---". Renaming one of
	 * those constants changes the text shown.
	 */
	public static String getTransferStatusName(Integer status){
		if(status == null){
			return "---";
		}

		if(status == CashTransferMaster.CashTransferStatus.Accepted.ordinal()){
			return CashTransferMaster.CashTransferStatus.Accepted.name();
		} else
		if(status == CashTransferMaster.CashTransferStatus.Running.ordinal()){
			return CashTransferMaster.CashTransferStatus.Running.name();
		} else
		if(status == CashTransferMaster.CashTransferStatus.Ended.ordinal()){
			return CashTransferMaster.CashTransferStatus.Ended.name();
		} else
		if(status == CashTransferMaster.CashTransferStatus.Closed.ordinal()){
			return CashTransferMaster.CashTransferStatus.Closed.name();
		} else
		if(status == CashTransferMaster.CashTransferStatus.Cancelled.ordinal()){
			return CashTransferMaster.CashTransferStatus.Cancelled.name();
		} else
		if(status == CashTransferMaster.CashTransferStatus.RatingCompleted.ordinal()){
			return CashTransferMaster.CashTransferStatus.RatingCompleted.name();
		} else {
			return "---";
		}
	}

	/**
	 * Uses the same scheme for CashTransferRequestStatus, covering Accepted, Requested, Cancelled
	 * and NoDriverFound; the branch order does not matter because each ordinal is distinct.
	 */
	public static String getTransferRequestStatusName(Integer status){
		if(status == null){
			return "---";
		}

		if(status == CashTransferRequest.CashTransferRequestStatus.Accepted.ordinal()){
			return CashTransferRequest.CashTransferRequestStatus.Accepted.name();
		} else
		if(status == CashTransferRequest.CashTransferRequestStatus.Requested.ordinal()){
			return CashTransferRequest.CashTransferRequestStatus.Requested.name();
		} else
		if(status == CashTransferRequest.CashTransferRequestStatus.Cancelled.ordinal()){
			return CashTransferRequest.CashTransferRequestStatus.Cancelled.name();
		} else
		if(status == CashTransferRequest.CashTransferRequestStatus.NoDriverFound.ordinal()){
			return CashTransferRequest.CashTransferRequestStatus.NoDriverFound.name();
		} else {
			return "---";
		}
	}


    /**
     * Named map coordinates, keyed by display label. The static block below fills the map when the
     * class initializes, and the HashMap stays modifiable, so a put or remove by any caller is
     * seen everywhere.
     */
    public static final HashMap<String, LatLng> LOCATIONS = new HashMap<>();
    static {
        LOCATIONS.put("Ok$ Office", new LatLng(16.816833, 96.131998));
        LOCATIONS.put("Junction Square", new LatLng(16.817522, 96.131060));
    }

	
	public enum TransactionType {
		OVERSEASTOPUP,
        PAYTO,
        TOPUPOTHER
	}

	// Keys that AppConstants2 also names are the same keys: they share its values.
	public static final String Position = AppConstants2.Position;
	public static final String Data = AppConstants2.Data;
	public static final String ARG_DATA = "ARG_DATA";
	public static final String Requested = AppConstants2.Requested;
	public static final String TokenType = AppConstants2.TokenType;
	public static final String NameKey = AppConstants2.NameKey;
	public static final String NumberKey = AppConstants2.NumberKey;
	public static final String AccessToken = AppConstants2.AccessToken;
	public static final String AmountKey = AppConstants2.AmountKey;
	public static final String ValidateRedirection = AppConstants2.ValidateRedirection;
	public static final String CountryCodeKey = AppConstants2.CountryCodeKey;
	public static final String CountryName = AppConstants2.CountryName;
	public static final String IsFromReRegistration = AppConstants2.IsFromReRegistration;
	public static final String PasswordKey = AppConstants2.PasswordKey;
	public static final String BusinessImage1 = AppConstants2.BusinessImage1;
	public static final String BusinessImage2 = AppConstants2.BusinessImage2;
	/**
	 * Equal to Data, so EXTRA_DATA and Data name the same extra, and putting both in one Bundle
	 * makes one overwrite the other.
	 */
	public static final String EXTRA_DATA = AppConstants2.Data;
	public static final String TypeKey = AppConstants2.TypeKey;
	public static final String ContactData = AppConstants2.ContactData;
	public static final String GrantType = AppConstants2.GrantType;
	public static final String PhoneNumberAlt = AppConstants2.PhoneNumberAlt;
	public static final String AdvertiserMerchantCode = AppConstants2.AdvertiserMerchantCode;
	public static final String AdvertiserMerchant = AppConstants2.AdvertiserMerchant;
	public static final String ScanCode = AppConstants2.ScanCode;
	public static final String RequestModuleType = AppConstants2.RequestModuleType;
	public static final String BENEFICIARY_ACCOUNT_NUMBER = "BENEFICIARY_ACCOUNT_NUMBER";
	public static final String NEAR_BY_TYPE_KEY = "NEAR_BY_TYPE_KEY";
	public static final String LOCATION_KEY = "LOCATION_KEY";
	/**
	 * DATA is a literal here rather than an alias of an AppConstants2 field.
	 */
	public static final String DATA = "DATA";
	public static final String CountryList = AppConstants2.CountryList;
	public static final String Agent = AppConstants2.Agent;
	public static final String MultiPaymentFromGalleryScan = AppConstants2.MultiPaymentFromGalleryScan;
	public static final String MerchantCatName = AppConstants2.MerchantCatName;
	public static final String BusinessName = AppConstants2.BusinessName;
	public static final String AccountType = AppConstants2.AccountType;
	public static final String DEPOSIT_NAME = "DEPOSIT_NAME";
	public static final String CONTACT_NUMBER = "CONTACT_NUMBER";
	public static final String BENEFICIARY_NAME = "BENEFICIARY_NAME";
	public static final String AMOUNT = AppConstants2.AMOUNT;
	public static final String DATE_TIME = "DATE_TIME";
	public static final String BANK_NAME = "BANK_NAME";
	public static final String IsPassport = AppConstants2.IsPassport;
	public static final String IsFromRegistration = AppConstants2.IsFromRegistration;
	public static final String Disable = AppConstants2.Disable;
	public static final String Logo = AppConstants2.Logo;
	public static final String BusinessImage3 = AppConstants2.BusinessImage3;
	public static final String TYPE = "TYPE";
	/**
	 * An alias under a different name: it carries AppConstants2.PROFILE_PIC_USER_TYPE.
	 */
	public static final String PROFILE_CHECK_TYPE = AppConstants2.PROFILE_PIC_USER_TYPE;
	public static final String CountryCodeWithPlus = AppConstants2.CountryCodeWithPlus;
	public static final String OnlyPhoneNumber = AppConstants2.OnlyPhoneNumber;
	public static final String Name = AppConstants2.Name;
	public static final String SUBSCRIBER_CODE = AppConstants2.SubscriberCode;
	public static final String KEY_NAME = "KEY_NAME";
	public static final String KEY_IMAGE = "KEY_IMAGE";
	public static final String MultiPayment = AppConstants2.MultiPayment;
	public static final String CommentKey = AppConstants2.CommentKey;
	public static final String AttachedImages = AppConstants2.AttachedImages;
	public static final String Redirect = AppConstants2.Redirect;
	public static final String RequestMoneySuccess = AppConstants2.RequestMoneySuccess;
	public static final String MerchantName = AppConstants2.MerchantName;
	public static final String Cancelled = AppConstants2.Cancelled;
	public static final String Rejected = AppConstants2.Rejected;
	public static final String AddMoneyClick = AppConstants2.AddMoneyClick;
	public static final String AllSentRequestClick = AppConstants2.AllSentRequestClick;
	public static final String AllReceivedRequestClick = AppConstants2.AllReceivedRequestClick;
	public static final String AllRequestBlockUserClick = AppConstants2.AllRequestBlockUserClick;
	/**
	 * ARG_PIN is also AppConstants2.Data, the same key as Data and EXTRA_DATA, so a PIN passed
	 * under it shares that slot.
	 */
	public static final String ARG_PIN = AppConstants2.Data;
	/**
	 * Same key as TypeKey.
	 */
	public static final String ARG_SECURITY_TYPE = AppConstants2.TypeKey;
	public static final String ARG_OPEN_FROM = "ARG_OPEN_FROM";
	public static final String LoginSuccess = AppConstants2.LoginSuccess;
	public static final String ARG_URL = "ARG_URL";
	public static final String QR_EXTRA_FIELD = "QR_EXTRA_FIELD";
	public static final String FrontSideNrc = AppConstants2.FrontSideNrc;
	public static final String BackSideNrc = AppConstants2.BackSideNrc;
	/**
	 * An alias under a different name: it carries AppConstants2.CashBackRequestList.
	 */
	public static final String RECHARGE_LIST = AppConstants2.CashBackRequestList;
	public static final String MOBILE_NUMBER = AppConstants2.MOBILE_NUMBER;
	/**
	 * The key text is "Simid", not the constant's name.
	 */
	public static final String SIM_ID = "Simid";
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String LOGIN_TYPE = "LOGIN_TYPE";
	public static final String OTP = "OTP";
	public static final String LOGIN_INFO = "LOGIN_INFO";
	public static final String LOGIN_FROM = AppConstants2.LOGIN_FROM;
	public static final String LOGIN_FROM_TOPUP = AppConstants2.LOGIN_FROM_TOPUP;
	public static final String IS_RELOGIN = "IS_RELOGIN";
	public static final String RegistrationSuccess = AppConstants2.RegistrationSuccess;
	public static final String PayToClick = AppConstants2.PayToClick;
	public static final String TransferToClick = AppConstants2.TransferToClick;
	public static final String SHOW_DIALOG = "SHOW_DIALOG";
	public static final String PAYMENT_TYPE = "PAYMENT_TYPE";
	public static final String URL = "URL";
	public static final String OperatorList = AppConstants2.OperatorList;
	public static final String DataPacks = AppConstants2.DataPacks;
	public static final String TalkTimeProducts = AppConstants2.TalkTimeProducts;
	public static final String Auth = AppConstants2.Auth;
	public static final String SelectionFlag = AppConstants2.SelectionFlag;
	public static final String SelectedCountry = AppConstants2.SelectedCountry;
	public static final String DataPlanTopupRequest = AppConstants2.DataPlanTopupRequest;
	public static final String TalkTimeTopupRequest = AppConstants2.TalkTimeTopupRequest;
}
