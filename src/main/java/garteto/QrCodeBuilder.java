/*
 * Each builder reads the merchant name, mobile number and three comment parts from AppPreferences,
 * adds the cell id, GPS position and a timestamp, and reports through a QrResultCallback.
 * generateQr also works out a display form of the number and sends it through showQrData before
 * the bitmap, then delivers a zero-amount code through showQr. The two amount builders first send
 * showError for amounts of 14 or more characters. Otherwise they store the amount and comments in
 * preferences and deliver through showAmountQr. showQr and showAmountQr are skipped when the
 * rendered bitmap is null.
 */
package garteto;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;

import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Builds a payload from stored preferences, encrypts it with AesGcmCipher, appends
 * ApiUrls.qrUrlSuffix and renders it as a QR bitmap. The three builders share one field layout.
 */
public class QrCodeBuilder {

    /**
     * Builds the code with amount "0". What goes to showQrData depends on whether the stored
     * number is in the international 00 form.
     */
    public void generateQr(QrResultCallback listener, Context context) {
        ArrayList<NetworkOperatorModel> mNetworkOperators = new ArrayList<>();
        // Copied into a local list that is used only to match the stored number against each
        // operator's country code.
        mNetworkOperators.addAll(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(context));
        String beforeComment = AppPreferences.getInstance().getString("BEFORECOMMENT", "");
        String afterComment = AppPreferences.getInstance().getString("AFTERCOMMENT", "");
        String normalComment = AppPreferences.getInstance().getString("COMMENTNORMAL", "");
        String businessName = AppPreferences.getInstance().getString("BusinessName", "Unknown");
        String businessMcategory = AppPreferences.getInstance().getString("BusinessMCategory", "Unknown");
        String businessScategory = AppPreferences.getInstance().getString("BusinessSCategory", "Unknown");

        System.out.println("businessMcategory:" + businessMcategory + ":businessScategory:" + businessScategory);

        // Falls back to the login name with each comma turned into ". ", so "Shop,Main" becomes
        // "Shop. Main".
        if (businessName.equals("Unknown") || businessName.isEmpty()) {
            String bname = AppPreferences.getInstance().getString("pg_login", "");
            businessName = bname.replace(",", ". ");
        }

        String cellId = CommonUtils.getCellId(context);
        String mobileNumberFormatted = "0";
        String mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        String operatorNumber = "9955";
        // Subscribers of type SUBSBR encode 9955. Any other type encodes its country-code prefix
        // followed by its operator code.
        if (AppPreferences.getInstance().getSubscriberType(context).equals("SUBSBR"))
            operatorNumber = "9955";
        else
            operatorNumber = AppPreferences.getInstance().getCountryCodePrefix(context) + AppPreferences.getInstance().getOperatorCode(context);

        // A number starting with 00 carries a country code. Its first six characters are searched
        // for each operator's code with + written as 00, and the first operator in list order that
        // matches wins. If none matches, showQrData is never called.
        if (mobileNumber.startsWith("00")) {
            String mobileNumber1 = mobileNumber.substring(0, 6);
            for (int i = 0; i < mNetworkOperators.size(); i++) {
                String networkOpCode = mNetworkOperators.get(i).getCountryCode();
                networkOpCode = networkOpCode.replace("+", "00");
                if (mobileNumber1.contains(networkOpCode)) {
                    int index = networkOpCode.length();
                    String mSimCountryCode = mNetworkOperators.get(i).getCountryCode();
                    // For +95 the code is dropped and a local 0 added: 0095912345678 matches 0095
                    // at length 4 and becomes 0912345678, with an operator name looked up. Other
                    // codes show as "(+66) " plus the rest, with an empty operator name.
                    if (mSimCountryCode.equals("+95")) {
                        mobileNumberFormatted = "0" + mobileNumber.substring(index);
                        listener.showQrData(businessName, "(" + mSimCountryCode + ") " + mobileNumberFormatted, "0", AppUtils2.getMobileOperatorName(mobileNumberFormatted));
                    } else {
                        mobileNumberFormatted = "(" + mSimCountryCode + ") " + mobileNumber.substring(index);
                        listener.showQrData(businessName, mobileNumberFormatted, "0", "");
                    }
                    break;
                }
            }
        } else {
            // Any other number is shown unchanged behind a "(+95) " prefix; substring(0) keeps the
            // whole string.
            mobileNumberFormatted = mobileNumber.substring(0);
            listener.showQrData(businessName, "(+95) " + mobileNumberFormatted, "0", AppUtils2.getMobileOperatorName(mobileNumberFormatted));
        }

        // The plain code carries the amount "0".
        String amount = "0".replaceAll(",", "");

        String convertedText = null;

        GPSTracker gpsTracker = new GPSTracker(context);

        // Locale.US keeps the digits of this local-time stamp in ASCII whatever the device locale
        // is.
        SimpleDateFormat sdfr = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US);
        String dateTime = sdfr.format(new Date());

