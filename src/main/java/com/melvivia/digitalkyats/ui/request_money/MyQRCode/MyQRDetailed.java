/*
 * Shows the user's QR code bitmap, received in the fragment arguments, together with the stored
 * name, verified badge, picture or logo, phone number and outlet, in one of three layouts chosen
 * by mode. setupViews drives everything. It reads the user type, applies the mode's layout and
 * locale, sets the bitmap, then fills in the name, picture, phone and colors in a fixed order,
 * because later steps depend on preference values that earlier steps read. The format button
 * either hands the same bitmap to QRFormatFragment or opens a dialog. That dialog renders the
 * middle layout to a new bitmap and saves it to the gallery or writes and shares it. userType,
 * qrBitmap and the preferences are the state these steps share.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.fragment.app.FragmentTransaction;
import garteto.OnContactActionListener;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;
import garteto.RequestMoneyListener;
import garteto.ShareUtils;
import garteto.AppUtils2;

/**
 * Listens for clicks on the back icon, the back button and the format button, which setupViews
 * registers each time it runs.
 */
public class MyQRDetailed extends Fragment implements View.OnClickListener {
    CustomButton qrFormatButton;
    View rootView;
    OnContactActionListener listener;
    OnBackClickListener backListener;
    CircleImageView userIcon;
    ImageView qrCodeView;
    CustomTextView phoneNumberText;
    CustomTextView  businessNameText;
    CustomTextView branchOutletText;
    /**
     * Read from the arguments under AppConstants2.Data and passed unchanged to QRFormatFragment
     * under the same key.
     */
    Bitmap qrBitmap;
    /**
     * Set twice per save: first to the file's absolute path, then again later by the media scan
     * callback with the scanned path.
     */
    private String savedFilePath;
    /**
     * Read from the "usertype" preference at the start of setupViews; "SUBSBR" or empty takes the
     * personal branches, and any other value takes the business branches.
     */
    String userType = "";
    NestedScrollView scrollView;
    /**
     * Stays 0 unless the second constructor sets it; setupViews changes the layout only for 1 and
     * 2, so any other value keeps the default layout.
     */
    int mode = 0;
    ImageView verifiedIcon;
    ImageView logoView;
    CustomTextView payToLabel, scanLabel, doneLabel, serviceLabel, cashInLabel, cashOutLabel, billPaymentLabel, scanToPayText;
    RequestMoneyListener requestMoneyListener;
    CustomButton backButton;
    CustomTextView acceptText;
    CustomTextView  textOne, textTwo, textThree;
    private ImageView imgOne,imgTwo,imgThree;

    LinearLayout middleLayout;
    private View headerLine;
    private LinearLayout topLayout;

    /**
     * With this constructor mode stays 0 and requestMoneyListener stays null, so the print flow
     * skips the navigation callback.
     */
    public MyQRDetailed() {
        setRetainInstance(true);
    }

    @SuppressLint("ValidFragment")
    public MyQRDetailed(int mode,RequestMoneyListener requestMoneyListener) {
        this.mode = mode;
        this.requestMoneyListener = requestMoneyListener;
    }

