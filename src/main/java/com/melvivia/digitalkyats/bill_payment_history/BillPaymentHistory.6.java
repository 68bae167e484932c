package com.melvivia.digitalkyats.bill_payment_history;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import java.util.ArrayList;
import java.util.Locale;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.LocationRepository;
import garteto.NrcState;
import garteto.ProfileStore;
import garteto.ReportCallback;

public class BillPaymentHistory extends BaseActivity implements ReportCallback {

	public CustomTextView amountFilterView, filterText;

    public LinearLayout contentLayout2;

	ArrayList<Profile> profiles;
	
	String addressCountry = "";
	String addressTownship = "";
	String accountNumber = "";
	private String addressLine3="";
	private boolean hasExtraAddressLine=false;
	
	/**
	 * Resolves the first profile's state and township codes into display names. "my" picks Burmese
	 * names, "mm" picks Burmese Unicode names, and any other language picks English names.
	 */
	private void loadLocationNames() {
		profiles = ProfileStore.getInstance(this).getProfiles();
		if(profiles != null) {
			if (!profiles.get(0).getState().equals("")) {
				for (NrcState division : LocationRepository.getInstance().getCities()) {
					if (division.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
						if (AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "")
								.equalsIgnoreCase("my")) {
							addressCountry = division.getStateBurmeseName();
						} else if (AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "")
								.equalsIgnoreCase("mm")) {
							addressCountry = division.getStateBurmeseUnicodeName();
						} else {
							addressCountry = division.getStateName();
						}
						break;
					}
				}
			}

			if (!profiles.get(0).getTownship().equals("")) {
				ArrayList<TownShipModel> townships = LocationRepository.getInstance()
						.getTownShipsByDivision(profiles.get(0).getState());

				String userLanguage = AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "");
				for (TownShipModel township : townships) {
					// A township matches on either its town id or its city code. The first match
					// wins, because both branches end with break.
					if (township.getTownId().equalsIgnoreCase(profiles.get(0).getTownship()) || township.getCitycode().equalsIgnoreCase(
							profiles.get(0).getTownship())) {
						// An empty group name means there is no extra address line. The village
						// name goes straight into addressLine3.
						if(township.getGroupName().equals("")){
							hasExtraAddressLine=false;
							if (userLanguage.equalsIgnoreCase("my")) {
								accountNumber = township.getBCityBName();
							} else if (userLanguage.equalsIgnoreCase("mm")) {
								accountNumber = township.getUCityBUName();
							} else {
								accountNumber = township.getBCityName();
							}
							addressLine3 = profiles.get(0).getVillageName();
							break;
						}else{
							hasExtraAddressLine=true;
							if (userLanguage.equalsIgnoreCase("my")) {
								addressTownship = township.getCityBName();
								// An isDefaultCity value of "1" selects the default-city name
								// instead of the regular city name.
								if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
									accountNumber = township.getDefaultCityBName();
								} else {
									accountNumber = township.getBCityBName();
								}
							} else if (userLanguage.equalsIgnoreCase("mm")) {
								addressTownship = township.getCityBUName();
								if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
									accountNumber = township.getDefaultCityBUName();
								} else {
									accountNumber = township.getBCityBName();
								}
							} else {
								addressTownship = township.getToenName();
								if (township.getIsDefaultCity().equalsIgnoreCase("1")) {
									accountNumber = township.getDefaultCityName();
								} else {
									accountNumber = township.getBCityName();
								}
								// Only the English branch appends the localized township suffix.
								// The Burmese names are used as they are.
								addressTownship=addressTownship+" "+getLocalizedResources().getString(R.string.txt_township);
							}
							// The ycdc or mcdc check is case-insensitive. For any other group,
							// addressLine3 keeps whatever value it already had.
							if(township.getGroupName().toLowerCase().contains("ycdc") || township.getGroupName().toLowerCase().contains("mcdc")){
								addressLine3="";
								if(township.getToenName().equalsIgnoreCase("Amarapura") || township.getToenName().equalsIgnoreCase("Patheingyi") ||
										township.getToenName().equalsIgnoreCase("PatheinGyi")){
									addressLine3 = profiles.get(0).getVillageName();
								}else{
									addressLine3 = profiles.get(0).getVillageName();
								}
							}
							break;
						}
					}
				}
			}
		}
		AppUtils2.applyLocale(this);
	}

	/**
	 * Builds Resources for the preferred language when profiles were loaded. Otherwise it falls
	 * back to the "lang" preference, which defaults to "my".
	 */
	private Resources getLocalizedResources(){
		String lang = AppPreferences.getInstance().get(AppPreferences.getInstance().USER_PREFER_LANG, "");
		Configuration conf = getResources().getConfiguration();
		if(profiles!=null && profiles.size()>0) {
			conf.locale = new Locale(lang);
		}else{
			lang=AppPreferences.getInstance().get("lang", "my");
            conf.locale = new Locale(lang);
		}
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Resources resources = new Resources(getAssets(), metrics, conf);
		return resources;
	}

}