        String message = "";
        // The message uses the stored number as it is, not the display form built above, and reads
        // the three comments again from preferences in the order after, before, normal.
        String myMobile = AppPreferences.getInstance().getString("MOBILENO", "");
        // Markers in order: # name, - number, @ amount, & operator, β latitude, γ longitude, α
        // timestamp, then ` followed by the comments joined with commas.
        message = cellId + "#" + businessName + "-" + myMobile + "@" + amount + "&" + operatorNumber + "β" + gpsTracker.getLatitude() + "γ" + gpsTracker.getLongitude() + "α" + dateTime + "`" + AppPreferences.getInstance().getString("AFTERCOMMENT", "") + "," + AppPreferences.getInstance().getString("BEFORECOMMENT", "") + "," + AppPreferences.getInstance().getString("COMMENTNORMAL", "");
        try {
            // A GeneralSecurityException is only printed, and building continues with
            // convertedText still null.
            convertedText = AesGcmCipher.encrypt("YOUR_QR_SECRET_KEY", message);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // The ciphertext and the suffix are joined before rendering. A null bitmap means showQr is
        // not called.
        Bitmap qrCode = CommonUtils.generateQrWithOkLogo(convertedText + ApiUrls.qrUrlSuffix, context);
        if (qrCode != null)
            listener.showQr(qrCode);
    }

