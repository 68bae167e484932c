/*
 * Turns scanned QR content into payment-recipient details or validated ticket records, and reports
 * each outcome through one of two callback interfaces. Images arrive by content Uri and are
 * scaled, converted to a luminance bitmap and decoded with ZXing; already-decoded text or Result
 * objects enter the parsing methods directly. Payment text is decrypted with AesGcmCipher under a
 * fixed key string and cut at single-character delimiters into name, contact, merchant id,
 * reference and up to three comma-separated extra values, which go to ValidationListener. Ticket
 * text goes through decryptAndParse, is split on '-' or '@', is stamped with time and device
 * location, and is sent to PaymentCallback. Parsed values live in instance fields, in the static
 * reference and in two preference keys, and decryptAndParse must run before the ticket "OK" check
 * because it sets the expectedMobile that check reads.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.NotFoundException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeFullScreen;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeTransferFullScreen;
import com.melvivia.digitalkyats.ui.introduction.GPSTracker;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Locale;
import com.google.zxing.Result;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;

/**
 * One instance serves one scanner screen: the constructor fixes the context, callbacks and
 * full-screen mode, and every parse overwrites the same parsed-value fields. For that reason two
 * scans should not run through one instance at the same time.
 */
public class QrPaymentValidator implements ApiUrls {

    /**
     * Ticket fields are filled by the ticket branches just before onTicketValidated.
     * expectedMobile starts as "na" and is replaced on every decryptAndParse call, becoming ""
     * when the decrypted key carries no "----" suffix.
     */
    String txnType = "", senderCode = "", receiverCode = "", location = "", remarks = "", status = "", extraData = "", note = "", expectedMobile = "na", geoLocation = "";
    /**
     * Static, so the reference cut from the latest payment code (the text between the first '&'
     * and the first 'β') is visible to every instance and outlives this object until the next
     * parse overwrites it.
     */
    public static String reference = "";
    /**
     * paramOne to paramThree are never reset between calls. A code without a backtick section
     * therefore passes on whatever values an earlier scan left here, and merchantId likewise keeps
     * its last value until a branch reassigns it.
     */
    private String timestamp, maskedFrom, amount, merchantId = "", txnId, maskedTo, paramOne = "", paramTwo = "", paramThree = "";
    private Context context;
    /**
     * Request code 12 sends a decoded image to the ticket handlers instead of the payment parser.
     * Callers must start the scan with that same number for the routing in scanFromUri and
     * scanFromUriScaled to pick the ticket path.
     */
    private int payRequestCode = 12, secondaryRequestCode = 13;
    private ValidationListener listener;
    /**
     * Ticket results and decode failures for request code 12 are reported only through this
     * callback.
     */
    private PaymentCallback paymentCallback;
    /**
     * Boxed Boolean defaulting to false. When true, the parsers forward a CashInQR code to
     * processPaymentText instead of rejecting it with a toast and error 111.
     */
    private Boolean fullScreenMode = false;

    /**
     * Full-screen mode is inferred from the listener's concrete class. A listener that is neither
     * of the two scanner screens, nor a subclass of one, always gets the non-full-screen
     * behaviour.
     */
    public QrPaymentValidator(Context context, PaymentCallback paymentCallback, ValidationListener listener) {
        this.context = context;
        this.paymentCallback = paymentCallback;
        this.listener = listener;

        if (listener instanceof ScanQRCodeFullScreen || listener instanceof ScanQRCodeTransferFullScreen) {
            fullScreenMode = true;
        }
    }

    /**
     * paymentCallback stays null here, so use this constructor only in flows that never report a
     * ticket result or a request-code-12 failure.
     */
    public QrPaymentValidator(Context context, ValidationListener listener) {
        this.context = context;
        this.listener = listener;
        if (listener instanceof ScanQRCodeFullScreen || listener instanceof ScanQRCodeTransferFullScreen) {
            fullScreenMode = true;
        }
    }

