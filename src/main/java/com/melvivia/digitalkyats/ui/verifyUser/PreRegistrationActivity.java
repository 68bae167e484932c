/*
 * Runs the screen shown before registration, where the user picks a display language, opens
 * registration or support, and sees a published update of the app. onCreate sends the user to
 * PermissionActivity unless the required permissions and the overlay permission are all granted;
 * only then are the layout, view bindings and update check set up. The update check parses a
 * cached JSON list from preferences into downloadInfo, which the registration tap, the update
 * dialog and startUpdateDownload read later. A language choice is stored under the "lang"
 * preference and takes effect by relaunching the screen with its own intent, and any activity
 * result does the same.
 */
package com.melvivia.digitalkyats.ui.verifyUser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.DownloadResponseModel;
import com.melvivia.digitalkyats.newegistration.NewRegistrationMainActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.forgotpassword.CustomerSupportNumbers;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppResetter;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import androidx.core.content.ContextCompat;
import garteto.OtherAppDownloader;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;

public class PreRegistrationActivity extends AppLocation implements
        View.OnClickListener, MaterialSearchView.QueryTextListener, PermissionCallback {

    /**
     * These fields stay null until ButterKnife.bind runs, which happens only on the granted branch
     * of checkPermissionsAndInit; setupViews and the view handlers rely on that having happened.
     */
    @Bind(R.id.toolbar1)
    Toolbar toolbarHeader;
    @Bind(R.id.toolbar_title_text)
    TextView mToolbarTile;
    @Bind(R.id.imageview_change_language)
    ImageView mDefaultLanguage;
    @Bind(R.id.img_toolbar)
    ImageView mImageToolBar;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardViewLanguageFlag;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.englishLang)
    LinearLayout englishLang;
    @Bind(R.id.myanmarLang)
    LinearLayout myanmarLang;
    @Bind(R.id.english)
    TextView english;
    @Bind(R.id.myanmar)
    TextView myanmar;
    @Bind(R.id.myanmer_unicode)
    LinearLayout myanmer_unicode;
    @Bind(R.id.txt_uni_code)
    TextView txt_uni_code;

    /**
     * Built by setupLanguagePopup from the tag that updateLanguageFlag leaves on mDefaultLanguage,
     * and dismissed by changeLanguage before the screen relaunches.
     */
    private PopupWindow languagePopup;

    private PermissionHelper permissionHelper;
    /**
     * Holds the first cached entry whose package name matches this app. It stays null when nothing
     * is cached or no entry matches, and every reader either checks for null or runs inside a
     * catch.
     */
    private DownloadResponseModel downloadInfo=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before checkPermissionsAndInit, which asks it about the overlay
        // permission; the two shared static flags in AppUtils2 are reset each time the activity is
        // created.
        permissionHelper = PermissionHelper.create(this);
        AppUtils2.canAskPermission=true;
        AppUtils2.permissionPending=false;
        checkPermissionsAndInit();
    }

    private void checkPermissionsAndInit() {
        if (PermissionManager.getInstance().isGranted(requiredPermissions,this) && permissionHelper.hasOverlayPermission()) {
            // setContentView has to come before ButterKnife.bind, whose lookups search the content
            // view, and setupViews has to follow the bind because it uses the bound fields.
            setContentView(R.layout.activity_pre_registration);
            checkAppUpdate();
            ButterKnife.bind(this);
            setupViews();
        } else {
            // finish removes this screen so PermissionActivity is what remains;
            // onPermissionGranted can call this method again later.
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void checkAppUpdate() {
        try{
            // An empty or missing "DOWNLOAD_DATA_APK" value skips the whole check, leaving
            // downloadInfo null.
            String downloadData = AppPreferences.getInstance().get("DOWNLOAD_DATA_APK","");
            if (!AppUtils2.toSafeString(downloadData).isEmpty()) {
                Type typetoken = new TypeToken<List<DownloadResponseModel>>() {}.getType();
                List<DownloadResponseModel> items = new Gson().fromJson(downloadData, typetoken);
                // The loop keeps the first entry for this package. An entry with a null package
                // name reached before a match throws, and the catch at the end then ends the
                // check, as it also does for JSON that does not parse.
                for (DownloadResponseModel item : items) {
                    if (item.getPackageName().equals("com.melvivia.digitalkyats")) {
                        downloadInfo = item;
                        break;
                    }
                }
                if (downloadInfo != null) {
                    // A canBeDownload value of "0" turns updates off for this entry.
                    if(!AppUtils2.toSafeString(downloadInfo.getCanBeDownload()).equals("0")){
                    // Both versions are parsed as integers. With installed version code 12 and
                    // latest version " 13 ", 12 < 13, so the download starts with argument 0. A
                    // latest version that is "0" or empty starts nothing, and a non-numeric one
                    // throws to the catch below.
                    int versionCode = Integer.parseInt(AppUtils2.getVersionCode(this));
                    // A newer version is published: fetch it in the background
                    if (!AppUtils2.toSafeString(downloadInfo.getLatestVersion()).isEmpty() &&
                            Integer.parseInt(downloadInfo.getLatestVersion().trim()) != 0 &&
                            versionCode < Integer.parseInt(downloadInfo.getLatestVersion().trim())) {
                            startUpdateDownload(0);
                        }
                    }
                }
            }
        }catch(Exception e){e.printStackTrace();}
    }

    private void setupViews() {
        // updateLanguageFlag must run before setupLanguagePopup, because the popup picks which
        // button to show from the tag set on mDefaultLanguage. With no tag, neither branch there
        // runs and neither popup button gets a listener.
        setupToolbar();
        setupSearchView();
        updateLanguageFlag();
        setupLanguagePopup();
        // The unicode label gets the typeface chosen with flag true, and the Myanmar label the one
        // chosen with flag false.
        txt_uni_code.setTypeface(AppUtils2.getTypefaceByFlag(this, true));
        myanmar.setTypeface(AppUtils2.getTypefaceByFlag(this, false));
    }

    private void setupToolbar() {
        mToolbarTile.setText(getString(R.string.registration));
        // The title text is set but hidden, so the toolbar shows the image instead.
        mToolbarTile.setVisibility(View.GONE);
        mImageToolBar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbarHeader);
        llFlagLanguage.setVisibility(View.VISIBLE);
    }

    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Marks the active language from the "lang" preference, compared without case and defaulting
     * to "my". "my" and "mm" each get their own branch, and any other value, such as "en", is
     * treated as English. The active option gets the language_switch_back background, a null
     * listener so tapping it does nothing, and an enabled label; the other options get this
     * activity as listener so a tap reaches onClick.
     */
    public void updateLanguageFlag() {
        // The card is hidden and greyed; mDefaultLanguage is the visible control that opens the
        // popup.
        cardViewLanguageFlag.setVisibility(View.GONE);
        cardViewLanguageFlag.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
        mDefaultLanguage.setVisibility(View.VISIBLE);
        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            mDefaultLanguage.setImageResource(R.drawable.my_lang);
            // The tag holds the drawable id so setupLanguagePopup can tell which language is
            // displayed; the "mm" branch sets the same my_lang tag as "my".
            mDefaultLanguage.setTag(R.drawable.my_lang);
            myanmarLang.setOnClickListener(null);
            myanmer_unicode.setOnClickListener(this);
            englishLang.setOnClickListener(this);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_back);
            englishLang.setBackgroundResource(R.drawable.language_switch_grey);
            myanmar.setEnabled(true);
            english.setEnabled(false);
            txt_uni_code.setEnabled(false);
        } else if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("mm")) {
            mDefaultLanguage.setImageResource(R.drawable.my_lang);
            mDefaultLanguage.setTag(R.drawable.my_lang);
            myanmer_unicode.setOnClickListener(null);
            myanmer_unicode.setBackgroundResource(R.drawable.language_switch_back);
            englishLang.setBackgroundResource(R.drawable.language_switch_grey);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);
            myanmarLang.setOnClickListener(this);
            englishLang.setOnClickListener(this);
            myanmar.setEnabled(false);
            english.setEnabled(false);
            txt_uni_code.setEnabled(true);
        } else {
            mDefaultLanguage.setImageResource(R.drawable.uk);
            mDefaultLanguage.setTag(R.drawable.uk);
            myanmarLang.setOnClickListener(this);
            myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);
            myanmer_unicode.setBackgroundResource(R.drawable.language_switch_grey);
            englishLang.setBackgroundResource(R.drawable.language_switch_back);
            englishLang.setOnClickListener(null);
            myanmer_unicode.setOnClickListener(this);
            myanmar.setEnabled(false);
            txt_uni_code.setEnabled(false);
            english.setEnabled(true);
        }
        cardViewLanguageFlag.setOnClickListener(this);
        mDefaultLanguage.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    public void setupLanguagePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            View view = layoutInflater.inflate(R.layout.popup_languge_change, null);
            languagePopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            languagePopup.setContentView(view);
            languagePopup.setOutsideTouchable(true);
            languagePopup.setFocusable(true);
            ImageView englishView = view.findViewById(R.id.new_strt_up_imageview_english_button);
            ImageView myanmarView = view.findViewById(R.id.new_strt_up_imageview_burmese_button);
            // With the English flag shown, only the Myanmar button is offered. With the Myanmar
            // flag, which includes the unicode mode, only the English button is offered. Both
            // buttons route to onClick.
            if ((mDefaultLanguage.getTag() != null) && mDefaultLanguage.getTag().equals(R.drawable.uk)) {
                englishView.setVisibility(View.GONE);
                myanmarView.setVisibility(View.VISIBLE);
                myanmarView.setOnClickListener(this);
            } else if ((mDefaultLanguage.getTag() != null) &&
                    mDefaultLanguage.getTag().equals(R.drawable.my_lang)) {
                englishView.setVisibility(View.VISIBLE);
                myanmarView.setVisibility(View.GONE);
                englishView.setOnClickListener(this);
            }
        }
    }

    /**
     * Location callbacks required by AppLocation; this screen ignores them.
     */
    @Override
    public void currentLocation(Location location) {

    }

    @Override
    public void currentUpdateLocation(Location location) {

    }

    @Override
    public void onClick(View view) {
        // Maps each tapped view to changeLanguage flags. The popup's English button and
        // englishLang store "en", the popup's Burmese button and myanmarLang store "my", and
        // myanmer_unicode stores "mm".
        switch (view.getId()) {
            case R.id.new_strt_up_imageview_english_button:
                changeLanguage(false, true, false);
                break;
            case R.id.new_strt_up_imageview_burmese_button:
                changeLanguage(true, false, false);
                break;
            case R.id.imageview_change_language:
                // The popup is offset from the flag by the flag's own position, shifted left by
                // _10sdp and down by _9sdp, each converted to pixels.
                languagePopup.showAsDropDown(mDefaultLanguage,
                        ((int) mDefaultLanguage.getX()) - getResources().getDimensionPixelSize(R.dimen._10sdp),
                        ((int) mDefaultLanguage.getY()) + getResources().getDimensionPixelSize(R.dimen._9sdp));
                break;
            case R.id.englishLang:
                changeLanguage(false, true, false);
                break;
            case R.id.myanmarLang:
                changeLanguage(true, false, false);
                break;
            case R.id.myanmer_unicode:
                changeLanguage(true, false, true);
                break;
        }
    }

    @OnClick({R.id.registrationLayout, R.id.helpSupportLayout, R.id.changeNumberLayout})
    public void onClickListener(View view) {

        // A tap on changeNumberLayout, or any of the three taps when ApiJsonHelper.isAvailable
        // reports no network, goes to navigateToSplash before the switch is reached.
        if (view.getId() == R.id.changeNumberLayout ||
                !ApiJsonHelper.isAvailable(getApplicationContext())) {
            navigateToSplash();
            return;
        }
        switch (view.getId()) {
            case R.id.registrationLayout:
                // Registration opens only once the app is initialised; otherwise forceRestart
                // restarts from the splash screen.
                if(AppUtils2.isAppInitialized(this)) {
                    try {
                        if (downloadInfo!=null) {
                            // The update dialog replaces registration only when canBeDownload and
                            // updateType are both not "0" and the latest version is a non-zero
                            // number above the installed version code; break then leaves the
                            // switch before the launch below. Any exception in this check, such as
                            // a null field or a non-numeric version, is logged and registration
                            // goes ahead.
                            if(!downloadInfo.getCanBeDownload().equals("0") && !downloadInfo.getUpdateType().equals("0")) {
                                int versionCode = Integer.parseInt(AppUtils2.getVersionCode(this));
                                if (!AppUtils2.toSafeString(downloadInfo.getLatestVersion()).isEmpty() && Integer.parseInt(downloadInfo.getLatestVersion().trim()) != 0) {
                                    if (versionCode < Integer.parseInt(downloadInfo.getLatestVersion().trim())) {
                                        showUpdateDialog();
                                        break;
                                    }
                                }
                            }

                        }
                    }catch(Exception e){e.printStackTrace();}
                    // Request code 100 marks this launch, but onActivityResult relaunches this
                    // screen whatever code comes back.
                    startActivityForResult(new Intent(this, NewRegistrationMainActivity.class).putExtra("IS_FROM_PREV", true), 100);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    forceRestart();
                }
                break;
            case R.id.helpSupportLayout:
                startActivity(new Intent(this, CustomerSupportNumbers.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }

    /**
     * finishAffinity closes this task's activities first. The Handler, bound to the calling
     * thread's looper, then starts SplashActivity 1000 ms later from this finished activity's
     * context.
     */
    private void forceRestart() {
        Toast.makeText(getApplicationContext(),getString(R.string.app_force_restart),Toast.LENGTH_SHORT).show();
        finishAffinity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(PreRegistrationActivity.this, SplashActivity.class);
                startActivity(i);
            }
        }, 1000);
    }

    /**
     * When the entry's app name matches, only an alert with its version is shown and registration
     * does not start. Otherwise a custom dialog is built. Update type "2" hides cancel, but the
     * dialog stays cancelable either way, and dismissing it with back only closes it. Cancel
     * dismisses and continues to registration, and any exception while building the dialog also
     * goes straight to registration.
     */
    private void showUpdateDialog() {
        try {
            if (AppUtils2.matchesAppName(AppUtils2.toSafeString(downloadInfo.getAppName()))) {
                AppUtils2.showAlert(this, String.format(this.getString(R.string.ok_dollar_app_download), AppUtils2.toSafeString(downloadInfo.getAppVersion())));
                return;
            }
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);
            final CustomTextView dialog_editext = dialog.findViewById(R.id.dialog_editext);
            CustomTextView tv_title = dialog.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
            CustomButton tv_ok = dialog.findViewById(R.id.tv_ok);
            CustomButton tv_cancel = dialog.findViewById(R.id.tv_cancel);
            if (AppUtils2.toSafeString(downloadInfo.getUpdateType()).equals("2")) {
                tv_cancel.setVisibility(View.GONE);
                dialog.setCancelable(true);
            } else {
                tv_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setText(getString(R.string.cancel));
                dialog.setCancelable(true);
            }
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(PreRegistrationActivity.this, NewRegistrationMainActivity.class).putExtra("IS_FROM_PREV", true), 100);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            LinearLayout linearLayout = dialog.findViewById(R.id.mainLayout);
            dialog_editext.setText(String.format(getString(R.string.your_using_old_version), downloadInfo.getAppVersion()));
            dialog_editext.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            ImageView alertimage_view = dialog.findViewById(R.id.alert);
            try {
                URL url = new URL(downloadInfo.getUrl());
                // The file name is the third element of the URL path split on "/". For example,
                // "/apks/app.apk" splits into "", "apks" and "app.apk", giving "app.apk". A
                // shorter path throws, and the outer catch sends the user to registration.
                String file = AppUtils2.toSafeString(url.getPath().split("/")[2]);
                File finalFile = new File(Environment.getExternalStorageDirectory().toString() +
                        File.separator + "WalletApp/OtherAPks/" + file);
                // Size of the already downloaded file in MB
                int fileSize = (int) (finalFile.length() / 1024) / 1024;
                // The published size is truncated the same way: "15.5" becomes 15, and a
                // 15,728,640-byte file counts as 15 MB, so 15 <= 15 treats it as complete. A
                // non-numeric size throws to the outer catch.
                int fileSizeLimit = (int) Double.parseDouble(downloadInfo.getFileSize());
                // The button reads Install only for a file that exists, reaches the published size
                // and carries this app's package name and signatures; otherwise it reads Download.
                if (finalFile.exists() && fileSizeLimit <= fileSize && isSignedLikeThisApp(finalFile)) {
                    tv_ok.setText(getString(R.string.install));
                    dialog_editext.setText(String.format(getString(R.string.install_new_ok), downloadInfo.getAppVersion()));
                } else {
                    tv_ok.setText(getString(R.string.download));
                    dialog_editext.setText(String.format(getString(R.string.your_using_old_version), downloadInfo.getAppVersion()));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dialog_editext.setText(String.format(getString(R.string.your_using_old_version), downloadInfo.getAppVersion()));
            }
            // OK dismisses the dialog and calls startUpdateDownload with 1, which installs a
            // complete file or starts a new download.
            tv_ok.setOnClickListener(view -> onUpdateConfirmed(dialog, view));
            dialog.show();
        } catch (Exception e) {
            startActivityForResult(new Intent(PreRegistrationActivity.this, NewRegistrationMainActivity.class).putExtra("IS_FROM_PREV", true), 100);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    private void onUpdateConfirmed(Dialog dialog, View view) {
        dialog.dismiss();
        startUpdateDownload(1);
    }

    /**
     * A value of 1 opens the installer for an already complete file; any other value only ensures
     * the download. Every failure, including a bad URL, is logged, and with a value of 1 it is
     * also reported in a toast.
     */
    private void startUpdateDownload(int install) {
        try {
            URL url = new URL(downloadInfo.getUrl());
            String file = AppUtils2.toSafeString(url.getPath().split("/")[2]);
            File finalFile = new File(Environment.getExternalStorageDirectory().toString() +
                    File.separator + "WalletApp/OtherAPks/" + file);
            int fileSize = (int) (finalFile.length() / 1024) / 1024;
            int fileSizeLimit = (int) Double.parseDouble(downloadInfo.getFileSize());
            // Repeats the dialog's completeness and signature test, so the label shown in the
            // dialog and the action taken here agree unless the file changes in between.
            if (finalFile.exists() && fileSizeLimit <= fileSize && isSignedLikeThisApp(finalFile)) {
                if (install == 1)
                    installApk(finalFile);
            } else {
                // OtherAppDownloader receives the whole entry and is started for any missing,
                // short or differently signed file.
                new OtherAppDownloader(this).downloadFromModel(downloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (install == 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the archive can be read with signatures, declares this app's package
     * name, and has a signature array equal to the installed one element by element, in the same
     * count and order. An installed app without signatures, or a failed lookup, gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //region Install apk
    private void installApk(File finalFile) {
        // From Android 7.0 the installer must get a content URI from FileProvider under the given
        // authority, with a read grant, because handing a file URI to another app there throws
        // FileUriExposedException. Older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkURI = FileProvider.getUriForFile(PreRegistrationActivity.this,
                    "com.melvivia.digitalkyats.fileProvider", finalFile);
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkURI = Uri.fromFile(finalFile);
            intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    //endregion

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    /**
     * AppResetter gets the pending-reset flag stored in preferences before restart sends the app
     * to SplashActivity.
     */
    public void navigateToSplash() {
            AppResetter resetter = new AppResetter(this);
            resetter.setResetPending(AppPreferences.getInstance().isResetPending());
            resetter.restart(SplashActivity.class);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The three flags are applied in order, so a later one overwrites an earlier one: (true,
     * false, true) stores "my" and then "mm", ending on "mm". With all three false the preference
     * is unchanged, but the screen still relaunches.
     */
    public void changeLanguage(boolean isMyanmar, boolean isEnglish,boolean isUnicode) {
        hideKeyboard();
        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }
        if (isMyanmar) {
            AppPreferences.getInstance().put("lang", "my");
        }
        if (isEnglish) {
            AppPreferences.getInstance().put("lang", "en");
        }
        if (isUnicode) {
            AppPreferences.getInstance().put("lang", "mm");
        }
        // Relaunch this screen so the chosen language is applied
        final Intent intent = getIntent();
        // Reusing getIntent keeps the extras the screen was first started with; the intent is read
        // before finish.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog dialog = PermissionManager.getInstance().createDialog(
                "Open permission and give required permission", this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is dismissed only when every required permission and the overlay permission
        // are granted, it is showing, and the activity is not finishing.
        if (PermissionManager.getInstance().isGranted(requiredPermissions,this) && permissionHelper.hasOverlayPermission()) {
            if (dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        AlertDialog dialog = PermissionManager.getInstance().createDialog(
                "Open permission and give required permission", this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        // Once everything is granted, the shared pending flag is cleared before super.onResume
        // runs.
        if (PermissionManager.getInstance().isGranted(requiredPermissions,this) && permissionHelper.hasOverlayPermission()) {
           AppUtils2.permissionPending=false;
            dialog.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The shared flag is set back to true before the raw results go to the helper.
        AppUtils2.canAskPermission=true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissions) {
        // Re-runs the gate, so a grant that arrives here sets up the layout and bindings, or sends
        // the user back to PermissionActivity if something is still missing.
        checkPermissionsAndInit();
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissions) {

        // A decline opens the system settings screen for the draw-over-other-apps permission.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {

    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String[] permissionName) {
        AppUtils2.canAskPermission=true;
        showPermissionExplanation();
    }
    private void showPermissionExplanation(){

        // Lists only the required permissions that filterAvailable keeps, one per line: two names
        // A and B give "A\nB\n", and an empty list gives an empty message.
        final String[] allPermission = PermissionHelper.filterAvailable(this,requiredPermissions);
        StringBuilder permissionList = new StringBuilder(allPermission.length);
        if (allPermission.length > 0) {
            for (String aList : allPermission) {
                permissionList.append(aList).append("\n");
            }
        }
        AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(allPermission, permissionList.toString(), this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        // Shows the permission dialog with this message and sets the shared canAskPermission flag
        // to false.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper).show();
        AppUtils2.canAskPermission=false;
    }


    @Override
    public <T> void response(int apiIdentifier, T responseObj) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade pair is applied after the default back handling.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including one from registration launched with code 100, replaces this screen
        // with a fresh copy started from the same intent, so the language flag and the update
        // state are read again.
        final Intent intent = getIntent();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

}