    /**
     * The length test counts characters, not value. A 13-character string such as 1234567890.50
     * passes, while 14 characters go to showError with the limit_exceed string.
     */
    public void generateAmountQr(QrResultCallback listener, Context context, String amount, String afterComment, String beforeComment, String normalComment) {
        String convertedText = "", myMobile = "";

        if (amount.length() < 14) {
            // These keys are written before the message is built because the message reads the
            // comments back from them. MY_QR_AMOUNT is written but not read in this class.
            AppPreferences.getInstance().putValue("MY_QR_AMOUNT", amount);
            AppPreferences.getInstance().putValue("AFTERCOMMENT", afterComment);
            AppPreferences.getInstance().putValue("BEFORECOMMENT", beforeComment);
            AppPreferences.getInstance().putValue("COMMENTNORMAL", normalComment);

            String cellId = CommonUtils.getCellId(context);
            // Fixed at 9955 here whatever the subscriber type is, unlike in generateQr.
            String operatorNumber = "9955";

            String businessName = AppPreferences.getInstance().getString("BusinessName", "Unknown");
            if (businessName.equals("Unknown") || businessName.isEmpty()) {
                String bname = AppPreferences.getInstance().getString("pg_login", "");
                businessName = bname.replace(",", ". ");
            }

            GPSTracker gpsTracker = new GPSTracker(context);
            SimpleDateFormat sdfr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            String dateTime = sdfr.format(new Date());

            String message = "";
            myMobile = AppPreferences.getInstance().getString("MOBILENO", "");
            // The amount goes into the @ field exactly as passed, with no parsing.
            message = cellId + "#" + businessName + "-" + myMobile + "@" + amount + "&" + operatorNumber + "β" + gpsTracker.getLatitude() + "γ" + gpsTracker.getLongitude() + "α" + dateTime + "`" + AppPreferences.getInstance().getString("AFTERCOMMENT", "") + "," + AppPreferences.getInstance().getString("BEFORECOMMENT", "") + "," + AppPreferences.getInstance().getString("COMMENTNORMAL", "");

            try {
                convertedText = AesGcmCipher.encrypt("YOUR_QR_SECRET_KEY", message);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            Bitmap qrCode = CommonUtils.generateQrWithOkLogo(convertedText + ApiUrls.qrUrlSuffix, context);
            // A null bitmap ends the call with no callback.
            if (qrCode != null)
                listener.showAmountQr(qrCode);
        } else {
            listener.showError(context.getResources().getString(R.string.limit_exceed));
        }
    }

    /**
     * Only amount is length-checked; biller can be any length but feeds the total below.
     */
    public void generateAmountQrWithComment(QrResultCallback listener, Context context, String amount, String comment, String biller, String afterComment, String beforeComment, String normalComment) {
        String convertedText = "", myMobile = "";

        if (amount.length() < 14) {
            // As in generateAmountQr, these writes must come before the message reads the comments
            // back.
            AppPreferences.getInstance().putValue("MY_QR_AMOUNT", amount);
            AppPreferences.getInstance().putValue("AFTERCOMMENT", afterComment);
            AppPreferences.getInstance().putValue("BEFORECOMMENT", beforeComment);
            AppPreferences.getInstance().putValue("COMMENTNORMAL", normalComment);

            String cellId = CommonUtils.getCellId(context);
            String operatorNumber = "9955";

            String businessName = AppPreferences.getInstance().getString("BusinessName", "Unknown");
            if (businessName.equals("Unknown") || businessName.isEmpty()) {
                String bname = AppPreferences.getInstance().getString("pg_login", "");
                businessName = bname.replace(",", ". ");
            }

            GPSTracker gpsTracker = new GPSTracker(context);
            SimpleDateFormat sdfr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            String dateTime = sdfr.format(new Date());
            // amount and biller must both parse as doubles, or NumberFormatException escapes. The
            // total keeps its fraction: 1500.75 + 200 gives 1700.75.
            BigDecimal totalAmount = BigDecimal.valueOf(Double.parseDouble(amount)).add(BigDecimal.valueOf(Double.parseDouble(biller)));

            String message = "";
            myMobile = AppPreferences.getInstance().getString("MOBILENO", "");
            // The "@" field carries the total, while "!" keeps the biller text as given.
            // The comment follows ">", and the "%CashInQR%" marker comes last.
            message = cellId + "#" + businessName + "-" + myMobile + "@" + totalAmount.stripTrailingZeros().toPlainString() + "&" + operatorNumber + "β" + gpsTracker.getLatitude() + "γ" + gpsTracker.getLongitude() + "α" + dateTime + "`" + AppPreferences.getInstance().getString("AFTERCOMMENT", "") + "," + AppPreferences.getInstance().getString("BEFORECOMMENT", "") + "," + AppPreferences.getInstance().getString("COMMENTNORMAL", "") + "!" + biller + ">" + comment + "%CashInQR%";

            try {
                convertedText = AesGcmCipher.encrypt("YOUR_QR_SECRET_KEY", message);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            Bitmap qrCode = CommonUtils.generateQrWithOkLogo(convertedText + ApiUrls.qrUrlSuffix, context);
            // Delivered through showAmountQr, the same callback the plain amount code uses.
            if (qrCode != null)
                listener.showAmountQr(qrCode);
        } else {
            listener.showError(context.getResources().getString(R.string.limit_exceed));
        }
    }


}