    /**
     * Stretches the bitmap to exactly newWidth by newHeight with independent x and y factors, so
     * the aspect ratio changes unless it already matches; note that height comes first in the
     * parameter list. For a 1536x1080 source asked for (540, 768), the factors are 768/1536 = 0.5
     * and 540/1080 = 0.5, giving 768x540. The float casts keep the ratios from being truncated to
     * zero by integer division.
     */
    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
        int width = bitmapToScale.getWidth();
        int height = bitmapToScale.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) newWidth / width, (float) newHeight / height);
        // Passing filter false takes the nearest source pixel for each target pixel, without
        // blending neighbours.
        return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, m, false);
    }

    /**
     * Reads the image behind imgUri, stretches it to 768x540 and decodes it with ZXing, then
     * routes the Result by request code: 12 goes to handleTicketResult, 71 and 74 go straight to
     * the listener as a raw Result, and anything else goes to processScanResult. Failures outside
     * decoding, such as an unreadable Uri or a null bitmap from BitmapFactory, are only printed
     * and produce no callback.
     */
    public void scanFromUri(int requestCode, Uri imgUri) {
        try {
            // If the content cannot be decoded as an image, decodeStream yields null, scaleBitmap
            // then throws, and the outer catch prints the trace with no callback.
            Bitmap srcBitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imgUri));
            // The arguments are height 540 and width 768, so the decoder always sees a landscape
            // 768x540 image, whatever the source shape.
            Bitmap bitmap = scaleBitmap(srcBitmap, 540, 768);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // One int per pixel: the 768x540 target needs 414,720 entries.
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // The bitmap can be recycled at this point because getPixels has already copied
                // every colour into pixels, and only that array is used afterwards.
                bitmap.recycle();
                RGBLuminanceSource luminanceSource = new RGBLuminanceSource(width, height, pixels);
                // HybridBinarizer picks black and white by local thresholds across the image
                // rather than one global cut-off.
                BinaryBitmap bmp = new BinaryBitmap(new HybridBinarizer(luminanceSource));
                MultiFormatReader reader = new MultiFormatReader();
                try {
                    Result result;
                    // Only request code 71 passes POSSIBLE_FORMATS with every BarcodeFormat; all
                    // other codes decode with the reader's default settings.
                    if (71 == requestCode) {
                        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
                        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
                        reader.setHints(hints);
                        result = reader.decode(bmp, hints);


                    } else {
                        result = reader.decode(bmp);
                    }
                    if (payRequestCode == requestCode) {
                        handleTicketResult(requestCode, result);

                    } else if (71 == requestCode) {
                        // Codes 71 and 74 receive the undecoded Result and skip all decryption and
                        // field parsing in this class.
                        listener.successValidation(requestCode, result);
                    }
                    else if (74 == requestCode) {
                        listener.successValidation(requestCode, result);
                    } else {
                        // processScanResult reports only through the listener, so this route never
                        // touches paymentCallback.
                        processScanResult(requestCode, result);
                    }
                } catch (NotFoundException e) {

                    // With a listener present, a failed decode is reported as error 222 and the
                    // method returns before the stack trace is printed.
                    if (listener != null) {
                        listener.errorInValidation(requestCode, 222);
                        return;
                    } else {
                        if (payRequestCode == requestCode) {
                            paymentCallback.errorInValidation(requestCode, 111);
                        } else if (71 == requestCode) {
                            listener.errorInValidation(requestCode, 111);
                        } else {
                            listener.errorInValidation(requestCode, 111);
                        }
                    }
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses payment text that arrived already decoded, for example from handleRawText, and
     * reports through the listener with paymentFlag false. Text must be non-null and longer than
     * 30 characters. Rejected text and decrypted text in no recognised layout get 111; any
     * exception gets 114. The branches read the name after the first '#' up to the first '-', the
     * contact up to the first '@', the merchant id up to the first '&', the reference up to the
     * first 'β', and optional extra values after a backtick.
     */
    public void processScanText(int requestCode, String text) {
        try {
            // Cleared before anything else. A scan that fails, or takes a branch that never writes
            // this key, then leaves an empty value instead of the previous scan's details.
            AppPreferences.getInstance().put("SCAN_PAY_DETAILS_TWO", (Object) "");
            if (text != null) {
                if (!TextUtils.isEmpty(text) && text.length() > 30) {
                    // Codes tagged with the test marker have ",#%TEST%#" removed before
                    // decryption. Only the untagged backtick branch further down records
                    // SCAN_PAY_DETAILS_TWO.
                    if (text.contains("#%TEST%#")) {

                        // Only the exact sequence ",#%TEST%#" is removed. Text carrying the marker
                        // without the leading comma reaches decrypt with the marker still inside.
                        String decodedString = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", String.valueOf(text.replace(",#%TEST%#", "")));
                        // CashInQR is tested before the backtick and '#'/'&' layouts, so a cash-in
                        // code is never parsed as an ordinary payment here. In full-screen mode
                        // the original text, not decodedString, goes to processPaymentText, which
                        // strips the marker and decrypts it again.
                        if (decodedString.contains("CashInQR")) {
                            if (fullScreenMode) {
                                processPaymentText(requestCode, text);
                            } else {
                                // Outside full-screen mode a cash-in code gets both a toast and
                                // error 111. The listener should not show a second message for
                                // this case unless it wants two.
                                AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error_cash_in_, false);

                                listener.errorInValidation(requestCode, 111);
                            }
                        }
                        else if (!decodedString.isEmpty() && decodedString.contains("`")) {
                            String subString = "";
                            // split on the backtick puts the extra values in element 1. For
                            // "#Shop-09123@M7&R1β`a,b,c" that element is "a,b,c".
                            String[] Breads = decodedString.split("`");
                            if (Breads != null) {
                                // A decrypted string that ends with its only backtick has no
                                // element 1, so subString stays "" and the params keep their
                                // earlier values.
                                if (Breads.length > 1) {
                                    subString = Breads[1];
                                }
                                if (subString != null && !AppUtils2.isBlank(subString)) {
                                    String[] SplitBreads = subString.split(",");
                                    if (SplitBreads != null && SplitBreads.length > 0) {
                                        // Each index sits in its own try. A list with fewer than
                                        // three values sets what it has and leaves the remaining
                                        // fields holding earlier values; with "a,b" only paramOne
                                        // and paramTwo change.
                                        try {
                                            paramOne = SplitBreads[0];
                                        } catch (Exception e) {
                                        }
                                        try {
                                            paramTwo = SplitBreads[1];
                                        } catch (Exception e) {
                                        }
                                        try {
                                            paramThree = SplitBreads[2];
                                        } catch (Exception e) {
                                        }

                                    }
                                }

                            }

                            // With decodedString "#Shop-09123@M7&R1β`a,b,c", name is "Shop",
                            // contactNo is "09123", merchantId is "M7" and reference is "R1". Each
                            // cut uses the first occurrence of its delimiter, so a '-' inside the
                            // name ends the name early. An end delimiter that is missing or comes
                            // before its start makes substring throw, which the outer catch
                            // reports as 114.
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                }
                            } else {
                            }
                            // paymentFlag false marks a plain scan; among the payment parsers,
                            // only processPaymentText reports true.
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);

                        }
                        else if (!decodedString.isEmpty() && decodedString.contains("#") && decodedString.contains("&")) {

                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                }
                            } else {
                            }

                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);

                        }
                        else {
                            // Decrypted text with none of the expected markers is rejected with
                            // 111.
                            listener.errorInValidation(requestCode, 111);
                        }

                    } else {

                        String scanDetails = "";
                        String decodedString = "";
                        // Untagged text is decrypted as it stands. If decryption throws, the outer
                        // catch reports 114.
                        decodedString = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", String.valueOf(text));

                        if (decodedString.contains("CashInQR")) {
                            if (fullScreenMode) {
                                processPaymentText(requestCode, text);
                            } else {
                                AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error_cash_in_, false);

                                listener.errorInValidation(requestCode, 111);
                            }
                        }
                        else if (!decodedString.isEmpty() && (decodedString.contains("`"))) {
                            String subString = "";
                            String[] Breads = decodedString.split("`");
                            if (Breads != null) {
                                if (Breads.length > 1) {
                                    subString = Breads[1];
                                }
                                if (subString != null && !AppUtils2.isBlank(subString)) {
                                    String[] SplitBreads = subString.split(",");
                                    if (SplitBreads != null && SplitBreads.length > 0) {
                                        try {
                                            paramOne = SplitBreads[0];
                                        } catch (Exception e) {
                                        }
                                        try {
                                            paramTwo = SplitBreads[1];
                                        } catch (Exception e) {
                                        }
                                        try {
                                            paramThree = SplitBreads[2];
                                        } catch (Exception e) {
                                        }
                                        // The fourth and fifth comma values are joined with '~'
                                        // into scanDetails: "a,b,c,d,e" gives "d~e", "a,b,c,d"
                                        // gives "d", and three values or fewer give "".
                                        if (SplitBreads.length > 3) {
                                            scanDetails = SplitBreads[3];
                                        }
                                        if (SplitBreads.length > 4) {
                                            scanDetails = scanDetails + "~" + SplitBreads[4];
                                        }

                                    }
                                }

                            }

                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                }
                            } else {
                            }
                            // Written just before the listener call so the receiving screen can
                            // read it from preferences. The tagged branches never store it and
                            // leave the empty value set at the start of the method.
                            AppPreferences.getInstance().put("SCAN_PAY_DETAILS_TWO", (Object) scanDetails);
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);

                        }
                        else if (!decodedString.isEmpty() && decodedString.contains("#") && decodedString.contains("&")) {


                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                }
                            } else {
                            }

                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);

                        }
                        else {
                            listener.errorInValidation(requestCode, 111);
                        }
                    }


                } else {
                    // Text of 30 characters or fewer is rejected with 111 before any decryption is
                    // tried.
                    listener.errorInValidation(requestCode, 111);
                }
            } else {
                // Null text is rejected the same way, with 111.
                listener.errorInValidation(requestCode, 111);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in parsing or decryption, including one thrown by the listener's own
            // success callback, is reported as 114.
            listener.errorInValidation(requestCode, 114);
        }
    }

    /**
     * Parses a payment code that must name this device's own number as sender, and reports with
     * paymentFlag true. Besides the usual cuts, it reads extra values between the first backtick
     * and the first '!', and a sender number between the first '>' and the first '%'. A code whose
     * contact equals the stored MOBILENO, or whose sender differs from it, shows a toast and
     * returns with no listener callback. Exceptions are only printed, so the caller hears nothing
     * on malformed input.
     */
    public void processPaymentText(int requestCode, String ocrResult) {
        if (ocrResult != null) {
            try {
                // A null ocrResult is already excluded by the outer check, so the only early
                // rejection that reaches the listener is for text of 30 characters or fewer.
                if (ocrResult != null && ocrResult.length() > 30) {
                    if (ocrResult.contains("#%TEST%#")) {

                        String decodedString = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", String.valueOf(ocrResult.replace(",#%TEST%#", "")));

                        if (!decodedString.isEmpty() && decodedString.contains("`")) {
                            // BN runs from just after the first backtick up to the first '!'. For
                            // "...`a,b,c!..." it is "a,b,c". If '!' is absent or comes before the
                            // backtick, substring throws and the method ends without a callback.
                            String BN = decodedString.substring(decodedString.indexOf('`') + 1, decodedString.indexOf('!'));
                            if (BN != null && !AppUtils2.isBlank(BN)) {
                                String[] SPLITBN = BN.split(",");
                                if (SPLITBN != null && SPLITBN.length > 0) {
                                    // Requires at least three comma values. With fewer, indexing
                                    // throws and the method ends through the catch with no
                                    // callback.
                                    paramOne = SPLITBN[0];
                                    paramTwo = SPLITBN[1];
                                    paramThree = SPLITBN[2];
                                }
                            }
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            // Refuses payment to the device's own number. The contact from the
                            // code is compared with the stored MOBILENO, which defaults to "" when
                            // unset.
                            if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                return;
                            }
                            // The sender number embedded between '>' and '%' must equal MOBILENO.
                            // Otherwise a qrcode_error toast is shown and nothing is reported to
                            // the listener.
                            String senderNo = decodedString.substring(decodedString.indexOf('>') + 1, decodedString.indexOf('%'));
                            if (!senderNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error, false);
                                return;
                            }
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {

                                }
                            } else {
                            }

                            // paymentFlag true tells the listener that this result passed the
                            // sender and own-number checks above.
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, true);
                        } else if (!decodedString.isEmpty() && decodedString.contains("#") && decodedString.contains("&")) {
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                return;
                            }
                            String senderNo = decodedString.substring(decodedString.indexOf('>') + 1, decodedString.indexOf('%'));
                            if (!senderNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error, false);
                                return;
                            }
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                } else {
                                }
                            }
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, true);
                        } else {
                            // Decrypted text in no recognised layout gets 111, the only listener
                            // callback on this path apart from the success calls.
                            listener.errorInValidation(requestCode, 111);
                        }
                    } else {

                        String decodedString = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", String.valueOf(ocrResult));
                        if (!decodedString.isEmpty() && decodedString.contains("`")) {
                            String BN = decodedString.substring(decodedString.indexOf('`') + 1, decodedString.indexOf('!'));
                            // Each index is checked against the array length before it is read, so
                            // "a" sets only paramOne and leaves the other two unchanged.
                            if (!TextUtils.isEmpty(BN) && !AppUtils2.isBlank(BN)) {
                                String[] SPLITBN = BN.split(",");
                                if (SPLITBN.length > 0)
                                    paramOne = SPLITBN[0];
                                if (SPLITBN.length > 1)
                                    paramTwo = SPLITBN[1];
                                if (SPLITBN.length > 2)
                                    paramThree = SPLITBN[2];
                            }
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                return;
                            }
                            String senderNo = decodedString.substring(decodedString.indexOf('>') + 1, decodedString.indexOf('%'));
                            if (!senderNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error, false);
                                return;
                            }
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                } else {
                                }
                            } else {
                            }
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, true);
                        } else if (!decodedString.isEmpty() && (decodedString.contains("#") && decodedString.contains("&"))) {
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                return;
                            }
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                } else {
                                }
                            } else {
                            }
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, true);
                        } else {
                            listener.errorInValidation(requestCode, 111);
                        }
                    }
                } else {
                    // Null input is ignored silently by the outer check, but non-null text of 30
                    // characters or fewer gets error 111.
                    listener.errorInValidation(requestCode, 111);
                }
            } catch (Exception e) {
                // Decryption errors, missing delimiters and listener exceptions all end here with
                // a printed trace and no callback.
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses a decoded ZXing Result for payment screens. Plaintext markers are checked before any
     * decryption: first the test marker, then "Encrypted", then sender-account and sender-name
     * labels; only text matching none of them is decrypted directly. Codes recognised in plaintext
     * are handed back under the fixed request codes 1429 and 1428 instead of the caller's code, so
     * listeners must handle those numbers. A null result does nothing; text of 30 characters or
     * fewer gets 111, and any exception gets 114.
     */
    public void  processScanResult(int requestCode, Result result) {
        try {
            // Cleared first, as in processScanText, so that only the untagged backtick branch
            // below can leave a non-empty value, and it does so only when the request code is not
            // 6569.
            AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) "");
            if (result != null) {
                String ocrResult = result.getText();
                if (ocrResult != null && ocrResult.length() > 30) {
                    if (ocrResult.contains("#%TEST%#")) {
                        String decodedString = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", String.valueOf(ocrResult.replace(",#%TEST%#", "")));
                        if (decodedString.contains("CashInQR")) {
                            if (fullScreenMode) {
                                processPaymentText(requestCode, ocrResult);
                            } else {
                                AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error_cash_in_, false);

                                listener.errorInValidation(requestCode, 111);
                            }
                        }
                        else if (!decodedString.isEmpty() && decodedString.contains("`")) {

                            String subString = "";
                            String[] Breads = decodedString.split("`");
                            if (Breads != null) {
                                if (Breads.length > 1) {
                                    subString = Breads[1];
                                }
                                if (subString != null && !AppUtils2.isBlank(subString)) {
                                    String[] SplitBreads = subString.split(",");
                                    if (SplitBreads != null && SplitBreads.length > 0) {
                                        // There are no length checks here. A backtick section with
                                        // fewer than three comma values makes indexing throw, and
                                        // the outer catch reports 114.
                                        paramOne = SplitBreads[0];
                                        paramTwo = SplitBreads[1];
                                        paramThree = SplitBreads[2];
                                    }
                                }

                            }
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            // The self-payment check returns after the toast without any listener
                            // callback, so the screen must not wait for one.
                            if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                return;
                            }
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                }
                            } else {
                            }
                            // This branch also skips the '>'/'%' sender check that
                            // processPaymentText applies, and it reports paymentFlag false.
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);
                        }
                        else if (!decodedString.isEmpty() && decodedString.contains("#") && decodedString.contains("&")) {
                            String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                            String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                            if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                return;
                            }
                            merchantId = extractMerchantId(decodedString);
                            reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                            if (!merchantId.isEmpty()) {
                                if (!merchantId.equals("0")) {
                                } else {
                                }
                            } else {
                            }
                            listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);

                        }
                        else {
                            listener.errorInValidation(requestCode, 111);
                        }
                    }
                   else if (ocrResult.contains("Encrypted")) {
                        listener.successValidation(1429, result);
                    }
                    else {
                        if (ocrResult != null && ocrResult.toLowerCase().contains("ReceiverName")) {
                            String[] SplitStrings = ocrResult.split(",");
                            String name = SplitStrings[0].replace("ReceiverName :", ", ");
                            String contactNo = SplitStrings[5].replace("Amount :", "");
                            String amount = SplitStrings[1].replace("SenderAccountNo :", "");
                            listener.successValidation(requestCode, name, contactNo, amount, paramOne, paramTwo, paramThree, false);
                        }
                        else if (ocrResult != null && ocrResult.toLowerCase().contains("senderaccountno".toLowerCase()) && ocrResult.toLowerCase().contains("sendername".toLowerCase())) {
                            listener.successValidation(1428, result);
                        } else {

                            String decodedString = "";

                                // Everything not claimed by a plaintext marker is treated as
                                // encrypted. A decryption failure that throws lands in the outer
                                // catch as 114.
                                decodedString = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", String.valueOf(ocrResult));

                            if (decodedString.contains("CashInQR")) {
                                if (fullScreenMode) {
                                    processPaymentText(requestCode, ocrResult);
                                } else {
                                    AppUtils2.showCustomToastBoxed(context, R.string.qrcode_error_cash_in_, false);

                                    listener.errorInValidation(requestCode, 111);
                                }
                            }
                           else if (!decodedString.isEmpty() && (decodedString.contains("`"))) {

                                String scanDetails = "";
                                String subString = "";
                                String[] Breads = decodedString.split("`");
                                if (Breads != null && Breads.length > 0) {
                                    if (Breads.length > 1) {
                                        subString = Breads[1];
                                    }
                                    // TextUtils.isEmpty handles the "" left when the decrypted
                                    // text has no second element after the backtick split.
                                    if (!TextUtils.isEmpty(subString) && !AppUtils2.isBlank(subString)) {
                                        String[] SplitBreads = subString.split(",");
                                        if (SplitBreads != null && SplitBreads.length > 0) {
                                            try {
                                                paramOne = SplitBreads[0];
                                            } catch (Exception e) {
                                            }
                                            try {
                                                paramTwo = SplitBreads[1];
                                            } catch (Exception e) {
                                            }
                                            try {
                                                paramThree = SplitBreads[2];
                                            } catch (Exception e) {
                                            }
                                            // The same '~' join as in processScanText: "a,b,c,d,e"
                                            // yields "d~e" and is stored below under
                                            // SCAN_PAY_DETAILS.
                                            if (SplitBreads.length > 3) {
                                                scanDetails = SplitBreads[3];
                                            }
                                            if (SplitBreads.length > 4) {
                                                scanDetails = scanDetails + "~" + SplitBreads[4];
                                            }

                                        }
                                    }

                                }


                                String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                                String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                                if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                    AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                    return;
                                }
                                merchantId = extractMerchantId(decodedString);

                                reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                                if (!merchantId.isEmpty()) {
                                    if (!merchantId.equals("0")) {
                                    }
                                } else {
                                }
                                // Request code 6569 still runs the field parsing and self-payment
                                // check above, but it receives the raw Result and does not get
                                // SCAN_PAY_DETAILS written.
                                if (requestCode == 6569) {
                                    listener.successValidation(requestCode, result);
                                } else {
                                    AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) scanDetails);
                                    listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);
                                }
                            } else if (!decodedString.isEmpty() && decodedString.contains("#") && decodedString.contains("&")) {

                                String name = decodedString.substring(decodedString.indexOf('#') + 1, decodedString.indexOf('-'));
                                String contactNo = decodedString.substring(decodedString.indexOf('-') + 1, decodedString.indexOf('@'));
                                if (contactNo.equals(AppPreferences.getInstance().get("MOBILENO", ""))) {
                                    AppUtils2.showCustomToastString(context, context.getString(R.string.cant_make_payment_to_own_no), false);
                                    return;
                                }
                                merchantId = extractMerchantId(decodedString);
                                reference = decodedString.substring(decodedString.indexOf("&") + 1, decodedString.indexOf('β'));
                                if (!merchantId.isEmpty()) {
                                    if (!merchantId.equals("0")) {

                                    }
                                } else {

                                }

                                listener.successValidation(requestCode, name, merchantId, contactNo, paramOne, paramTwo, paramThree, false);
                            } else {
                                listener.errorInValidation(requestCode, 111);
                            }
                        }
                    }
                } else {
                    // Short text, 30 characters or fewer, is rejected with 111 without being
                    // decrypted.
                    listener.errorInValidation(requestCode, 111);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception reaches the listener as 114, including one raised by indexing a short
            // backtick list.
            listener.errorInValidation(requestCode, 114);
        }
    }

    /**
     * Validates a ticket from a decoded barcode and reports only through paymentCallback. The text
     * is reduced either to a decrypted "OK" record, via decryptAndParse when it contains "---", or
     * kept as a TICKETQR record; anything else becomes "" and is rejected with 111. An "OK" record
     * also needs the stored MOBILENO to equal expectedMobile, otherwise 113. Exceptions, including
     * records with too few parts, are printed without a callback.
     */
    public void handleTicketResult(int requestCode, Result barcodeResult) {
        // Read outside the try, so a null barcodeResult throws out of this method instead of being
        // printed here.
        String format = barcodeResult.getBarcodeFormat().toString();
        try {
            if (!format.equals("")) {
                String qrTicketRes = barcodeResult.getText();
                if (qrTicketRes.contains("#%TEST%#")) {
                    qrTicketRes = qrTicketRes.replace(",#%TEST%#", "");
                    if (qrTicketRes.contains("---")) {
                        // decryptAndParse also sets expectedMobile, which the "OK" check below
                        // reads, so it must run first. On a caught decryption failure it returns
                        // "na", which contains neither "OK" nor "TICKETQR" and is rejected with
                        // 111.
                        qrTicketRes = decryptAndParse(qrTicketRes);
                    } else if (qrTicketRes.contains("TICKETQR")) {
                        qrTicketRes = qrTicketRes;
                    } else {
                        qrTicketRes = "";
                    }
                    // The "OK" test is a substring match anywhere in the decrypted text. QR_CODE
                    // is the ZXing format name, so other barcode symbologies never reach the
                    // ticket fields.
                    if (format.equals("QR_CODE") && qrTicketRes.toString().contains("OK")) {
                        if (AppPreferences.getInstance().get("MOBILENO", "").equals(expectedMobile)) {
                            // The record is split on '-' and needs at least 16 parts. Indexes 1 to
                            // 5 and 9 to 15 are read, while index 0 and indexes 6 to 8 are
                            // skipped. A field that itself contains '-' shifts every later index.
                            String[] qrTekets = qrTicketRes.toString().split("-");
                            maskedFrom = qrTekets[1];
                            merchantId = qrTekets[2];
                            txnId = qrTekets[3];
                            amount = qrTekets[4];
                            maskedTo = qrTekets[5];
                            txnType = qrTekets[9];
                            senderCode = qrTekets[10];
                            receiverCode = qrTekets[11];
                            location = qrTekets[12];
                            remarks = qrTekets[13];
                            status = qrTekets[14];
                            extraData = qrTekets[15];
                            // Location is taken at validation time from the device, not from the
                            // ticket, and falls back to "0.0,0.0" when no fix is available.
                            geoLocation = normalizeLocation();
                            // Locale.ENGLISH keeps digits and separators in the yyyy-MM-dd
                            // HH:mm:ss pattern in Western form whatever the device language. The
                            // time is the device's local time zone.
                            timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                            // The arguments are positional and do not follow the parameter names:
                            // maskedTo goes to account, maskedFrom to referenceNo, txnType to
                            // paymentMode, senderCode to creditedTo, receiverCode to debitFrom and
                            // status to reason. The stored MOBILENO and pg_login preferences fill
                            // contact and pgLogin.
                            paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                        } else {
                            // A valid "OK" ticket issued for a different number, or for an empty
                            // expectedMobile while MOBILENO is set, is rejected with 113.
                            paymentCallback.errorInValidation(requestCode, 113);
                        }
                    } else if (format.equals("QR_CODE") && qrTicketRes.toString().contains("TICKETQR")) {
                        // A TICKETQR record is split on '@' and needs at least 10 parts. Indexes
                        // 2, 3, 4, 8 and 9 are read, and the remaining fields get fixed values:
                        // masked numbers, "Train_Ticket", "na" codes and a 0.0,0.0 location. No
                        // mobile-number check applies to this record type.
                        String[] qrTekets = qrTicketRes.toString().split("@");
                        maskedFrom = "XXXXXXXXXX";
                        merchantId = qrTekets[2];
                        txnId = qrTekets[3];
                        amount = qrTekets[4];
                        maskedTo = "XXXXXXXXXX";
                        txnType = ("Train_Ticket");
                        senderCode = "na";
                        receiverCode = "na";
                        location = "0.0,0.0";
                        remarks = "na";
                        status = qrTekets[8];
                        extraData = qrTekets[9];
                        geoLocation = normalizeLocation();
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                    } else {
                        // A record in neither layout, or a barcode other than QR_CODE, gets 111.
                        paymentCallback.errorInValidation(requestCode, 111);
                    }
                } else {
                    if (qrTicketRes.contains("---")) {
                        // On the untagged path a decryption exception is absorbed here and treated
                        // as an unrecognised code, so it becomes error 111 instead of ending the
                        // method.
                        try {
                            qrTicketRes = decryptAndParse(qrTicketRes);
                        } catch (Exception e) {
                            qrTicketRes = "";
                        }
                    } else if (qrTicketRes.contains("TICKETQR")) {
                        qrTicketRes = qrTicketRes;
                    } else {
                        qrTicketRes = "";
                    }
                    if (format.equals("QR_CODE") && qrTicketRes.toString().contains("OK")) {
                        if (AppPreferences.getInstance().get("MOBILENO", "").equals(expectedMobile)) {
                            String[] qrTekets = qrTicketRes.toString().split("-");
                            maskedFrom = qrTekets[1];
                            merchantId = qrTekets[2];
                            txnId = qrTekets[3];
                            amount = qrTekets[4];
                            maskedTo = qrTekets[5];
                            txnType = qrTekets[9];
                            senderCode = qrTekets[10];
                            receiverCode = qrTekets[11];
                            location = qrTekets[12];
                            remarks = qrTekets[13];
                            status = qrTekets[14];
                            extraData = qrTekets[15];
                            geoLocation = normalizeLocation();
                            timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                            paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                        } else {
                            paymentCallback.errorInValidation(requestCode, 113);
                        }
                    } else if (format.equals("QR_CODE") && qrTicketRes.toString().contains("TICKETQR")) {
                        String[] qrTekets = qrTicketRes.toString().split("@");
                        maskedFrom = "XXXXXXXXXX";
                        merchantId = qrTekets[2];
                        txnId = qrTekets[3];
                        amount = qrTekets[4];
                        maskedTo = "XXXXXXXXXX";
                        txnType = ("Train_Ticket");
                        senderCode = "na";
                        receiverCode = "na";
                        location = "0.0,0.0";
                        remarks = "na";
                        status = qrTekets[8];
                        extraData = qrTekets[9];
                        geoLocation = normalizeLocation();
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                    } else {
                        paymentCallback.errorInValidation(requestCode, 111);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions end here with a printed trace and no call to paymentCallback, so the
            // screen is not told about a malformed ticket.
            e.printStackTrace();
        }
    }

    /**
     * Scales the image so the longer side becomes add while keeping the aspect ratio, with
     * bilinear filtering. For 1000x500 and add 500, scale is 2.0, giving 500x250; for 500x1000,
     * scale is 0.5, giving 250x500; a square image takes the else branch and becomes add by add.
     * Smaller images are enlarged too, since add applies whatever the input size.
     */
    public Bitmap scaleBitmapToMax(Bitmap input, int add) {

        float scale = (float) input.getWidth() / (float) input.getHeight();
        int newWidth, newHeight;
        if (scale > 1) {
            // The int cast truncates: for 1000x300 and add 500, scale is about 3.33 and the height
            // comes out as 150.
            newHeight = (int) (add / scale);
            newWidth = add;
        } else {
            newWidth = (int) (add * scale);
            newHeight = add;
        }
        return Bitmap.createScaledBitmap(input, newWidth, newHeight, true);
    }

    /**
     * Runs the same decode pipeline as scanFromUri but keeps the aspect ratio with the longer side
     * at 500 pixels and closes the input stream. Every result outside codes 71 and 74 goes through
     * handleScanResult, which falls back to payment parsing when the code is not a ticket. A
     * missed decode reports 111, through paymentCallback for code 12 and through the listener
     * otherwise.
     */
    public void scanFromUriScaled(int requestCode, Uri imgUri) {
        try {

            InputStream is2 = context.getContentResolver().openInputStream(imgUri);
            Bitmap srcBitmapScale = BitmapFactory.decodeStream(is2);
            // The stream is closed as soon as decodeStream has consumed it; the null check covers
            // a stream that could not be opened.
            if (is2 != null) {
                is2.close();
            }
            // A null bitmap from decodeStream makes scaleBitmapToMax throw, which the outer catch
            // prints without any callback.
            Bitmap bitmap = scaleBitmapToMax(srcBitmapScale, 500);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // Recycling after getPixels is possible because decoding works only from the
                // copied pixels array.
                bitmap.recycle();
                RGBLuminanceSource luminanceSource = new RGBLuminanceSource(width, height, pixels);

                BinaryBitmap bmp = new BinaryBitmap(new HybridBinarizer(luminanceSource));
                MultiFormatReader reader = new MultiFormatReader();
                try {
                    Result result;
                    if (71 == requestCode) {
                        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
                        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
                        reader.setHints(hints);
                        result = reader.decode(bmp, hints);
                    }
                    else {
                        result = reader.decode(bmp);
                    }
                    if (payRequestCode == requestCode) {
                        // Request code 12 and all other codes outside 71 and 74 take the same
                        // handler here; the separate branch only keeps the structure parallel to
                        // scanFromUri.
                        handleScanResult(requestCode, result);
                    } else if (71 == requestCode) {
                        listener.successValidation(requestCode, result);
                    }
                    else if (74 == requestCode) {
                        listener.successValidation(requestCode, result);
                    }
                    else {
                        handleScanResult(requestCode, result);
                    }
                } catch (NotFoundException e) {

                    if (payRequestCode == requestCode) {
                        // Only code 12 reports through paymentCallback, so this path needs the
                        // three-argument constructor.
                        paymentCallback.errorInValidation(requestCode, 111);
                    } else if (71 == requestCode) {
                        listener.errorInValidation(requestCode, 111);
                    }
                    else {
                        listener.errorInValidation(requestCode, 111);
                    }

                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticket-first handler. A decoded ticket goes to paymentCallback exactly as in
     * handleTicketResult, but every case that is not a valid ticket for this device, including an
     * "OK" record issued for another number, is handed to processScanResult instead of being
     * rejected. Text containing "EncryptedString" without the test marker skips ticket parsing
     * entirely.
     */
    public void handleScanResult(int requestCode, Result barcodeResult) {
        String format = barcodeResult.getBarcodeFormat().toString();
        try {
            if (!format.equals("")) {

                String qrTicketRes = barcodeResult.getText();
                if (qrTicketRes.contains("#%TEST%#")) {
                    qrTicketRes = qrTicketRes.replace(",#%TEST%#", "");
                    if (qrTicketRes.contains("---")) {
                        qrTicketRes = decryptAndParse(qrTicketRes);
                    } else if (qrTicketRes.contains("TICKETQR")) {
                        qrTicketRes = qrTicketRes;
                    } else {
                        qrTicketRes = "";
                    }
                    if (format.equals("QR_CODE") && qrTicketRes.toString().contains("OK")) {
                        // A valid "OK" ticket for another number is not an error here; the
                        // original barcodeResult falls through to payment parsing.
                        if (AppPreferences.getInstance().get("MOBILENO", "").equals(expectedMobile)) {
                            String[] qrTekets = qrTicketRes.toString().split("-");
                            maskedFrom = qrTekets[1];
                            merchantId = qrTekets[2];
                            txnId = qrTekets[3];
                            amount = qrTekets[4];
                            maskedTo = qrTekets[5];
                            txnType = qrTekets[9];
                            senderCode = qrTekets[10];
                            receiverCode = qrTekets[11];
                            location = qrTekets[12];
                            remarks = qrTekets[13];
                            status = qrTekets[14];
                            extraData = qrTekets[15];
                            geoLocation = normalizeLocation();
                            timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                            paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                        } else {
                            // The whole original Result is passed on, so processScanResult sees
                            // the tagged text again and strips the marker itself.
                            processScanResult(requestCode, barcodeResult);

                        }
                    } else if (format.equals("QR_CODE") && qrTicketRes.toString().contains("TICKETQR")) {
                        String[] qrTekets = qrTicketRes.toString().split("@");
                        maskedFrom = "XXXXXXXXXX";
                        merchantId = qrTekets[2];
                        txnId = qrTekets[3];
                        amount = qrTekets[4];
                        maskedTo = "XXXXXXXXXX";
                        txnType = ("Train_Ticket");
                        senderCode = "na";
                        receiverCode = "na";
                        location = "0.0,0.0";
                        remarks = "na";
                        status = qrTekets[8];
                        extraData = qrTekets[9];
                        geoLocation = normalizeLocation();
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                    } else {
                        // Anything not recognised as a ticket, including a payment code, reaches
                        // the payment parser from here.
                        processScanResult(requestCode, barcodeResult);
                    }
                }
               else if (qrTicketRes.contains("EncryptedString")) {
                    processScanResult(requestCode, barcodeResult);
                }
                else {
                    // A decryptAndParse exception on this untagged path is not absorbed as it is
                    // in handleTicketResult; it ends the method in the catch with no callback to
                    // either interface.
                    if (qrTicketRes.contains("---")) {
                        qrTicketRes = decryptAndParse(qrTicketRes);
                    } else if (qrTicketRes.contains("TICKETQR")) {
                        qrTicketRes = qrTicketRes;
                    } else {
                        qrTicketRes = "";
                    }
                    if (format.equals("QR_CODE") && qrTicketRes.toString().contains("OK")) {
                        if (AppPreferences.getInstance().get("MOBILENO", "").equals(expectedMobile)) {
                            String[] qrTekets = qrTicketRes.toString().split("-");
                            maskedFrom = qrTekets[1];
                            merchantId = qrTekets[2];
                            txnId = qrTekets[3];
                            amount = qrTekets[4];
                            maskedTo = qrTekets[5];
                            txnType = qrTekets[9];
                            senderCode = qrTekets[10];
                            receiverCode = qrTekets[11];
                            location = qrTekets[12];
                            remarks = qrTekets[13];
                            status = qrTekets[14];
                            extraData = qrTekets[15];
                            geoLocation = normalizeLocation();
                            timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                            paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("names", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                        } else {

                            processScanResult(requestCode, barcodeResult);
                        }
                    } else if (format.equals("QR_CODE") && qrTicketRes.toString().contains("TICKETQR")) {
                        String[] qrTekets = qrTicketRes.toString().split("@");
                        maskedFrom = "XXXXXXXXXX";
                        merchantId = qrTekets[2];
                        txnId = qrTekets[3];
                        amount = qrTekets[4];
                        maskedTo = "XXXXXXXXXX";
                        txnType = ("Train_Ticket");
                        senderCode = "na";
                        receiverCode = "na";
                        location = "0.0,0.0";
                        remarks = "na";
                        status = qrTekets[8];
                        extraData = qrTekets[9];
                        geoLocation = normalizeLocation();
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                    } else {
                        processScanResult(requestCode, barcodeResult);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for scanner text that arrived as a plain string. It trims the text and tries the
     * ticket layouts first. Every path that does not end in onTicketValidated hands the original,
     * untrimmed rawQrText to processScanText, which reports through the listener. rawQrText must
     * be non-null, because trim runs before the try.
     */
    public void handleRawText(int requestCode, String rawQrText) {
        String format = rawQrText.trim();
        try {
            if (TextUtils.isEmpty(format) || format.equals("null")) {
                String qrTicketRes = format;
                if (qrTicketRes.contains("---")) {
                    qrTicketRes = decryptAndParse(qrTicketRes);
                } else if (qrTicketRes.contains("TICKETQR")) {
                    qrTicketRes = qrTicketRes;
                } else {
                    qrTicketRes = "";
                }

                if (format.equals("QR_CODE") && qrTicketRes.toString().contains("OK")) {

                    if (AppPreferences.getInstance().get("MOBILENO", "").equals(expectedMobile)) {
                        String[] qrTekets = qrTicketRes.toString().split("-");
                        maskedFrom = qrTekets[1];
                        merchantId = qrTekets[2];
                        txnId = qrTekets[3];
                        amount = qrTekets[4];
                        maskedTo = qrTekets[5];
                        txnType = qrTekets[9];
                        senderCode = qrTekets[10];
                        receiverCode = qrTekets[11];
                        location = qrTekets[12];
                        remarks = qrTekets[13];
                        status = qrTekets[14];
                        extraData = qrTekets[15];
                        geoLocation = normalizeLocation();
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                    } else {

                        // A ticket for another number is retried as a payment code rather than
                        // reported as 113.
                        processScanText(requestCode, rawQrText);
                    }
                } else if (format.equals("QR_CODE") && qrTicketRes.toString().contains("TICKETQR")) {
                    String[] qrTekets = qrTicketRes.toString().split("@");
                    maskedFrom = "XXXXXXXXXX";
                    merchantId = qrTekets[2];
                    txnId = qrTekets[3];
                    amount = qrTekets[4];
                    maskedTo = "XXXXXXXXXX";
                    txnType = ("Train_Ticket");
                    senderCode = "na";
                    receiverCode = "na";
                    location = "0.0,0.0";
                    remarks = "na";
                    status = qrTekets[8];
                    extraData = qrTekets[9];
                    geoLocation = normalizeLocation();
                    timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                    paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                } else {

                    processScanText(requestCode, rawQrText);
                }

            } else {
                if (format.contains("#%TEST%#")) {

                    // Only the exact ",#%TEST%#" sequence is removed before the ticket checks. The
                    // fallback still passes the untouched rawQrText, and processScanText strips
                    // the marker again itself.
                    String strippedText = format.replace(",#%TEST%#", "");
                    String qrTicketRes = strippedText;
                    if (qrTicketRes.contains("---")) {
                        qrTicketRes = decryptAndParse(qrTicketRes);
                    } else if (qrTicketRes.contains("TICKETQR")) {
                        qrTicketRes = qrTicketRes;
                    } else {
                        qrTicketRes = "";
                    }
                    if (strippedText.equals("QR_CODE") && qrTicketRes.toString().contains("OK")) {
                        if (AppPreferences.getInstance().get("MOBILENO", "").equals(expectedMobile)) {
                            String[] qrTekets = qrTicketRes.toString().split("-");
                            maskedFrom = qrTekets[1];
                            merchantId = qrTekets[2];
                            txnId = qrTekets[3];
                            amount = qrTekets[4];
                            maskedTo = qrTekets[5];
                            txnType = qrTekets[9];
                            senderCode = qrTekets[10];
                            receiverCode = qrTekets[11];
                            location = qrTekets[12];
                            remarks = qrTekets[13];
                            status = qrTekets[14];
                            extraData = qrTekets[15];
                            geoLocation = normalizeLocation();
                            timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                            paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                        } else {

                            processScanText(requestCode, rawQrText);
                        }
                    } else if (strippedText.equals("QR_CODE") && qrTicketRes.toString().contains("TICKETQR")) {
                        String[] qrTekets = qrTicketRes.toString().split("@");
                        maskedFrom = "XXXXXXXXXX";
                        merchantId = qrTekets[2];
                        txnId = qrTekets[3];
                        amount = qrTekets[4];
                        maskedTo = "XXXXXXXXXX";
                        txnType = ("Train_Ticket");
                        senderCode = "na";
                        receiverCode = "na";
                        location = "0.0,0.0";
                        remarks = "na";
                        status = qrTekets[8];
                        extraData = qrTekets[9];
                        geoLocation = normalizeLocation();
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                        paymentCallback.onTicketValidated(requestCode, txnId, merchantId, maskedTo, maskedFrom, AppPreferences.getInstance().get("MOBILENO", ""), AppPreferences.getInstance().get("pg_login", ""), txnType, amount, senderCode, receiverCode, status, extraData, location, timestamp, geoLocation);
                    } else {

                        processScanText(requestCode, rawQrText);
                    }
                } else {

                    // Text without the test marker goes straight to payment parsing on this
                    // branch.
                    processScanText(requestCode, rawQrText);
                }
            }

        } catch (Exception e) {
            // Exceptions from ticket parsing end here with a printed trace; exceptions inside
            // processScanText are handled there and reported as 114.
            e.printStackTrace();
        }
    }

    // Input is "<encrypted key>---<encrypted payload>"; the decrypted key may end with "----<mobile number>".
     String decryptAndParse(String barcodeResult) {
        // Starts as "na", so a caught decryption failure returns text that matches neither ticket
        // marker.
        String originalString = "na";
        String k = "", encrypted;
        // Cleared on every call before anything can fail. A failed or suffix-less key therefore
        // leaves expectedMobile as "", which matches only a device with no stored MOBILENO.
        expectedMobile = "";

        // split removes trailing empty strings, so input ending in "---" yields one element, and
        // reading index 1 throws ArrayIndexOutOfBoundsException outside the try and out to the
        // caller.
        String[] splitPhrase = barcodeResult.split("---");
        k = splitPhrase[0];
        encrypted = splitPhrase[1];
        try {
            // First stage: the key part is decrypted with the fixed key string, and the result
            // then serves as the key for the payload.
            k = AesGcmCipher.decrypt("YOUR_QR_SECRET_KEY", k);
            if (k.contains("----")) {
                String[] mobileSplit = k.split("----");
                String keyPart = mobileSplit[0];
                // For a decrypted key "K1----09123", expectedMobile becomes "09123".
                expectedMobile = mobileSplit[1];
            }
            // Second stage: the payload is decrypted with the decrypted k as it stands, and the
            // plaintext record is returned for the caller's "OK" or TICKETQR checks.
            originalString = AesGcmCipher.decrypt(k, encrypted);
        } catch (GeneralSecurityException e) {
            // Both caught exception types show a toast and leave originalString as "na"; other
            // runtime exceptions propagate to the caller.
            e.printStackTrace();
            Toast.makeText(context, "Please Try Again Later", Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "Please Use this Scanner for CashCollector App only..", Toast.LENGTH_SHORT).show();
        }
        return originalString;
    }

    /**
     * Rebuilds the "lat,lng" string from the parts before and after its first comma: "16.8,96.1"
     * gives "16.8" + "," + "96.1". getCurrentLocation returns a comma on every path, so indexOf
     * never yields -1 here.
     */
    private String normalizeLocation() {
        String latNLong = getCurrentLocation();
        return latNLong.substring(0, latNLong.indexOf(",")) + "," + latNLong.substring(latNLong.indexOf(",") + 1);
    }

    /**
     * Prefers GPSTracker when GPS is enabled and falls back to the network provider's last known
     * fix only when GPS is disabled; a GPS reading with a coordinate of exactly 0.0 is not retried
     * on the network. With no usable fix the result is "0.0,0.0", built by concatenating the two
     * doubles. Without location permission, getLastKnownLocation throws SecurityException, which
     * this method does not catch.
     */
    @SuppressLint("MissingPermission")
    public String getCurrentLocation() {
        Location loc=null;
        String location="";
        // A new GPSTracker is built on each call; nothing is cached between ticket validations.
        GPSTracker gps = new GPSTracker(context);
        if (gps.isGpsEnabled()) {
            String lat = "", lng = "";
            lat = String.valueOf(gps.getLatitude());
            lng = String.valueOf(gps.getLongitude());
            // A reading is used only when neither string equals "0.0"; otherwise control drops to
            // the "0.0,0.0" return below.
            if (!lat.equals("0.0") && !lng.equals("0.0")) {
                location = (lat + "," + lng);
                return location;
            }
        } else {
            String lat = "", lng = "";
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetWorkEnabled) {
                // getLastKnownLocation may return a stale fix or null; null falls through to the
                // "0.0,0.0" default.
                loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (loc != null) {
                    lat = String.valueOf(loc.getLatitude());
                    lng = String.valueOf(loc.getLongitude());
                    location = (lat + "," + lng);
                    return location;
                }

            }
        }
        // Concatenating the doubles 0.0 and 0.0 around "," yields "0.0,0.0", the same form as a
        // real fix, so downstream string handling needs no special case.
        return 0.0 + "," + 0.0;
    }

    /**
     * Takes the text between the first '@' and the first '&': "#Shop-09123@M7&R1β" gives "M7". The
     * placeholders "null" and "(null)" in any letter case, and an empty id, all become "", so
     * callers only need to test isEmpty(). An '&' before the '@' makes substring throw.
     */
    private String extractMerchantId(String decodedString) {
        String mId;
        mId = decodedString.substring(decodedString.indexOf('@') + 1, decodedString.indexOf("&"));
        if (mId.equalsIgnoreCase("(null)") || mId.equalsIgnoreCase("null") || mId.isEmpty()) {
            return "";
        } else {
            return mId;
        }
    }

    /**
     * Receives payment-scan outcomes. The decrypting branches call the eight-argument
     * successValidation with the name, merchant id and contact number in the second to fourth
     * slots, whatever the parameter names say, and pass paymentFlag true only from
     * processPaymentText. The Result overload carries undecoded content under the caller's request
     * code or the fixed codes 1428 and 1429. errorInValidation receives 111, 114 or 222 from this
     * class.
     */
    public interface ValidationListener {
        void successValidation(int requestCode, String name, String contact, String amount, String paramOne, String paramTwo, String paramThree, Boolean paymentFlag);

        void errorInValidation(int requestCode, int type);

        void successValidation(int requestCode, Result result);
    }

    /**
     * Receives ticket outcomes: onTicketValidated gets the parsed record, the stored mobile number
     * and login, the local timestamp and the device location. errorInValidation gets 111 for an
     * unrecognised or undecodable code, and 113 when an "OK" ticket's expected mobile does not
     * match the stored MOBILENO.
     */
    public interface PaymentCallback {
        void onTicketValidated(int requestCode, String transactionId, String merchantId, String account, String referenceNo, String contact, String pgLogin, String paymentMode, String amount, String creditedTo, String debitFrom, String reason, String extra, String location, String timestamp, String geoLocation);

        void errorInValidation(int requestCode, int type);
    }

}
