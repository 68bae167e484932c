/*
 * Stores and checks an encrypted device key string kept in a key file, and shows simple one-button
 * dialogs. Each reader method loads the file into one string and decrypts it with AesGcmCipher
 * when it has at least five characters. It then splits the text on the markers -mno-, -no-,
 * -flag-, simid-, msid-, -lang- and -OKDOLLAR-, which buildAppKeys writes in that order. The part
 * after -OKDOLLAR- must equal the app's first-install time formatted as dd-MMM-yyyy HH:mm:ss. When
 * it does not, readAppKeys, loadSessionFromFile and buildAppKeys delete Keys.txt under folderPath.
 * Methods that take a Context store it in the shared field that getRoamingStatus reads.
 */
package garteto;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import androidx.core.app.ActivityCompat;

public class SimAppKeys {

	/**
	 * Assigned by every method that takes a Context except showConfirmDialog; getRoamingStatus has
	 * no Context parameter and depends on this being set first.
	 */
	private Context context;

	/**
	 * Formats the current local time with an English day name in front, in the shape
	 * EEE,dd-MMM-yyyy HH:mm:ss. buildAppKeys uses it as the leading field of a new key, and no
	 * reader compares that field.
	 */
	public static String currentTimestamp() {

		Calendar c = Calendar.getInstance(Locale.ENGLISH);
		final SimpleDateFormat sdf = new SimpleDateFormat("EEE,dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
		return sdf.format(c.getTime());
	}

	/**
	 * Returns SIM_ID_PARAM, MS_ID_PARAM and APPKEYS when the stored key's install time matches
	 * this installation. It returns an empty map on a mismatch or when there is no key text.
	 */
	public HashMap readAppKeys(File file, String APP_KEYS, Context context, File folderPath) {
		HashMap hMapKeys = new HashMap();
		this.context = context;
		try {
			if (file != null && file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				DataInputStream din = new DataInputStream(fin);
				BufferedReader br = new BufferedReader(new InputStreamReader(din));
				// Reset only when the file exists. If the file is absent, the caller's APP_KEYS
				// argument is what gets decrypted and parsed below, and a null argument fails at
				// length().
				APP_KEYS = "";
				String strLine = "";
				while ((strLine = br.readLine()) != null) {
					APP_KEYS = APP_KEYS + strLine;
				}
				// Closing the DataInputStream also closes the wrapped reader chain's
				// FileInputStream.
				din.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CGM", "*** file not found exp at first time ::" + e);
		}
		Log.e("CGM", "*** My APP_KEY-::" + APP_KEYS.length());

		// Text shorter than five characters is not decrypted and is parsed as it stands. A failed
		// decryption returns an empty string, which skips all the parsing below.
		if (APP_KEYS.length() >= 5) {
			APP_KEYS = decrypt(APP_KEYS);

		}

		Log.e("CGM", "*** My APP_KEY-::" + APP_KEYS.length());
		PackageInfo info = null;
		String appInstalledDateTime = "";

		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			// Locale.US keeps the month abbreviations in English so the result can equal the
			// string buildAppKeys stored. If the package lookup throws, this stays empty, so the
			// comparison below fails for any non-empty stored date.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
			Date time = new Date(info.firstInstallTime);
			appInstalledDateTime = sdf.format(time);

		} catch (Exception e) {
			Log.e("CGM", "***appInstalledDateTime::Exception");

		}
		Log.e("CGM", "***appInstalledDateTime::" + appInstalledDateTime);

		if (!APP_KEYS.equals("")) {
			// Worked trace for a key shaped
			// T-mno-N-mno-no-C-no-flag-F-flag-imei-…simid-Smsid-M-lang-V-OKDOLLAR-D: date[1] is D,
			// mno[1] is N, no[1] is C (the first -no- starts inside -mno-no-), flag[1] is F,
			// msid[0] is S and langSplit[0] is M. If a marker is missing, the [1] index throws
			// ArrayIndexOutOfBoundsException.
			String[] date = APP_KEYS.split("\\-OKDOLLAR-");

			Log.e("CGM", "***date[]::" + date.toString() + "\n ::date[1]::" + date[1]);

			String appKeysDate = date[1];

			String[] mno = APP_KEYS.split("-mno-");

			String[] simid = APP_KEYS.split("simid-");

			String[] msidLang = APP_KEYS.split("msid-");

			String[] no = APP_KEYS.split("-no-");

			String[] flag = APP_KEYS.split("-flag-");
			String[] msid = simid[1].split("msid-");

			String[] langSplit = msidLang[1].split("-lang-");

			if (appKeysDate.equals(appInstalledDateTime)) {

				// MS_ID is the field between msid- and -lang-; msid[0] holds the part between
				// simid- and msid-.
				String SIM_ID = msid[0];
				String MS_ID = langSplit[0];

				hMapKeys.put("SIM_ID_PARAM", SIM_ID);
				hMapKeys.put("MS_ID_PARAM", MS_ID);
				hMapKeys.put("APPKEYS", APP_KEYS);
			} else {
				// Deletes Keys.txt under folderPath, which need not be the file argument that was
				// read, and returns an empty map.
				File f = new File(folderPath + "/Keys.txt");
				boolean flag1 = f.delete();

				Log.e("CGM", "** DAte mismatched ::file deleted::" + flag1 + "::path::" + f.toString());
				hMapKeys.clear();
			}
		}
		return hMapKeys;
	}

	/**
	 * Decrypts with AesGcmCipher using a fixed key string. On GeneralSecurityException it logs the
	 * error and returns an empty string, so callers treat undecryptable content like an absent
	 * file.
	 */
	private String decrypt(String APP_KEYS) {
		String decrypted = "";
		String key = "KEYS_FILE_SECRET_PLACEHOLDER";
		try {
			decrypted = AesGcmCipher.decrypt(key, APP_KEYS);

		} catch (GeneralSecurityException e) {
			Log.d("decrypt", e.getMessage());
		}
		return decrypted;
	}

	/**
	 * Returns true only when the stored install time matches. In that case it first writes the
	 * mobile number, country-code field, flag ids and derived country code into AppPreferences and
	 * saves device information. A missing file, empty content or a mismatch gives false.
	 */
	public boolean loadSessionFromFile(File file, String APP_KEYS, Context context, File folderPath) {
		this.context = context;
		try {
			// Reset before the existence check, unlike readAppKeys, so a missing file always
			// yields false without touching preferences.
			APP_KEYS = "";
			if (file != null && file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				DataInputStream din = new DataInputStream(fin);
				BufferedReader br = new BufferedReader(new InputStreamReader(din));
				String strLine = "";
				while ((strLine = br.readLine()) != null) {
					APP_KEYS = APP_KEYS + strLine;

				}
				din.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CGM", "*** file not found exp at first time ::" + e);
		}
		Log.e("CGM", "*** My APP_KEY-::" + APP_KEYS.length());

		if (APP_KEYS.length() >= 5) {
			APP_KEYS = decrypt(APP_KEYS);

		}

		PackageInfo info = null;
		String appInstalledDateTime = "";
		boolean isSuccess = false;

		try {

			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
			Date time = new Date(info.firstInstallTime);
			appInstalledDateTime = sdf.format(time);

		} catch (Exception e) {
			Log.e("CGM", "***appInstalledDateTime::Exception");

		}
		Log.e("CGM", "***appInstalledDateTime x::" + appInstalledDateTime);

		if (!APP_KEYS.equals("")) {
			// Parsed with the same marker layout traced in readAppKeys.
			String[] date = APP_KEYS.split("\\-OKDOLLAR-");

			Log.e("CGM", "***date[]::" + date.toString() + "\n ::date[1]::" + date[1]);

			String appKeysDate = date[1];

			String[] mno = APP_KEYS.split("-mno-");

			String[] simid = APP_KEYS.split("simid-");

			String[] msidLang = APP_KEYS.split("msid-");

			String[] no = APP_KEYS.split("-no-");

			String[] flag = APP_KEYS.split("-flag-");

			String[] msid = simid[1].split("msid-");

			String[] langSplit = msidLang[1].split("-lang-");

			if (appKeysDate.equals(appInstalledDateTime)) {
				isSuccess = true;

				AppPreferences.getInstance().put("MOBILENO", mno[1]);
				AppPreferences.getInstance().put("MOBILENO_CC", no[1]);
				// An empty flag field maps to -1. A non-numeric one makes Integer.valueOf throw
				// NumberFormatException, which nothing here catches.
				AppPreferences.getInstance().put("FLAG_ID_LOGIN", flag[1].isEmpty() ? -1 : Integer.valueOf(flag[1]));
				AppPreferences.getInstance().put("FLAG_ID", flag[1].isEmpty() ? -1 : Integer.valueOf(flag[1]));
				// The country code is derived from both the mobile number field and the stored
				// country-code field.
				AppPreferences.getInstance().put("COUNTRY_CODE", PhoneNumberFormatter.getInstance().getCountryCode(mno[1], no[1]));
				AppPreferences.getInstance().put("", "true");

				// Passes the device id, the field between simid- and msid- (msid[0]), an empty
				// string and the field between msid- and -lang- (langSplit[0]).
				DeviceInformationStore.getInstance(context).saveDeviceInformation(AppUtils2.getDeviceId(context), msid[0], "", langSplit[0]);
			} else {

				// On a mismatch the file is deleted and preferences stay unchanged, so the next
				// call finds no file and returns false.
				File f = new File(folderPath + "/Keys.txt");
				boolean flag1 = f.delete();

				Log.e("CGM", "** DAte mismatched ::file deleted::" + flag1 + "::path::" + f.toString());
			}
		}
		return isSuccess;
	}

	/**
	 * Returns MYAPPKEY, the decrypted stored key (empty when a new key was built), and APPKEY, the
	 * key to use now. APPKEY is the stored key if its install time matches, else a newly assembled
	 * plain-text string with the caller's APP_KEYS placed between the -mno- markers. This method
	 * neither writes nor encrypts the result.
	 */
	public HashMap buildAppKeys(File file, String APP_KEYS, Context context, File folderPath, String appVersion) {
		String myAppKey = "";
		HashMap hMapKeys = new HashMap();
		this.context = context;
		try {

			if (file != null && file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				DataInputStream din = new DataInputStream(fin);

				BufferedReader br = new BufferedReader(new InputStreamReader(din));
				String strLine = "";
				while ((strLine = br.readLine()) != null) {
					myAppKey = myAppKey + strLine;

				}
				din.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CGM", "*** file not found exp at first time ::" + e);
		}

		Log.e("CGM", "*** My APP_KEY-::" + myAppKey.length());

		if (myAppKey.length() >= 5) {
			myAppKey = decrypt(myAppKey);

		}

		PackageInfo info = null;
		String appInstalledDateTime = "";

		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
			Date time = new Date(info.firstInstallTime);
			appInstalledDateTime = sdf.format(time);

		} catch (Exception e) {
			Log.e("CGM", "***appInstalledDateTime::Exception");

		}
		Log.e("CGM", "***appInstalledDateTime::" + appInstalledDateTime);

		// An empty or whitespace-only key, including one whose decryption failed, starts a new key
		// without deleting anything.
		if (myAppKey.trim().isEmpty()) // if no value is there
		{
			// Field order must match what the readers split on: the number between -mno- markers,
			// the country code before -no-, the flag id before -flag-, then simid-, msid- and
			// -lang-. It ends with -OKDOLLAR- and this installation's first-install time, so a key
			// built now passes the date check on the next read.
			APP_KEYS = currentTimestamp() + "-mno-" + APP_KEYS + "-mno-no-"
					+ AppPreferences.getInstance().get("MOBILENO_CC", "") + "-no-flag-"
					+ AppPreferences.getInstance().get("FLAG_ID_LOGIN", -1) + "-flag-imei-"+AppUtils2.getDeviceId(context)+"-"+
					 AppUtils2.getSimSerial(context)+
					 AppUtils2.getCellId(context)
					+ "-0-"+AppUtils2.getVersionCode(context)+"-"+AppUtils2.getAndroidId(context)+"-"+AppUtils2.getDeviceModel()+ AppUtils2.getSimSerial(context)
					+ "simid-" + DbHelper.getInstance().getSimId() + "msid-" + DbHelper.getInstance().getCustomerId()
					+ "-lang-" + appVersion + "-OKDOLLAR-" + appInstalledDateTime;
		} else {
			// Non-empty content that lacks -OKDOLLAR-, simid- or msid- makes one of the [1]
			// indexes below throw.
			String[] date = myAppKey.split("\\-OKDOLLAR-");

			Log.e("CGM", "***date[]::" + date.toString() + "\n ::date[1]::" + date[1]);

			String appkeysDate = date[1];

			String[] simid = myAppKey.split("simid-");

			String[] msidLang = myAppKey.split("msid-");

			String[] msid = simid[1].split("msid-");

			String[] langSplit = msidLang[1].split("-lang-");

			if (appkeysDate.equals(appInstalledDateTime)) {
				// build the App Key with Appkey which is with us already
				APP_KEYS = myAppKey;

			} else {
				// build a new App Key with Current Timestamp in it
				String timeStamp = this.currentTimestamp();
				// Clearing myAppKey records in the result that the stored key was discarded.
				myAppKey = "";
				APP_KEYS = timeStamp + "-mno-" + APP_KEYS + "-mno-no-" + AppPreferences.getInstance().get("MOBILENO_CC", "")
				+ "-no-flag-" + AppPreferences.getInstance().get("FLAG_ID_LOGIN", -1)
						+ "-flag-imei-" + AppUtils2.getDeviceId(context) + "-" + AppUtils2.getSimSerial(context)+
						AppUtils2.getCellId(context) + "-0-" + AppUtils2.getVersionCode(context)
								+ "-" + AppUtils2.getAndroidId(context) + "-" + AppUtils2.getDeviceModel()+ AppUtils2.getSimSerial(context)
						 + "simid-" + DbHelper.getInstance().getSimId() + "msid-" + DbHelper.getInstance().getCustomerId() + "-lang-"
						+ appVersion + "-OKDOLLAR-" + appInstalledDateTime;

				// The stale file is deleted here, and the rebuilt key exists only in the returned
				// map.
				File f = new File(folderPath + "/Keys.txt");
				boolean flag = f.delete();

				Log.e("CGM", "** DAte mismatched ::file deleted::" + flag + "::path::" + f.toString());
			}

		}

		Log.e("CGM", "*** new app_key::" + APP_KEYS.length());

		hMapKeys.put("MYAPPKEY", myAppKey);
		hMapKeys.put("APPKEY", APP_KEYS);

		return hMapKeys;
	}

	/**
	 * Returns true when the file exists and reads to the end without an IOException; the content
	 * is read and then discarded. A null or missing file gives false.
	 */
	public Boolean fileIsReadable(File file) {
		Boolean isReadable = false;
		String APP_KEYS = "";

		try {

			if (file != null && file.exists()) {
				isReadable = true;
				FileInputStream fin = new FileInputStream(file);
				DataInputStream din = new DataInputStream(fin);
				BufferedReader br = new BufferedReader(new InputStreamReader(din));
				String strLine = "";
				while ((strLine = br.readLine()) != null) {
					APP_KEYS = APP_KEYS + strLine;

				}
				din.close();
			}

		} catch (IOException e) {
			isReadable = false;
			e.printStackTrace();
			Log.e("CGM", "*** file not found exp at first time ::" + e);
		}

		return isReadable;
	}

	/**
	 * Overwrites the file with the string's bytes in the platform default charset. Errors are only
	 * logged, so the caller cannot tell whether the write succeeded.
	 */
	public void writeFile(String string, File file) {
		FileOutputStream fop;
		try {
			fop = new FileOutputStream(file);
			byte[] contentInBytes = string.getBytes();
			fop.write(contentInBytes);
			fop.close();
			Log.e("CGM", ":file not found into memory:");
		} catch (FileNotFoundException e) {
			Log.e("CGM", ":file not found into memory:" + e);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CGM", ":file not found into memory:" + e);
		}
	}

	/**
	 * Shows a cancelable dialog with the clear-cache image. OK dismisses it and restarts the app
	 * at SplashActivity through AppResetter, passing it the pending-reset flag from preferences;
	 * filde_path is not read.
	 */
	public void showClearCacheDialog(String message, Context context, File filde_path) {
		this.context = context;
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dailog);

		// set the custom dialog components - text, image and button
		CustomTextView dialog_editext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
		CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
		ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
		alert.setImageResource(R.drawable.sim_clearcatch);
		CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
		CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
		cancel.setVisibility(View.GONE);
		LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
		dialog_editext.setText(message);

		// The language value "my" gets the app typeface at normal weight; any other value gets it
		// in bold.
		if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {
			dialog_editext.setTypeface(AppUtils2.getAppTypeface(context));
		} else {
			dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
		}
		dialog.setCancelable(true);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppResetter appResetter = new AppResetter(context);
				appResetter.setResetPending(AppPreferences.getInstance().getResetPending());
				appResetter.restart(SplashActivity.class);
			}
		});

		dialog.show();

	}

	/**
	 * Returns five string flags: SIMAVAILABLE, ROAMING1, OTHERCOUNTRYROAMING1, ROAMING2 and
	 * OTHERCOUNTRYROAMING2. Below API 22, or with no key text, all five stay "false". Unlike the
	 * other readers, a date mismatch here deletes nothing.
	 */
	public HashMap checkRoaming(File file, String APP_KEYS, Context context, File folderPath) {

		HashMap hMapKeys = new HashMap();
		String simAvailable = "false";
		String roamingStatus1 = "false";
		String roamingStatus2 = "false";
		String OtherCountryStatus1 = "false";
		String OtherCountryStatus2 = "false";

		this.context = context;
		try {

			if (file != null && file.exists()) {
				FileInputStream fin = new FileInputStream(file);
				DataInputStream din = new DataInputStream(fin);
				// As in readAppKeys, a missing file leaves the caller's APP_KEYS argument as the
				// text that gets parsed.
				APP_KEYS = "";
				BufferedReader br = new BufferedReader(new InputStreamReader(din));
				String strLine = "";
				while ((strLine = br.readLine()) != null) {
					APP_KEYS = APP_KEYS + strLine;

				}
				din.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.e("CGM", "*** file not found exp at first time ::" + e);
		}
		Log.e("CGM", "*** My APP_KEY-::" + APP_KEYS.length());

		if (APP_KEYS.length() >= 5) {
			APP_KEYS = decrypt(APP_KEYS);

		}

		PackageInfo info = null;
		String appInstalledDateTime = "";

		try {

			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
			Date time = new Date(info.firstInstallTime);
			appInstalledDateTime = sdf.format(time);

		} catch (Exception e) {
			Log.e("CGM", "***appInstalledDateTime::Exception");

		}
		Log.e("CGM", "***appInstalledDateTime::" + appInstalledDateTime);

		if (!APP_KEYS.equals("")) {
			String[] date = APP_KEYS.split("\\-OKDOLLAR-");

			Log.e("CGM", "***date[]::" + date.toString() + "\n ::date[1]::" + date[1]);

			String appKeysDate = date[1];

			String[] mno = APP_KEYS.split("-mno-");

			String[] simid = APP_KEYS.split("simid-");

			String[] msidLang = APP_KEYS.split("msid-");

			String[] no = APP_KEYS.split("-no-");

			String[] flag = APP_KEYS.split("-flag-");

			String[] msid = simid[1].split("msid-");

			String[] langSplit = msidLang[1].split("-lang-");
			// SubscriptionManager needs API 22, so older devices skip every SIM and roaming check.
			if (Build.VERSION.SDK_INT >= 22) {
			String[] simNos = AppUtils2.getSimNumbers(context);
			// The stored SIM id is compared only when the install time matches. Otherwise
			// simAvailable stays "false" and the roaming lookups below run unless the two slot
			// values tested next match.
			if (appKeysDate.equals(appInstalledDateTime)) {

				String simIdValue = msid[0];
				simAvailable = "false";

				// simAvailable becomes "true" if any entry of simNos equals the stored field
				// msid[0].
				for (int i = 0; i < simNos.length; i++) {

					if (simNos[i].equals(simIdValue)) {

						simAvailable = "true";
					}
				}

			}
			// Skips the lookups when slot 0 reads "7777" and slot 1 reads "66666", or when the
			// stored SIM was found. simNos must have at least two entries here.
			if ((simNos[0].equals("7777") && simNos[1].equals("66666")) || simAvailable.equals("true")) {
				// no roaming lookup needed
			} else {

				if (!simNos[0].equals("7777")) {
					// Slot 0 is looked up with msid[0] and slot 1 with msid[1]. If
					// READ_PHONE_STATE is missing, getRoamingStatus returns an empty map, so the
					// statuses put into the result become null.
					HashMap roamingMap = getRoamingStatus(msid[0]);

					roamingStatus1 = (String) roamingMap.get("ISROAMING");
					OtherCountryStatus1 = (String) roamingMap.get("OTHERCOUNTRYROAMING");
				}
				if (!simNos[1].equals("66666")) {
					HashMap roamingMap2 = getRoamingStatus(msid[1]);
					roamingStatus2 = (String) roamingMap2.get("ISROAMING");
					OtherCountryStatus2 = (String) roamingMap2.get("OTHERCOUNTRYROAMING");

				}

			}
		}
		}

		hMapKeys.put("SIMAVAILABLE", simAvailable);
		hMapKeys.put("ROAMING1", roamingStatus1);
		hMapKeys.put("OTHERCOUNTRYROAMING1", OtherCountryStatus1);
		hMapKeys.put("ROAMING2", roamingStatus2);
		hMapKeys.put("OTHERCOUNTRYROAMING2", OtherCountryStatus2);

		return hMapKeys;
	}

	/**
	 * Reports ISROAMING and OTHERCOUNTRYROAMING as "true" or "false" strings. Below API 22, or
	 * without READ_PHONE_STATE, it returns an empty map.
	 */
	public HashMap getRoamingStatus(String simId) {

		String isRoaming = "false"; // can be true
		String OtherCountryRoaming = "false";
		HashMap roamingHashmap=new HashMap();
		if (Build.VERSION.SDK_INT >= 22) {

		SubscriptionManager localSubscriptionManager = (SubscriptionManager) context
				.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		if (ActivityCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

			return roamingHashmap;
		}

		List subInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();
		// isRoaming ends as the last subscription left it. A roaming subscription whose id equals
		// simId sets "true", and any home subscription later in the list sets "false" again.
		for (int i = 0; i < subInfoList.size(); i++) {

			int sub1 = ((SubscriptionInfo) subInfoList.get(i)).getSubscriptionId();
			int slotIndex = ((SubscriptionInfo) subInfoList.get(i)).getSimSlotIndex();

			if (localSubscriptionManager.isNetworkRoaming(sub1)) {
				Log.d("TEST", "Simcard in slot " + slotIndex + " has subID == " + sub1 + " and it is in ROAMING");
				// simId is compared with the subscription id as decimal text; for example,
				// subscription 3 matches "3".
				if (simId.equals(String.valueOf(sub1))) {

					isRoaming = "true";
				}
			} else {
				Log.d("TEST", "Simcard in slot " + slotIndex + " has subID == " + sub1 + " and it is HOME");
				isRoaming = "false";

				String CarrirName = (String) ((SubscriptionInfo) subInfoList.get(i)).getCarrierName();
				try {
					// OtherCountryRoaming becomes "true" once any home subscription has a country
					// ISO other than "mm" and a carrier name outside the listed set, and it is
					// never reset. A null ISO or carrier name throws inside the try, which
					// swallows it and leaves the flag unchanged.
					if (!((SubscriptionInfo) subInfoList.get(i)).getCountryIso().equals("mm") && !((SubscriptionInfo) subInfoList.get(i)).getCarrierName().equals("Telenor")&& !((SubscriptionInfo) subInfoList.get(i)).getCarrierName().equals("telenor")&& !((SubscriptionInfo) subInfoList.get(i)).getCarrierName().equals("Mpt")&& !((SubscriptionInfo) subInfoList.get(i)).getCarrierName().equals("mpt")&& !((SubscriptionInfo) subInfoList.get(i)).getCarrierName().equals("Ooredoo") && !((SubscriptionInfo) subInfoList.get(i)).getCarrierName().equals("ooredoo") && !CarrirName.equalsIgnoreCase("mpt") && !CarrirName.equalsIgnoreCase("telenor") && !CarrirName.equalsIgnoreCase("ooredoo") && !CarrirName.equalsIgnoreCase("MYTEL") && !CarrirName.equalsIgnoreCase("mytel")) {
						OtherCountryRoaming = "true";
					}
				} catch (Exception e) {
				}

			}
		}

		roamingHashmap.put("ISROAMING",isRoaming);
		roamingHashmap.put("OTHERCOUNTRYROAMING",OtherCountryRoaming);
		}
		return roamingHashmap;
	}

	/**
	 * Shows a cancelable dialog with the SIM image and the message; OK only dismisses it.
	 */
	public void showSimDialog(String message, Context context) {
		this.context = context;
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dailog);

		// set the custom dialog components - text, image and button
		CustomTextView dialog_editext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
		CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
		ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
		alert.setImageResource(R.drawable.sim);
		CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
		CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
		cancel.setVisibility(View.GONE);
		LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
		dialog_editext.setText(message);

		if (AppPreferences.getInstance().get("lang", "").equalsIgnoreCase("my")) {
			dialog_editext.setTypeface(AppUtils2.getAppTypeface(context));
		} else {
			dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
		}
		dialog.setCancelable(true);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Works like showSimDialog, but the text is always bold and the context field is not assigned.
	 * The cancel button is hidden, so only OK or a back press closes the dialog.
	 */
	public void showConfirmDialog(String message, Context context) {

		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dailog);

		// set the custom dialog components - text, image and button
		CustomTextView dialog_editext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
		CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
		ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
		alert.setImageResource(R.drawable.sim);
		CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
		CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);

		cancel.setVisibility(View.GONE);
		LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
		dialog_editext.setText(message);
		dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
		dialog.setCancelable(true);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

}
