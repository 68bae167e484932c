/*
 * Static helpers for an Android app, plus a small instance part that shows alert dialogs built
 * from one shared dialog layout. The static side covers several areas: string lookup in a chosen
 * locale, bitmap scaling and Base64 decoding, 500×500 QR codes with an optional centered logo,
 * EditText length and character filters, date/time conversion between a few fixed SimpleDateFormat
 * patterns, request URLs built from a Bundle, and small files in the app's private files
 * directory. The date helpers feed each other: formatIsoDateTime emits the "EEE, dd-MMM-yyyy hh:mm
 * a" text that minutesSince parses back, so that pattern must match in both. Dialog methods need
 * an instance built with both a Context and an Activity. Many public methods are aliases that only
 * forward to another method here.
 */
package garteto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.WriterException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import androidx.core.app.ActivityCompat;

public class CommonUtils {
    public static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

    /**
     * Used only by the dialog methods, for string lookups, colors and the app typeface.
     */
    Context context;
    /**
     * Owns every Dialog created here. showDismissableDialog and showPayDialogDismissable also
     * check its isFinishing state before showing.
     */
    Activity activity;

    /**
     * Only the instance dialog methods read these two references; every static helper takes its
     * own Context argument instead.
     */
    public CommonUtils(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }


    /**
     * Picks the lookup path by platform level. On 17 and above a separate configuration context is
     * used; below that a second Resources object is built by hand. Both return the string for
     * resourceId as it reads under the given language code.
     */
    public static String getLocalizedString(Context context, int resourceId, String language) {
        if (Build.VERSION.SDK_INT >= 17) {
            return getLocalizedStringApi17(context, resourceId, language);
        } else {
            return getLocalizedStringLegacy(context, resourceId, language);
        }
    }

    @TargetApi(17)
    private static String getLocalizedStringApi17(Context context, int resourceId, String language) {
        // The configuration is copied so that setLocale changes only the copy, leaving the
        // caller's context and its resources unaffected.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        Context localizedContext = context.createConfigurationContext(configuration);
        return localizedContext.getResources().getString(resourceId);
    }


    /**
     * Builds a Resources object over the same assets and display metrics but with the requested
     * locale, then reads the string from it.
     */
    private static String getLocalizedStringLegacy(Context context, int resourceId, String language) {
        Resources currentResources = context.getResources();
        AssetManager assets = currentResources.getAssets();
        DisplayMetrics metrics = currentResources.getDisplayMetrics();
        Configuration config = new Configuration(currentResources.getConfiguration());
        Locale locale = new Locale(language);
        // Side effect: this replaces the process-wide default Locale, and it stays replaced after
        // the method returns. This affects later default-locale formatting, such as the
        // SimpleDateFormat in isRecentTimestamp.
        Locale.setDefault(locale);
        config.locale = locale;
        Resources localizedResources = new Resources(assets, metrics, config);
        String s = localizedResources.getString(resourceId);
        Resources resources = new Resources(assets, metrics, currentResources.getConfiguration());
        return s;
    }

    /**
     * Fits the bitmap inside a maxSize square while keeping its aspect ratio. The longer side
     * becomes maxSize and the shorter side is truncated to an int. For example, 1000×500 with
     * maxSize 200 gives ratio 2.0 and 200×100; 500×1000 gives ratio 0.5 and 100×200. A square
     * image takes the else branch and becomes 200×200. Images smaller than maxSize are scaled up,
     * not left alone.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int newWidth, newHeight;
        float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (aspectRatio > 1) {
            newWidth = maxSize;
            newHeight = (int) (maxSize / aspectRatio);
        } else {
            newHeight = maxSize;
            newWidth = (int) (maxSize * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Returns the serving cell identifier as a decimal string, or "" when it cannot be read. GSM
     * phones report the cell id; CDMA phones report the base-station id. Any other phone type, a
     * missing permission, a null location or a thrown exception leaves the result empty.
     */
    public static String getCellId(Context c) {
        String cellId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            // Both location permissions must be granted. Without them the location lookups below
            // are skipped entirely, rather than being allowed to throw.
            if (ActivityCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    // Zero and negative ids are treated as unknown, so the method falls through
                    // and ends up returning "".
                    if (gsmCellLocation != null && gsmCellLocation.getCid() > 0) {
                        cellId = String.valueOf(gsmCellLocation.getCid());
                        return cellId;
                    }
                }
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cdmaCellLocation != null && cdmaCellLocation.getBaseStationId() > 0) {
                        cellId = String.valueOf(cdmaCellLocation.getBaseStationId());
                        return cellId;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cellId;
    }