    /**
     * The host activity must implement OnContactActionListener, or this cast throws
     * ClassCastException; both back controls call its onConfirm.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnContactActionListener) activity;
    }

    private Bundle savedState = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_qr_detailed_layout_new, container, false);
    }

    /**
     * Keeps the root view so that refreshQrDetails and hideLinearSection can reach the views after
     * creation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            rootView = view;
            this.setupViews(view);
    }


    /**
     * Runs from onViewCreated and again from refreshQrDetails, so it rebinds the listeners, resets
     * the labels and re-reads the arguments and preferences every time it is called.
     */
    private void setupViews(View view) {
        scrollView = view.findViewById(R.id.scrollview);
        middleLayout = view.findViewById(R.id.middle);
        view.findViewById(R.id.ic_back).setOnClickListener(this);

        backButton = view.findViewById(R.id.back_cb);
        backButton.setOnClickListener(this);
        qrFormatButton = view.findViewById(R.id.qr_format_cb);
        qrFormatButton.setOnClickListener(this);

        topLayout = view.findViewById(R.id.top);
        userIcon = view.findViewById(R.id.user_icon);
        verifiedIcon = view.findViewById(R.id.verified_icon);
        acceptText = view.findViewById(R.id.accept_tv);
        headerLine = view.findViewById(R.id.header_line);
        payToLabel = view.findViewById(R.id.pay_to_label);
        scanLabel = view.findViewById(R.id.scan_label);
        doneLabel = view.findViewById(R.id.done_label);
        serviceLabel = view.findViewById(R.id.service_label);
        cashInLabel = view.findViewById(R.id.cashin_label);
        cashOutLabel = view.findViewById(R.id.cashout_label);
        billPaymentLabel = view.findViewById(R.id.bill_payment_label);
        logoView = view.findViewById(R.id.logo_iv);
        scanToPayText = view.findViewById(R.id.scan_to_payc);

        //current mode is normal
        qrFormatButton.setText(getResources().getString(R.string.qr_print));
        backButton.setText(getResources().getString(R.string.back));

        AppPreferences pref = AppPreferences.getInstance();
        // userType has to be read here, before setupNameAndStatus, loadProfilePic, setupPhone and
        // applyColorScheme, which all branch on it.
        userType = pref.getString("usertype", "");

        // Posting waits until after layout, so fullScroll works with measured heights and the view
        // opens scrolled to the bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 130 is View.FOCUS_DOWN
                scrollView.fullScroll(130);
            }
        });

        // Mode 1 hides the top bar and switches to the app language stored under "lang".
        if (mode == 1) {
            topLayout.setVisibility(View.GONE);
            setLocaleFromPref("lang");
        } else if (mode == 2) {
            topLayout.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            acceptText.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);

            setLocaleFromPref("SELECTED_PRINT_LANGUAGE");

            Typeface tf;
            // "mm" in any letter case selects R.font.unicodeone; any other value, including empty,
            // selects R.font.zawgyione.
            String printLanguage = AppPreferences.getInstance(getActivity()).getString("SELECTED_PRINT_LANGUAGE", "");
            if (printLanguage.equalsIgnoreCase("mm")) {
                tf = AppUtils2.getTypefaceById(getContext(), R.font.unicodeone);
            } else {
                tf = AppUtils2.getTypefaceById(getContext(), R.font.zawgyione);
            }
            billPaymentLabel.setTypeface(tf);
            cashOutLabel.setTypeface(tf);
            cashInLabel.setTypeface(tf);
            serviceLabel.setTypeface(tf);
            doneLabel.setTypeface(tf);
            scanLabel.setTypeface(tf);
            payToLabel.setTypeface(tf);
            acceptText.setTypeface(tf);
            backButton.setTypeface(tf);
            qrFormatButton.setTypeface(tf);
            scanToPayText.setTypeface(tf);
            // In mode 2 the format button reads "save" instead of "qr_print", and onClick compares
            // this label to decide between the dialog and navigation.
            qrFormatButton.setText(getResources().getString(R.string.save));
            backButton.setText(getResources().getString(R.string.back));
            acceptText.setText(getResources().getString(R.string.qr_accepted_here));
            payToLabel.setText(getResources().getString(R.string.pay_to_qr));
            scanLabel.setText(getResources().getString(R.string.scan));
            doneLabel.setText(getResources().getString(R.string.qr_done_accept));
            serviceLabel.setText(getResources().getString(R.string.service_available));
            cashInLabel.setText(getResources().getString(R.string.cash_in));
            cashOutLabel.setText(getResources().getString(R.string.cash_outs));
            billPaymentLabel.setText(getResources().getString(R.string.bill_payment));
            scanToPayText.setText(getResources().getString(R.string.scan_qr_code_pay));

        }

        qrCodeView = view.findViewById(R.id.qrcode);


        // The arguments must be set before the view is created, because a null bundle makes this
        // line throw.
        qrBitmap = (Bitmap) getArguments().getParcelable(AppConstants2.Data);

        qrCodeView.setImageBitmap(qrBitmap);

        phoneNumberText = view.findViewById(R.id.phone_number_tv);
        textThree = view.findViewById(R.id.txt_three);
        textTwo = view.findViewById(R.id.txt_two);
        textOne = view.findViewById(R.id.txt_one);
        imgOne = view.findViewById(R.id.img_one);
        imgTwo = view.findViewById(R.id.img_two);
        imgThree = view.findViewById(R.id.img_three);
        businessNameText = view.findViewById(R.id.business_name_tv);
        branchOutletText = view.findViewById(R.id.txtVw_branchOutlet);
        // loadProfilePic must run before applyColorScheme, because applyColorScheme resets
        // SELECTED_PRINT_COLOR to "color"; run the other way round, the grayscale filter on the
        // picture would never apply. applyColorScheme also runs last so its black text overrides
        // earlier colors.
        setupNameAndStatus();
        loadProfilePic();
        setupPhone();
        applyColorScheme();

        // In mode 2, when a print language is stored, it stays the default locale after setup.
        if (mode == 2) {
            setLocaleFromPref("SELECTED_PRINT_LANGUAGE");
        }

    }

    /**
     * Uses only the first stored profile; an empty list leaves the icon as the layout draws it.
     * The personal path loads getProfilePic, and the business path loads getLogoImages and also
     * fills in the outlet text.
     */
    private void loadProfilePic() {
        ProfileStore profileStore = ProfileStore.getInstance(getActivity());
        ArrayList<Profile> profileArrayList = profileStore.getProfiles();
        if(profileArrayList.size() > 0)
        {
            Profile userProfile = profileArrayList.get(0);
            String userPhNo = userProfile.getCountryCode();

            if(profileArrayList.size() > 0)
            {
                Profile default_profile = profileArrayList.get(0);
                if(userType.equals("SUBSBR") || userType.isEmpty())
                {
                    AppPreferences permValForColor =AppPreferences.getInstance();
                    String colorValue =permValForColor.getString("SELECTED_PRINT_COLOR", "");
                    if(colorValue.equalsIgnoreCase("bnw"))
                    {
                        Glide.with(getActivity()).load(default_profile.getProfilePic()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.default_user_new).into(userIcon);
                        // Saturation 0 turns the loaded picture grayscale when the stored print
                        // color is "bnw" in any letter case.
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        userIcon.setColorFilter(filter);
                    }else {
                        Glide.with(getActivity()).load(default_profile.getProfilePic()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.default_user_new).into(userIcon);
                    }
                }
                else
                {
                    AppPreferences permValForColor =AppPreferences.getInstance();
                    String colorValue =permValForColor.getString("SELECTED_PRINT_COLOR", "");

                    if(colorValue.equalsIgnoreCase("bnw"))
                    {
                        Glide.with(getActivity()).load(default_profile.getLogoImages()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.default_user_new).into(userIcon);
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        userIcon.setColorFilter(filter);
                        // The outlet text is set only for business users; for personal users
                        // setupPhone puts the phone number in this view instead.
                        branchOutletText.setText(AppPreferences.getInstance().getString("BusinessOutlet", ""));

                    }else {
                        Glide.with(getActivity()).load(default_profile.getLogoImages()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.default_user_new).into(userIcon);
                        branchOutletText.setText(AppPreferences.getInstance().getString("BusinessOutlet", ""));
                    }

                }
            }

        }

    }

    private void applyColorScheme() {
        AppPreferences permValForColor =AppPreferences.getInstance();
        String colorValue =permValForColor.getString("SELECTED_PRINT_COLOR", "");
        if(colorValue.equalsIgnoreCase("bnw"))
        {
            // black-and-white applies to this preview only; the stored choice goes back to color
            AppPreferences colorData =AppPreferences.getInstance();
            colorData.putValue("SELECTED_PRINT_COLOR",(Object) "color");

            // Black-and-white mode paints all text black, swaps the verified badge for its black
            // drawable, and gives the five images below one shared zero-saturation filter.
            businessNameText.setTextColor(getContext().getResources().getColor(R.color.black));
            branchOutletText.setTextColor(getContext().getResources().getColor(R.color.black));
            phoneNumberText.setTextColor(getContext().getResources().getColor(R.color.black));
            textThree.setTextColor(getContext().getResources().getColor(R.color.black));
            textTwo.setTextColor(getContext().getResources().getColor(R.color.black));
            textOne.setTextColor(getContext().getResources().getColor(R.color.black));
            verifiedIcon.setImageResource(R.drawable.ic_verify_black);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imgOne.setColorFilter(filter);
            imgTwo.setColorFilter(filter);
            imgThree.setColorFilter(filter);
            qrCodeView.setColorFilter(filter);
            logoView.setColorFilter(filter);
            // Inverts the accept banner to white text on black, so it stays readable in grayscale.
            acceptText.setTextColor(getContext().getResources().getColor(R.color.white));
            acceptText.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        }else {
            // In color mode only business users get the blue name; personal users keep the
            // layout's color.
            if(!userType.equals("SUBSBR"))
            {
                businessNameText.setTextColor(getContext().getResources().getColor(R.color.blue_electric));
            }

        }

    }

    /**
     * An empty or missing value leaves the locale untouched. Otherwise, for example "mm" under
     * SELECTED_PRINT_LANGUAGE, it sets the process-wide default Locale and updates the activity's
     * resources, which changes lookups for the whole activity, not just this fragment.
     */
    private void setLocaleFromPref(String key)
    {
        AppPreferences pref = AppPreferences.getInstance(getActivity());
        String lang = pref.getString(key, "");
        if (!lang.equals("")) {
            Locale myLocale = new Locale(lang);
            Locale.setDefault(myLocale);

            Resources res = getActivity().getResources();
            // Copies the current configuration, so only the locale changes while other settings
            // are kept.
            Configuration conf = new Configuration(res.getConfiguration());
            conf.locale = myLocale;
            if(getActivity()!=null && !getActivity().isFinishing()) {
                getActivity().getResources().updateConfiguration(conf, getActivity()
                        .getBaseContext().getResources().getDisplayMetrics());
            }
        }
    }

    /**
     * Writes a JPEG at quality 100 to printQR.jpg in the external storage root, replacing the
     * previous one each time, then shares that path. Any Throwable is only printed, so nothing is
     * shared, and the caller still dismisses its dialog.
     */
    private void saveAndShareBitmap(Bitmap bitmap) {
        File file;
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            file = new File(root + "/printQR.jpg");

            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
            shareImage(file.getAbsolutePath());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    private void shareImage(String imagePath) {
        ShareUtils.shareFile(getActivity(), imagePath, "image/*", "Sample Pay");
    }
    /**
     * Personal users show the "names" preference and show the icon only when IS_PROFILE_PIC equals
     * "true" in any case; INVISIBLE still keeps the icon's space. Business users show
     * BusinessName. The badge shows only when the int under USER_TYPE_KEY is 1, and a missing
     * value defaults to -2, which hides it.
     */
    private void setupNameAndStatus() {
    if(userType.equals("SUBSBR") || userType.isEmpty())
    {
        businessNameText.setText(AppUtils2.translateComma(AppPreferences.getInstance().getString("names","")));
        String isProfilePic = AppPreferences.getInstance().getString("IS_PROFILE_PIC","false");
        if(isProfilePic.toLowerCase().equalsIgnoreCase("true"))
        {
            userIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            userIcon.setVisibility(View.INVISIBLE);
        }
    }
    else
    {
        businessNameText.setText(AppUtils2.translateComma(AppPreferences.getInstance().getString("BusinessName", "")));
    }
    int usertype = AppPreferences.getInstance().getInt(AppPreferences.getInstance().
            USER_TYPE_KEY, -2);
    if (usertype == 1) {
        verifiedIcon.setVisibility(View.VISIBLE);
    } else {
        verifiedIcon.setVisibility(View.INVISIBLE);
    }
}

    /**
     * An empty MOBILENO leaves both text views as they are. Otherwise elements 0 and 3 of the
     * split are joined as "(A) B" when phNo[0] is A and phNo[3] is B.
     */
    private void setupPhone() {
        AppPreferences pref = AppPreferences.getInstance();
        String phoneNumber = pref.getString("MOBILENO", "");
        PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
        final String phNo[] = formatter.splitPhoneNumber(phoneNumber);
        if (!phoneNumber.equals("")) {
            // Business users get the number in the phone view. Personal users get it in the outlet
            // view, and the phone view is removed from layout with GONE.
            if(!userType.equals("SUBSBR") && !userType.isEmpty())
            {
                phoneNumberText.setText("" + "(" + phNo[0] + ")" + " " + phNo[3] + "");
            }
            else
            {
                branchOutletText.setText("" + "(" + phNo[0] + ")" + " " + phNo[3] + "");
                phoneNumberText.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Both back controls hide the keyboard and call the activity's onConfirm. The format button
     * acts on its current label: the "qr_print" text, set in modes 0 and 1, opens
     * QRFormatFragment, and any other text, such as "save" in mode 2, opens the save dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ic_back || view.getId() == R.id.back_cb) {
            hideKeyboard();
            listener.onConfirm();
        }

        if (view.getId() == R.id.qr_format_cb) {
            hideKeyboard();
            if (qrFormatButton.getText().toString().equals(getResources().getString(R.string.qr_print)))
            {
                if(requestMoneyListener != null)
                {
                    // Called with 3 only when a listener was supplied through the two-argument
                    // constructor.
                    requestMoneyListener.requestMoneyNavigatetoAllRequestSent(3);
                }
                // The new fragment gets the same bitmap under the same key, so it can read it the
                // way setupViews does here.
                QRFormatFragment qrFormatFragment= new QRFormatFragment(requestMoneyListener);
                Bundle dataBundle = new Bundle();
                dataBundle.putParcelable(AppConstants2.Data, qrBitmap);
                qrFormatFragment.setArguments(dataBundle);

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, at the risk of the change being lost if that state is restored.
                ft.replace(R.id.container, qrFormatFragment,"QRFormatFragment").commitAllowingStateLoss();
            } else {
                showSaveDialog(getActivity(), getResources().getString(R.string.my_qr_preview_save));
            }

        }

    }

    /**
     * Acts only when some view in the activity has focus; it needs an attached activity.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw IllegalArgumentException, so it must already be
     * measured.
     */
    public Bitmap captureViewBitmap(View view) {

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Needs onViewCreated to have run, since rootView is null before that.
     */
    public void hideLinearSection() {
        rootView.findViewById(R.id.linear).setVisibility(View.GONE);
    }

    /**
     * Saves into Pictures/SamplePayQrCode, creating the folder if needed. The name is downloadUrl,
     * an underscore, a random UUID and ".jpeg"; the dialog passes "preview.jpeg", giving
     * "preview.jpeg_<uuid>.jpeg". It returns null when writing fails, which keeps the dialog open.
     */
    private String saveBitmapToGallery(Bitmap bitmap, String downloadUrl) {

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/SamplePayQrCode");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        String imageName = downloadUrl + "_" + UUID.randomUUID().toString() + ".jpeg";
        File file = new File(myDir, imageName);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 here, unlike the 100 used for the shared file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The scan is asynchronous, so the callback runs after this method returns. The value
        // returned is the path set just below, not the scanned one.
        MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                savedFilePath = path;
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
        savedFilePath = file.getAbsolutePath();
        return savedFilePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideKeyboard();
    }

    /**
     * closeFragment notifies this listener only when one has been assigned to backListener.
     */
    public interface OnBackClickListener {
        public void onBackClickQrDetailed();
    }

    /**
     * Notifies the back listener, then removes this fragment with a plain commit. That commit
     * throws IllegalStateException if the activity has already saved its state, so it must be
     * called while the activity is active.
     */
    public void closeFragment() {
        if (backListener != null)
            backListener.onBackClickQrDetailed();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * Reads the stored name, status, picture and phone again, as when the view was created.
     */
    public void refreshQrDetails() {
        // Before onViewCreated, rootView is null and this does nothing; afterwards it reruns the
        // whole setup, including the mode's locale change.
        if (rootView != null) {
            setupViews(rootView);
        }
    }

    @Override
    public void onResume() {
        Log.e("HomeFragment", "onResume of MyQRDetailed");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("HomeFragment", "OnPause of MyQRDetailed");
        super.onPause();
    }

    /**
     * Reuses the gps_alert_dialog layout with its title hidden. The Done button saves the middle
     * layout to the gallery and closes only on success. The Share button writes and shares, then
     * always closes. Here "mm" selects R.font.unicode; any other value selects zawgyione.
     */
    public void showSaveDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Window features must be requested before setContentView, which Android enforces for
        // dialogs.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        Typeface tf;
        AppPreferences pref = AppPreferences.getInstance(getActivity());
        String printLanguage = pref.getString("SELECTED_PRINT_LANGUAGE", "");

        if (printLanguage.equalsIgnoreCase("mm")) {
            tf = AppUtils2.getTypefaceById(getContext(), R.font.unicode);
        } else {
            tf = AppUtils2.getTypefaceById(getContext(), R.font.zawgyione);
        }

        ImageView img = dialog.findViewById(R.id.image_dialog);
        img.setImageResource(R.drawable.save_qr);
        img.setVisibility(View.VISIBLE);

        CustomTextView mAlertTitle = (CustomTextView) dialog.findViewById(R.id.title);
        CustomTextView mTextAlert = (CustomTextView) dialog.findViewById(R.id.alert);
        mAlertTitle.setVisibility(View.GONE);
        mAlertTitle.setText(R.string.location_not_found);
        mTextAlert.setText(message);
        mTextAlert.setTypeface(tf);
        mAlertTitle.setTypeface(tf);
        CustomButton btnyes = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton btnno = dialog.findViewById(R.id.btn_cancel);
        btnyes.setText(getResources().getString(R.string.done));
        btnno.setText(getResources().getString(R.string.share));
        btnno.setTypeface(tf);
        btnyes.setTypeface(tf);
        btnyes.setOnClickListener(view -> {
            // Renders the middle layout again on each press, so every successful Done press writes
            // a new file under a new UUID.
            if (saveBitmapToGallery(MyQRDetailed.this.captureViewBitmap(MyQRDetailed.this.middleLayout), "preview.jpeg") != null) {
                dialog.dismiss();
            }

        });

        btnno.setOnClickListener(view -> {
            // The dialog closes even when writing the shared file fails, since saveAndShareBitmap
            // handles its own errors.
            saveAndShareBitmap(MyQRDetailed.this.captureViewBitmap(MyQRDetailed.this.middleLayout));
            dialog.dismiss();
        });


        dialog.show();

    }
}
