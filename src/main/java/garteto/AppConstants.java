package garteto;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;

import java.util.HashMap;

public class AppConstants {
	public static final String BASE_URL = ServerConfig.isTestMode ? "http://cashservice.example:1318" : "http://cashservice.example:1313";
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

	public enum ServiceType {
		CASH_IN,
		CASH_OUT;
	}

	public enum Gender {
		MALE,
		FEMALE,
		TRANSGENDER;
	}

	public static String getServiceName(Context context, Integer serviceType){
		if(serviceType == null){
			return "----";
		}

		if(serviceType == ServiceType.CASH_IN.ordinal()){
			return context.getResources().getString(R.string.cash_in_service);
		} else
		if(serviceType == ServiceType.CASH_OUT.ordinal()){
			return context.getResources().getString(R.string.cash_out_service);
		} else {
			return "---";
		}
	}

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
}