    /**
     * Decodes Base64 text into bytes, then into a Bitmap. BitmapFactory returns null when the
     * bytes are not a decodable image. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException to the caller.
     */
    public static Bitmap decodeBase64Image(String inputImage) {
        byte[] imageBytes = Base64.decode(inputImage.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Creates a new, uniquely named empty .jpg file named "JPEG_<yyyyMMdd_HHmmss>_<random
     * digits>.jpg". It is placed in the public "RequestMoney" directory, or in the app-private
     * "media" directory when no public directory is returned.
     */
    public static File createImageFile(Context context) {
        File storageDirectory = Environment.getExternalStoragePublicDirectory("/RequestMoney/");
        // getDir with MODE_PRIVATE returns a directory inside the app's own data area and creates
        // it if needed.
        if (storageDirectory == null) {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            storageDirectory = contextWrapper.getDir("media",
                    Context.MODE_PRIVATE);
        }
        // mkdir creates only the last path segment; its boolean result is not checked, so a
        // failure shows up later in createTempFile.
        if (!storageDirectory.exists()) {
            storageDirectory.mkdir();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File imageFile;
        try {
            // createTempFile inserts random digits between prefix and suffix and creates the file.
            // Two calls in the same second therefore still get distinct files.
            imageFile = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDirectory      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            // Fallback when creation fails: a File path is returned without the file being
            // created, using the same prefix plus ".jpg", so callers cannot assume it exists.
            imageFile = new File(Environment.getExternalStorageDirectory() + "/RequestMoney/" + imageFileName + ".jpg");
        }
        return imageFile;
    }

    /**
     * Encodes the text as a QR code at a requested 500×500 pixels, with every module drawn pure
     * black on white in an ARGB_8888 bitmap. Text that the encoder rejects with
     * IllegalArgumentException yields null. A WriterException is passed to the caller.
     */
    static Bitmap generateQrBitmap(String qrInputText) throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix;
        try {
            bitMatrix = writer.encode(qrInputText, BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int bits[] = new int[width * height];
        // The bit matrix is copied row by row into a flat array. Pixel (x, y) lands at index
        // y*width + x, which is the row-major order that setPixels reads.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                bits[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(bits, 0, 500, 0, 0, width, height);
        return bitmap;
    }


    /**
     * Renders the QR code, then centers the R.drawable.ok image over it. When the QR bitmap is
     * null, overlayBitmap passes the null through. A WriterException is printed, and the method
     * then returns null.
     */
    public static Bitmap generateQrWithOkLogo(String QR_Core_String, Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(QR_Core_String, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 1000);

        Bitmap bitmap = null;
        try {
            bitmap = generateQrBitmap(QR_Core_String);
            bitmap = overlayBitmap(bitmap, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ok));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Alias of generateQrWithOkLogo, always using the fixed ok drawable.
     */
    public static Bitmap generateQrWithLogo(String QR_Core_String, Context context) {
        return generateQrWithOkLogo(QR_Core_String, context);
    }

    /**
     * Despite sharing a name with the one-argument encoder, this overload forwards to
     * generateQrBitmapOnly, so its output carries no logo.
     */
    public static Bitmap generateQrBitmap(String QR_Core_String, Context context, int logo) {
        return generateQrBitmapOnly(QR_Core_String, context, logo);
    }

    /**
     * Same flow as generateQrWithOkLogo, but the centered image is the drawable resource id passed
     * as logo.
     */
    public static Bitmap generateQrWithLogo(String QR_Core_String, Context context, int logo) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(QR_Core_String, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 1000);

        Bitmap bitmap = null;
        try {
            bitmap = generateQrBitmap(QR_Core_String);
            bitmap = overlayBitmap(bitmap, BitmapFactory.decodeResource(context.getResources(),
                    logo));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Returns the plain QR bitmap from generateQrBitmap. Unlike generateQrWithLogo, nothing is
     * drawn over it, so the logo argument has no visible effect.
     */
    public static Bitmap generateQrBitmapOnly(String QR_Core_String, Context context, int logo) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(QR_Core_String, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 1000);

        Bitmap bitmap = null;
        try {
            bitmap = generateQrBitmap(QR_Core_String);
            BitmapFactory.decodeResource(context.getResources(),
                    logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Draws bmp2 centered on a fresh copy of bmp1 and leaves both inputs unchanged. Offsets use
     * integer division: a 500×500 QR with a 120×80 logo gives mX = 190 and mY = 210. A logo larger
     * than the base gives negative offsets, and the canvas clips the overflow.
     */
    public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2) {
        // A QR code that could not be made (null) stays null.
        if (bmp1 == null) return null;
        // The output takes bmp1's size and pixel config, so the result matches the base QR
        // exactly.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        int mX = (bmp1.getWidth() - bmp2.getWidth()) / 2;
        int mY = (bmp1.getHeight() - bmp2.getHeight()) / 2;
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, mX, mY, null);
        return bmOverlay;
    }


    /**
     * Captures the view's current rendering through the legacy drawing cache. The view should
     * already be measured and laid out so the cache has content.
     */
    public static Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The bitmap is taken before the cache is switched off, because disabling the cache
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false); // clear drawing cache
        return bitmap;
    }

    /**
     * Installs a length limit and a character blacklist on the field. setFilters replaces any
     * filters the field already had, so a caller's own filters are lost.
     */
    public static void setRestrictedFilters(EditText text, int maxLength) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character in the inserted range is blacklisted, the whole insertion is
                // dropped, not just that character. For example, pasting "ab#c" inserts nothing.
                for (int i = start; i < end; i++) {
                    String check = String.valueOf(source.charAt(i));
                    if (check.equalsIgnoreCase("/") ||
                            check.equalsIgnoreCase("%") ||
                            check.equalsIgnoreCase("#") ||
                            check.equalsIgnoreCase("&") ||
                            check.equalsIgnoreCase("\\") ||
                            check.equalsIgnoreCase(";") ||
                            check.equalsIgnoreCase("<") ||
                            check.equalsIgnoreCase(">") ||
                            check.equalsIgnoreCase("?") ||
                            check.equalsIgnoreCase("[") ||
                            check.equalsIgnoreCase("]") ||
                            check.equalsIgnoreCase("\"") ||
                            check.equalsIgnoreCase("^") ||
                            check.equalsIgnoreCase("_") ||
                            check.equalsIgnoreCase("|") ||
                            check.equalsIgnoreCase("~") ||
                            check.equalsIgnoreCase("@")) {
                        // Returning "" tells the framework to replace the inserted range with
                        // nothing.
                        return "";

                    }

                }
                // Returning null keeps the inserted text unchanged.
                return null;
            }
        };

        // The LengthFilter runs first, so text is truncated to maxLength before the blacklist
        // check sees it.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), filter});
    }

    /**
     * Leaves only a length limit and removes every other filter on the field.
     */
    public static void setMaxLength(EditText text, int maxLength) {
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Same as setMaxLength, but typed to the project's CustomEdittext.
     */
    public static void setMaxLengthCustom(CustomEdittext text, int maxLength) {
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Same blacklist as setRestrictedFilters, with '-' added, so hyphens are rejected as well.
     */
    public static void setRestrictedFiltersWithHyphen(EditText text, int maxLength) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String check = String.valueOf(source.charAt(i));
                    if (check.equalsIgnoreCase("/") ||
                            check.equalsIgnoreCase("%") ||
                            check.equalsIgnoreCase("#") ||
                            check.equalsIgnoreCase("&") ||
                            check.equalsIgnoreCase("\\") ||
                            check.equalsIgnoreCase(";") ||
                            check.equalsIgnoreCase("<") ||
                            check.equalsIgnoreCase(">") ||
                            check.equalsIgnoreCase("?") ||
                            check.equalsIgnoreCase("[") ||
                            check.equalsIgnoreCase("]") ||
                            check.equalsIgnoreCase("\"") ||
                            check.equalsIgnoreCase("^") ||
                            check.equalsIgnoreCase("_") ||
                            check.equalsIgnoreCase("|") ||
                            check.equalsIgnoreCase("~") ||
                            check.equalsIgnoreCase("@") ||
                            check.equalsIgnoreCase("-")) {
                        return "";

                    }

                }
                return null;
            }
        };
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), filter});
    }


    /**
     * Its blacklist is identical to setRestrictedFilters, so hyphens are accepted here.
     */
    public static void setRestrictedFiltersNoHyphen(EditText text, int maxLength) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String check = String.valueOf(source.charAt(i));
                    if (check.equalsIgnoreCase("/") ||
                            check.equalsIgnoreCase("%") ||
                            check.equalsIgnoreCase("#") ||
                            check.equalsIgnoreCase("&") ||
                            check.equalsIgnoreCase("\\") ||
                            check.equalsIgnoreCase(";") ||
                            check.equalsIgnoreCase("<") ||
                            check.equalsIgnoreCase(">") ||
                            check.equalsIgnoreCase("?") ||
                            check.equalsIgnoreCase("[") ||
                            check.equalsIgnoreCase("]") ||
                            check.equalsIgnoreCase("\"") ||
                            check.equalsIgnoreCase("^") ||
                            check.equalsIgnoreCase("_") ||
                            check.equalsIgnoreCase("|") ||
                            check.equalsIgnoreCase("~") ||
                            check.equalsIgnoreCase("@")) {
                        return "";

                    }

                }
                return null;
            }
        };

        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), filter});
    }

    /**
     * Another copy of the setRestrictedFilters blacklist. applyNameFilter and applyInputFilter
     * both route here.
     */
    public static void setRestrictedFiltersBasic(EditText text, int maxLength) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String check = String.valueOf(source.charAt(i));
                    if (check.equalsIgnoreCase("/") ||
                            check.equalsIgnoreCase("%") ||
                            check.equalsIgnoreCase("#") ||
                            check.equalsIgnoreCase("&") ||
                            check.equalsIgnoreCase("\\") ||
                            check.equalsIgnoreCase(";") ||
                            check.equalsIgnoreCase("<") ||
                            check.equalsIgnoreCase(">") ||
                            check.equalsIgnoreCase("?") ||
                            check.equalsIgnoreCase("[") ||
                            check.equalsIgnoreCase("]") ||
                            check.equalsIgnoreCase("\"") ||
                            check.equalsIgnoreCase("^") ||
                            check.equalsIgnoreCase("_") ||
                            check.equalsIgnoreCase("|") ||
                            check.equalsIgnoreCase("~") ||
                            check.equalsIgnoreCase("@")) {
                        return "";

                    }

                }
                return null;
            }
        };

        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), filter});
    }

    /**
     * When isZero is set and the text starts with '0', only that first character is colored with
     * the secongry_text_color color. For example, "0912" returns a span coloring just "0". In
     * every other case the same string comes back unstyled. The color is read through
     * CrashActivity's application context, not a caller-supplied one.
     */
    public static CharSequence highlightLeadingZero(String input, boolean isZero) {
        if (!AppUtils2.isBlank(input) && isZero) {
            if (input.startsWith("0")) {
                SpannableString spannableString = new SpannableString(input);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CrashActivity.getAppContext().getResources().getColor(R.color.secongry_text_color));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from
                // inheriting the color.
                spannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                return input;
            }
        } else {
            return input;
        }
    }

    /**
     * Maps the priority code to a label. 1 to 6 give Daily, Weekly, Monthly, Quarterly,
     * Half-yearly and Yearly. -1, 0 and any other value fall back to getOwner reformatted as a
     * date by reformatDateTime. That fallback is "" if the text does not parse.
     */
    public static String getFrequencyLabel(TransactionDetails2 transactionDetails2) {
        String priority = reformatDateTime(transactionDetails2.getOwner());
        if (transactionDetails2.getPriority() == -1) {
            priority = reformatDateTime(transactionDetails2.getOwner());
        } else if (transactionDetails2.getPriority() == 0) {
            priority = reformatDateTime(transactionDetails2.getOwner());
        } else if (transactionDetails2.getPriority() == 1) {
            priority = "Daily";
        } else if (transactionDetails2.getPriority() == 2) {
            priority = "Weekly";
        } else if (transactionDetails2.getPriority() == 3) {
            priority = "Monthly";
        } else if (transactionDetails2.getPriority() == 4) {
            priority = "Quarterly";
        } else if (transactionDetails2.getPriority() == 5) {
            priority = "Half-yearly";
        } else if (transactionDetails2.getPriority() == 6) {
            priority = "Yearly";
        }
        return priority;
    }

    /**
     * Converts "MM/dd/yyyy hh:mm:ss a" text into "EEE, dd-MMM-yyyy hh:mm a". For example, a time
     * of 02:05:09 PM comes out as 02:05 PM with the seconds dropped. Parsing uses English month
     * and marker names; unparseable or null input prints a stack trace and returns "".
     */
    public static String reformatDateTime(String dateTime) {
        String result = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
            Date date = format1.parse(dateTime);
            String formatted = format1.format(date);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
            result = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Converts "yyyy-MM-dd'T'HH:mm:ss.SSS" text (24-hour clock) into the same "EEE, dd-MMM-yyyy
     * hh:mm a" display form. For example, 14:30:15.250 becomes 02:30 PM. Input that does not match
     * returns "", and minutesSince relies on this output format when it parses the text back.
     */
    public static String formatIsoDateTime(String dateTime) {
        String result = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            Date date = format1.parse(dateTime);
            String formatted = format1.format(date);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
            result = format.format(date);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Calendar.add moves across month and year boundaries, so adding 1 to the last day of a month
     * gives the first of the next.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }

    /**
     * Returns "Today" or "Yesterday" when millis falls on the current or previous calendar day in
     * the device time zone. Otherwise it returns "EEE, dd-MMM-yyyy".
     */
    public static String getRelativeDateLabel(long millis) {
        String result = "";
        try {
            Date d = new Date(millis);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.ENGLISH);
            result = format.format(d);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String current = simpleDateFormat.format(d);
            Date now = new Date();

            // Days are compared as dd/MM/yyyy strings, so any two instants on the same local date
            // match regardless of their time of day.
            if (current.equals(getTodayDate())) {
                result = "Today";
            } else if (current.equals(simpleDateFormat.format(addDays(now, -1)))) {
                result = "Yesterday";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The dd/MM/yyyy text here must use the same pattern as the comparison in getRelativeDateLabel
     * for "Today" to match.
     */
    public static String getTodayDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Formats millis as "dd-MMM-yyyy" in the device time zone with English month abbreviations.
     */
    public static String formatDate(long millis) {
        String result = "";
        try {
            Date d = new Date(millis);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            String formatted = format1.format(d);
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            result = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats millis as a 12-hour clock time with an AM/PM marker, so an instant at 14:05 local
     * time gives "02:05 PM".
     */
    public static String formatTime(long millis) {
        String result = "";
        try {
            Date d = new Date(millis);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            String formatted = format1.format(d);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            result = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like formatIsoDateTime, but the input carries a time-zone field after seven
     * fractional-second digits. The z field makes the parsed instant absolute, so the output is
     * shown in the device's own zone. Input that does not match gives "".
     */
    public static String formatIsoDateWithZone(String dateTime) {
        String result = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSz", Locale.ENGLISH);
            Date date = format1.parse(dateTime);
            String formatted = format1.format(date);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
            result = format.format(date);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces the same "EEE, dd-MMM-yyyy" text that getRelativeDateLabel falls back to, without
     * the Today/Yesterday check.
     */
    public static String formatDayOfWeek(long millis) {
        String result = "";
        try {
            Date d = new Date(millis);
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy", Locale.ENGLISH);
            result = format.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches names case-insensitively, and because the loop never breaks, it returns the index of
     * the last match. For example, names [A, b, a] searched for "a" give 2. An empty list or no
     * match gives -1.
     */
    public static int indexOfItem(ArrayList<SelectableItem> items, String name) {
        int index = -1;
        if (!items.isEmpty()) {
            for (int idx = 0; idx < items.size(); idx++) {
                if (items.get(idx).getName().equalsIgnoreCase(name)) {
                    index = idx;
                }
            }
        }

        return index;
    }


    /**
     * Checks substrings case-insensitively, in a fixed order, so the first matching rule wins. For
     * example, "Travel & Restaurant" maps to "taxi". Any category matching none of the keywords
     * maps to "payto".
     */
    public static String mapCategoryToType(String category) {

        String typeName = "";
        if (category.toLowerCase().contains("travel")) {
            typeName = "taxi";
        } else if (category.toLowerCase().contains("utilities") || category.toLowerCase().contains("automotive")) {
            typeName = "fuel";
        } else if (category.toLowerCase().contains("restaurant")) {
            typeName = "restaurant";
        } else if (category.toLowerCase().contains("accommodation")) {
            typeName = "hotel";
        } else {
            typeName = "payto";
        }
        return typeName;
    }

    /**
     * Logs every extra as [key=value] at error level between start and end markers. An intent
     * without extras logs nothing.
     */
    public static void logIntentExtras(Intent intent) {
        Bundle bnd = intent.getExtras();
        if (bnd != null) {
            Set<String> keys = bnd.keySet();
            Iterator<String> it = keys.iterator();
            Log.e("Intent", "Dumping Intent start");
            String key;
            while (it.hasNext()) {
                key = it.next();
                Log.e("Intent", "[" + key + "=" + bnd.get(key) + "]");
            }
            Log.e("Intent", "Dumping Intent end");
        }
    }

    /**
     * Returns the whole-minute distance between an ISO timestamp and now, always non-negative.
     * Both times pass through the minute-precision display pattern, so seconds are dropped before
     * subtracting. For example, 10:15:40 and 10:20:05 become 10:15 and 10:20, giving 5.
     */
    public static long minutesSince(String timestamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
        Date date = cal.getTime();
        String timeNow = sdf.format(date);
        // formatIsoDateTime returns "" on bad input, and parsing "" throws ParseException, which
        // propagates to the caller.
        Date past = format.parse(formatIsoDateTime(timestamp));
        Date now = format.parse(timeNow);
        // Math.abs makes a timestamp in the future count the same as one equally far in the past.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(now.getTime() - past.getTime());
        minutes = Math.abs(minutes);
        return minutes;
    }

    /**
     * Adds fixed client fields to the caller's Bundle, which stays modified after the call. It
     * then builds baseUrl;k1=v1;k2=v2 with each value URL-encoded as UTF-8, so a space becomes
     * '+'. Keys appear in whatever order keySet yields. Any exception, such as a non-String value
     * that getString returns as null, makes the method return "".
     */
    public static String buildQueryString(String baseUrl, Bundle bnd) {
        String urlString = "";
        try {
            String url = baseUrl;
            String queryString = "";
            boolean queryStringHasItem = false;

            // URLs containing MERCHANTSTATUS skip the client IP and device fields. The clienttype
            // and vendorcode fields are added in every case.
            if (!baseUrl.contains("MERCHANTSTATUS")) {
                String ipAddress = AppUtils2.getLocalIpAddress();
                bnd.putString("clientip", ipAddress);
                bnd.putString("clientos", "Android=" + android.os.Build.DEVICE);
            }

            bnd.putString("clienttype", "GPRS");
            bnd.putString("vendorcode", "IPAY");

            for (String name : bnd.keySet()) {
                // Trimming happens before the lookup, so a key stored with surrounding spaces
                // fails containsKey and is left out of the query.
                name = name.trim();

                if (bnd.containsKey(name) && bnd.containsKey(name)) {
                    if (!queryStringHasItem) {
                        queryString += name + "=" + URLEncoder.encode(bnd.getString(name), "UTF-8");
                        queryStringHasItem = true;
                    } else {
                        queryString += ";" + name + "=" + URLEncoder.encode(bnd.getString(name), "UTF-8");
                    }
                }
            }
            // The separator is placed even when the query is empty, but the client fields added
            // above guarantee at least one pair.
            urlString = url + ";" + queryString;
            Log.e("URL", urlString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlString;
    }

    /**
     * Replaces the named file under getFilesDir with data, encoded in the platform default
     * charset. Every failure is swallowed without logging, so callers cannot tell whether the
     * write happened.
     */
    public static void writeFile(Context context, String data, String filename) {
        try {
            File file = new File(context.getFilesDir().getPath() + "/" + filename);

            // The old file is deleted and recreated, so the append-mode writer below starts from
            // an empty file, and the content is replaced, not appended.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
            file.createNewFile();
            // Writer close is placed in finally so the handle is released even if write or flush
            // throws.
            FileWriter writer = new FileWriter(context.getFilesDir().getPath() + "/" + filename, true);
            try {
                writer.write(data);

                writer.flush();
            } finally {
                writer.close();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Reads the named file from getFilesDir as a String in the platform default charset. A missing
     * file or read error is logged and gives null.
     */
    public static String readFile(Context context, String fileName) {

        try {
            File file = new File(context.getFilesDir().getPath() + "/" + fileName);
            FileInputStream fis = new FileInputStream(file);
            try {
                // The buffer is sized from available() and filled with a single read call. The
                // result relies on a local file delivering its full length in one read.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                return new String(buffer);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
            return null;
        }


    }

    /**
     * Both showAlert and both showMessage overloads are aliases. The two-argument forms use
     * showDialog, which is always cancelable; the three-argument forms use showDismissableDialog.
     */
    public void showAlert(String description, int drawable) {
        showDialog(description, drawable);
    }

    public void showAlert(String description, int drawable, boolean dismissable) {
        showDismissableDialog(description, drawable, dismissable);
    }

    public void showMessage(String description, int drawable) {
        showDialog(description, drawable);
    }

    public void showMessage(String description, int drawable, boolean dismissable) {
        showDismissableDialog(description, drawable, dismissable);
    }

    /**
     * Alias of showDismissableDialog, as is showResultMessage below.
     */
    public void showMessageDialog(String description, int drawable, boolean dismissable) {
        showDismissableDialog(description, drawable, dismissable);
    }

    public void showResultMessage(String description, int drawable, boolean dismissable) {
        showDismissableDialog(description, drawable, dismissable);
    }

    /**
     * Alias of getLocalizedString.
     */
    public static String getStringForLocale(Context context, int resourceId, String language) {
        return getLocalizedString(context, resourceId, language);
    }

    /**
     * Alias of scaleBitmap.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        return scaleBitmap(bitmap, maxSize);
    }

    /**
     * Alias of buildQueryString, so it also modifies the passed Bundle.
     */
    public static String buildRequestUrl(String baseUrl, Bundle bnd) {
        return buildQueryString(baseUrl, bnd);
    }

    /**
     * Despite its generic name, this returns the QR code overlaid with the tax_logo drawable via
     * generateTaxQrBitmap.
     */
    public static Bitmap encodeAsBitmap(String qrCoreString, Context context) {
        return generateTaxQrBitmap(qrCoreString, context);
    }

    /**
     * Alias of getFrequencyLabel: it returns either a frequency word or a reformatted date.
     */
    public static String formatRequestDate(TransactionDetails2 transactionDetails2) {
        return getFrequencyLabel(transactionDetails2);
    }

    /**
     * Only logs the intent's extras; the intent itself is not changed.
     */
    public static void prepareIntent(Intent intent) {
        logIntentExtras(intent);
    }

    /**
     * Same effect as setMaxLength: any existing filters are replaced by a single length limit.
     */
    public static void limitLength(EditText text, int maxLength) {
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void applyMaxLength(EditText text, int maxLength) {
        limitLength(text, maxLength);
    }

    /**
     * applyNameFilter and applyInputFilter both apply the basic blacklist plus a length limit.
     */
    public static void applyNameFilter(EditText text, int maxLength) {
        setRestrictedFiltersBasic(text, maxLength);
    }

    public static void applyInputFilter(EditText text, int maxLength) {
        setRestrictedFiltersBasic(text, maxLength);
    }

    /**
     * Shows a cancelable message dialog with an icon and a single OK button that dismisses it. The
     * title and cancel views are hidden.
     */
    public void showDialog(String description, int drawable) {

        final Dialog dialog2 = new Dialog(activity);
        dialog2.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature must come before setContentView; the framework rejects feature
        // requests once content has been added.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) dialog2.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog2.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog2.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = (CustomButton) dialog2.findViewById(R.id.tv_cancel);
        ImageView iv_alert = (ImageView) dialog2.findViewById(R.id.alert);
        iv_alert.setImageResource(drawable);
        tv_cancel.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) dialog2.findViewById(R.id.mainLayout);
        dialog_editext.setText(description);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog2.setCancelable(true);
        String strOkMessage = context.getString(R.string.personal_account_text);
        // When the message contains the personal_account_text string, the OK button is hidden, the
        // text turns white, and the layout background changes. In that case only cancelling, via
        // back or a tap outside, closes the dialog.
        if (description.contains(strOkMessage)) {
            tv_ok.setVisibility(View.GONE);
            dialog_editext.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /**
     * Same dialog as showDialog, except the OK button is relabeled with the cb_pay_ok string.
     */
    public void showPayDialog(String description, int drawable) {

        final Dialog dialog2 = new Dialog(activity);
        dialog2.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) dialog2.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog2.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog2.findViewById(R.id.tv_ok);
        tv_ok.setText(context.getString(R.string.cb_pay_ok));
        CustomButton tv_cancel = (CustomButton) dialog2.findViewById(R.id.tv_cancel);
        ImageView iv_alert = (ImageView) dialog2.findViewById(R.id.alert);
        iv_alert.setImageResource(drawable);
        tv_cancel.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) dialog2.findViewById(R.id.mainLayout);
        dialog_editext.setText(description);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog2.setCancelable(true);
        String strOkMessage = context.getString(R.string.personal_account_text);
        if (description.contains(strOkMessage)) {
            tv_ok.setVisibility(View.GONE);
            dialog_editext.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /**
     * Same as showDialog, but the OK button's text and background colors are set from the two
     * color ints. These are color values, not resource ids.
     */
    public void showColoredDialog(String description, int drawable, int backColor, int foreColor) {

        final Dialog dialog2 = new Dialog(activity);
        dialog2.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) dialog2.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog2.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog2.findViewById(R.id.tv_ok);
        tv_ok.setTextColor(foreColor);
        tv_ok.setBackgroundColor(backColor);
        CustomButton tv_cancel = (CustomButton) dialog2.findViewById(R.id.tv_cancel);
        ImageView iv_alert = (ImageView) dialog2.findViewById(R.id.alert);
        iv_alert.setImageResource(drawable);
        tv_cancel.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) dialog2.findViewById(R.id.mainLayout);
        dialog_editext.setText(description);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog2.setCancelable(true);
        String strOkMessage = context.getString(R.string.personal_account_text);
        if (description.contains(strOkMessage)) {
            tv_ok.setVisibility(View.GONE);
            dialog_editext.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        tv_ok.setOnClickListener(view -> {
            dialog2.dismiss();
        });

        dialog2.show();
    }

    /**
     * Like showDialog, but cancelability comes from the dismissable argument, and showing is
     * skipped when the activity is finishing.
     */
    public void showDismissableDialog(String description, int drawable, boolean dismissable) {

        final Dialog dialog2 = new Dialog(activity);
        dialog2.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) dialog2.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog2.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog2.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = (CustomButton) dialog2.findViewById(R.id.tv_cancel);
        ImageView iv_alert = (ImageView) dialog2.findViewById(R.id.alert);
        iv_alert.setImageResource(drawable);
        tv_cancel.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) dialog2.findViewById(R.id.mainLayout);
        dialog_editext.setText(description);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        // With false, back and outside taps do nothing, so the OK button is the only way to close
        // the dialog.
        dialog2.setCancelable(dismissable);
        String strOkMessage = context.getString(R.string.personal_account_text);
        if (description.contains(strOkMessage)) {
            tv_ok.setVisibility(View.GONE);
            dialog_editext.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        tv_ok.setOnClickListener(view -> {
            dialog2.dismiss();
        });

        // Skipping show on a finishing activity avoids attaching a window to an activity that is
        // being torn down.
        if (!activity.isFinishing()) {
            dialog2.show();
        }

    }

    /**
     * Parses timestamp as "MM/dd/yyyy hh:mm:ss" in the default locale and compares it with the
     * current time formatted the same way. A parse failure prints a stack trace and returns false
     * instead of throwing.
     */
    public static boolean isRecentTimestamp(String timestamp) throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        Date date = cal.getTime();
        String timeNow = sdf.format(date);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        boolean isRecent = false;
        try {
            Date oldDate = format.parse(timestamp);
            Date recentDate = format.parse(timeNow);

            // The current time makes the same format-and-parse round trip, so both dates carry
            // identical precision before being compared.
            isRecent = isWithinFiveMinutes(oldDate, recentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isRecent;
    }

    /**
     * Combines showPayDialog's OK label with showDismissableDialog's cancelability and finishing
     * check.
     */
    public void showPayDialogDismissable(String description, int drawable, boolean dismissable) {

        final Dialog dialog2 = new Dialog(activity);
        dialog2.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) dialog2.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog2.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog2.findViewById(R.id.tv_ok);
        tv_ok.setText(context.getString(R.string.cb_pay_ok));
        CustomButton tv_cancel = (CustomButton) dialog2.findViewById(R.id.tv_cancel);
        ImageView iv_alert = (ImageView) dialog2.findViewById(R.id.alert);
        iv_alert.setImageResource(drawable);
        tv_cancel.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) dialog2.findViewById(R.id.mainLayout);
        dialog_editext.setText(description);
        dialog_editext.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog2.setCancelable(dismissable);
        String strOkMessage = context.getString(R.string.personal_account_text);
        if (description.contains(strOkMessage)) {
            tv_ok.setVisibility(View.GONE);
            dialog_editext.setTextColor(context.getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        tv_ok.setOnClickListener(view -> {
            dialog2.dismiss();
        });

        if (!activity.isFinishing()) {
            dialog2.show();
        }

    }

    // true when the gap is under five minutes (within the same day and hour)
    public static boolean isWithinFiveMinutes(Date oldDate, Date recentDate) {
        // Splits the millisecond gap into whole days, hours and minutes by truncating division.
        // For example, a gap of 299000 ms gives 0, 0, 4 and returns true, while exactly 300000 ms
        // gives minutes 5 and returns false. Java division truncates toward zero, so when oldDate
        // is later than recentDate, every part is zero or negative and any gap under five minutes
        // also passes.
        long diff = recentDate.getTime() - oldDate.getTime();
        long days = diff / 86400000L;
        long dayRemainder = diff % 86400000L;
        long hours = dayRemainder / 3600000L;
        long hourRemainder = dayRemainder % 3600000L;
        long minutes = hourRemainder / 60000L;
        long seconds = hourRemainder % 60000L / 1000L;
        return days == 0 && hours == 0 && minutes < 5;
    }

    /**
     * Same flow as generateQrWithOkLogo but overlays the tax_logo drawable. The result is null if
     * the QR code cannot be made.
     */
    public static Bitmap generateTaxQrBitmap(String qrCoreString, Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(qrCoreString, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 1000);

        Bitmap bitmap = null;
        try {
            bitmap = generateQrBitmap(qrCoreString);
            bitmap = overlayBitmap(bitmap, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.tax_logo));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Maps the numeric codes 18, 21, 16 and 17 to the same type names that mapCategoryToType
     * produces. Any other code gives "ALL" rather than "payto".
     */
    public static String getCategoryName(int category) {
        String categoryName = "ALL";

        if (category == 18) {
            categoryName = "taxi";
        } else if (category == 21) {
            categoryName = "fuel";
        } else if (category == 16) {
            categoryName = "restaurant";
        } else if (category == 17) {
            categoryName = "hotel";
        }

        return categoryName;
    }

}
