/*
 * Lets the user pick a face photo from the gallery for either the deposit or the withdrawal flow,
 * has a face service confirm it shows exactly one face, uploads it, and returns the server's data
 * to the caller. onCreate checks permissions and opens the picker, and it fetches an auth token
 * when the intent has none. onActivityResult loads the picked image through Glide, saveScaledImage
 * writes a 300x450 PNG, uploadFaceFile sends that PNG for detection, and handleDetectionResult
 * either shows an error whose button reopens the picker or calls uploadImage. A successful upload
 * ends in showResultDialog, which sets the activity result and finishes.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.gallarydetect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface.ui.FaceView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import garteto.ApiService;
import garteto.ApiUrls;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AuthRequest;
import pl.aprilapps.easyimage.EasyImage;
import androidx.core.content.ContextCompat;
import garteto.DataResponse;
import pl.droidsonroids.gif.GifDrawable;
import okhttp3.Headers;
import garteto.IdentityInfo;
import garteto.ListResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import garteto.NameBody;
import garteto.PasswordInfo;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.PermissionRequest;
import garteto.ProjectRef;
import okhttp3.RequestBody;
import garteto.RetrofitClients;
import garteto.ScopeInfo;
import garteto.UserInfo;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PermissionCallback so that PermissionHelper can report grants and refusals back to
 * this screen.
 */
public class PhotoDetectActivity extends AppCompatActivity implements PermissionCallback {
    private static final String TAG = "PhotoDetectActivity";
    /**
     * Current error dialog; showAlertDialog dismisses any open one before building the next, so at
     * most one is on screen.
     */
    Dialog dialog = null;
    private Uri selectedUri;
    private Bitmap scaledBitmap;
    /**
     * imageExtension is recomputed from the file name before each upload; fetchedData holds the
     * data string from a successful upload and goes back to the caller in the result intent.
     */
    private String imageExtension, fetchedData = "";
    private File selectedFile;
    /**
     * Parsed from the type extra. 1111 selects the withdrawal texts, folder and form values, and
     * any other number selects the deposit ones; it is also passed as the result code.
     */
    private int type;
    private Dialog messageDialog;
    private FaceView faceView;
    private PermissionHelper permissionManager;
    private Headers responseHeaders;
    /**
     * Sent with the detection request; it comes from the intent or, when that is empty, from
     * requestToken's response header.
     */
    private String token = "";
    /**
     * Set only by saveScaledImage to the PNG it writes, and read by uploadImage, so uploadImage
     * relies on a save having happened first.
     */
    File photoFile;
    /**
     * Lower-case value used in both upload form fields; saveScaledImage declares its own
     * capitalised local with the same name for the folder path.
     */
    private String userType = "depositor";
    private boolean compressFailed;
    private static int maxRetries = 5;

    @Bind(R.id.txt_detect)
    CustomTextView txtDetect;
    @Bind(R.id.image_preview)
    ImageView imagePreview;
    @Bind(R.id.rel_gif)
    RelativeLayout relGif;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.gif_img)
    GifImageView gifImageView;
    @Bind(R.id.progress)
    ProgressBar progress;
    /**
     * Dialog for a failed image save; tracked separately from the error and result dialogs.
     */
    private Dialog memoryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer_with_draw);
        // Views must be bound before setupToolbar touches toolbar1 and toolbarTitleText.
        ButterKnife.bind(this);
        setupToolbar();
        // This call may already launch the picker or finish the activity; the picker's result
        // arrives only after onCreate returns, so type and token set below are in place by then.
        setupPermissions();
        faceView = findViewById(R.id.faceView);

        Intent i = getIntent();
        // parseInt throws NumberFormatException if the extra is missing or not numeric, so callers
        // must pass a numeric string.
        type = Integer.parseInt(i.getStringExtra("type"));
        if (type == 1111) {
            userType = "withdrawal";
        }

        token = i.getStringExtra("token");
        if (AppUtils2.toSafeString(token).isEmpty()) {
            requestToken();
        }
    }

    /**
     * Shows a blocking progress dialog and posts the auth request asynchronously. On reply the
     * token is read from the X-Subject-Token response header. An empty token and a network failure
     * are handled the same way: a server-error toast, then one second later onBackPressed, which
     * also sets backPressed so that later dialogs stay hidden.
     */
    private void requestToken() {
        AppUtils2.showProgressDialog(this, "", false);
        final Call<JsonObject> recordsCall = RetrofitClients.createGsonRetrofit(ApiUrls.AUTH_TOKEN_URL).create(ApiService.class)
                .createAuthToken(101, buildAuthRequest());
        recordsCall.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // All UI work in this callback runs only when AppUtils2.isAppRunning reports true.
                if (AppUtils2.isAppRunning(getApplicationContext())) {

                    AppUtils2.dismissProgressDialog();
                    if (response.headers() != null) {
                        responseHeaders = response.headers();
                    }
                    // OkHttp's Headers.get returns null for an absent header, and the empty check
                    // below then treats it as a failure.
                    if (responseHeaders != null) {
                        token = responseHeaders.get("X-Subject-Token");
                    }

                    if (AppUtils2.toSafeString(token).isEmpty()) {
                        AppUtils2.showToastCentered(PhotoDetectActivity.this, PhotoDetectActivity.this.getString(R.string.technical_error_from_server));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PhotoDetectActivity.this.onBackPressed();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();
                    AppUtils2.showToastCentered(PhotoDetectActivity.this, PhotoDetectActivity.this.getString(R.string.technical_error_from_server));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PhotoDetectActivity.this.onBackPressed();
                        }
                    }, 1000);
                }
            }
        });
    }

    // Builds the password-based token request sent to the auth service
    private AuthRequest buildAuthRequest() {
        // Nests the objects as request, then permission request, then identity (a one-entry
        // methods list plus password, user and name) alongside scope and project; each setter must
        // run before the request is handed to the call.
        List<String> methodList = new ArrayList<>();
        methodList.add("password");
        NameBody nameBody = new NameBody();
        nameBody.setName("YOUR_SERVICE_ACCOUNT");
        UserInfo userInfo = new UserInfo();
        userInfo.setAppId("YOUR_SERVICE_ACCOUNT");
        userInfo.setPassword("YOUR_SERVICE_PASSWORD");
        userInfo.setName(nameBody);
        PasswordInfo passwordInfo = new PasswordInfo();
        passwordInfo.setUser(userInfo);
        IdentityInfo identityInfo = new IdentityInfo();
        identityInfo.setPassword(passwordInfo);
        identityInfo.setMethods(methodList);

        ProjectRef projectRef = new ProjectRef();
        projectRef.setId("YOUR_PROJECT_ID");

        ScopeInfo scopeInfo = new ScopeInfo();
        scopeInfo.setProject(projectRef);

        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setIdentity(identityInfo);
        permissionRequest.setScope(scopeInfo);

        AuthRequest authRequest = new AuthRequest();
        authRequest.setPermissionRequest(permissionRequest);
        return authRequest;
    }

    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // Routing the toolbar arrow through onBackPressed also sets backPressed, the same as the
        // system back key.
        toolbar1.setNavigationOnClickListener(this::onBackClick);
        toolbarTitleText.setText(getResources().getString(R.string.withdraw_proof_tit));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void setupPermissions() {
        permissionManager = PermissionHelper.create(this);
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        checkPermissions();
    }

    private void checkPermissions() {
        // Needs both the listed runtime permissions and the overlay permission. Otherwise it hands
        // over to PermissionActivity and closes, so the picker never opens without them.
        if (PermissionManager.getInstance().checkPermissions(ApiUrls.REQUIRED_PERMISSIONS, this)
                && permissionManager.hasOverlayPermission()) {
            ButterKnife.bind(this);
            openGallery();
        } else {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Hides the previous preview, status text and spinners, then starts the gallery picker through
     * EasyImage; the chosen file comes back in onActivityResult. Without read-storage permission
     * it requests that permission under code 111 instead. If starting the picker throws
     * ActivityNotFoundException, it shows a toast and closes.
     */
    public void openGallery() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                txtDetect.setText(this.getString(R.string.face_verified_face_match_detect));
                this.gifImageView.setVisibility(View.GONE);
                this.progress.setVisibility(View.GONE);
                txtDetect.setVisibility(View.GONE);
                imagePreview.setVisibility(View.GONE);
                EasyImage.openGallery(this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void showMultipleFacesError() {
        showAlertDialog(getString(R.string.more_face_found), R.drawable.face_no_match_ic, false);
    }

    private void showNoFaceError() {
        showAlertDialog(getString(R.string.no_face_regonize), R.drawable.face_no_match_ic, false);
    }

    /**
     * Only this final upload checks connectivity. With no network it shows a toast and leaves the
     * preview on screen with nothing retried.
     */
    private void checkNetworkAndUpload() {
        if (AppUtils2.isNetworkConnected(this)) {
            uploadImage();
        } else {
            AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.no_internet, false);
        }
    }

    /**
     * Sends the same PNG a second time, this time without the token, under a different form value.
     * A success needs HTTP success, body code 200 and a non-empty data string; the data is then
     * kept for the result and a success dialog is shown. Any other outcome, including failure,
     * shows the try-again alert, whose button reopens the picker.
     */
    private void uploadImage() {
        AppUtils2.showProgressDialog(this, "", false);
        // Files written by saveScaledImage always end in .png, so on this path the part type is
        // image/png.
        if (photoFile.getName().endsWith("png")) {
            imageExtension = "png";
        } else {
            imageExtension = "jpeg";
        }

        // Remove the local copy of the photo once the upload has finished
        final File uploadFile = photoFile;

        MultipartBody.Part filename = MultipartBody.Part.createFormData("file", photoFile.getName(),
                RequestBody.create(MediaType.parse("image/" + imageExtension), photoFile));
        RequestBody txnType = RequestBody.create(MediaType.parse("multipart/form-data"), "ImageUpload");
        // Joins a fixed prefix with userType, for example live@gallary@withdrawal when type is
        // 1111.
        RequestBody isCircle = RequestBody.create(MediaType.parse("multipart/form-data"), "live@gallary@" + userType);

        Call<DataResponse> callBack = RetrofitClients.createGsonRetrofit(ApiUrls.FACE_API_URL).create(ApiService.class)
                .uploadOkDollarFile(filename, txnType, isCircle);
        callBack.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, final Response<DataResponse> response) {
                // Deleting before the isAppRunning check removes the file even when the UI is no
                // longer shown.
                deleteMediaFile(uploadFile);
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();

                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200 &&
                            !AppUtils2.toSafeString(response.body().getData()).isEmpty()) {
                        DataResponse responseBody = response.body();
                        fetchedData = responseBody.getData();
                        if (type == 1111){
                            showResultDialog(getResources().getString(R.string.update_profile_image_successful_withdrawal), R.drawable.success);
                        }else {
                            showResultDialog(getResources().getString(R.string.depositor_face_photo), R.drawable.success);
                        }

                    } else {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            showAlertDialog(getResources().getString(R.string.please_try_again_later), R.drawable.face_no_match_ic, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                deleteMediaFile(uploadFile);
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();

                    showAlertDialog(getResources().getString(R.string.please_try_again_later), R.drawable.face_no_match_ic, false);
                }
            }
        });
    }

    /**
     * Set once the screen is left; showAlertDialog and showResultDialog check it so that late
     * network callbacks don't open dialogs over a closing activity.
     */
    private boolean backPressed = false;

    /**
     * isSuccess only picks the button label, Reselect for false and OK for true, and every caller
     * here passes false. In both cases the button dismisses the dialog and reopens the picker.
     */
    private void showAlertDialog(String message, int imgId, boolean isSuccess) {
        if (backPressed) return;
        if (AppUtils2.isAppRunning(this)) {
            if ((dialog != null) && (dialog.isShowing())) {
                dialog.dismiss();
            }
            dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            CustomTextView text = dialog.findViewById(R.id.dialog_editext);
            CustomTextView tittle = dialog.findViewById(R.id.tv_title);
            tittle.setVisibility(View.GONE);

            CustomButton ok = dialog.findViewById(R.id.tv_ok);
            ImageView alert = dialog.findViewById(R.id.alert);
            alert.setImageResource(imgId);
            CustomButton cancelButton = dialog.findViewById(R.id.tv_cancel);
            cancelButton.setVisibility(View.GONE);

            if (!isSuccess) {
                ok.setText(getString(R.string.reselect));
            } else {
                ok.setText(getString(R.string.txt_ok));
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout layout = dialog.findViewById(R.id.mainLayout);
            text.setText(message);
            // When the stored language preference is "my" the app typeface is used without bold;
            // any other value, including an empty one, gets bold.
            if (AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "").equalsIgnoreCase("my")) {
                text.setTypeface(AppUtils2.getAppTypeface(this));
            } else {
                text.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            }
            dialog.setCancelable(true);
            // A message containing the personal-account text hides the button and switches to
            // white text on a different background, so that dialog offers no reselect.
            if (message.contains(getString(R.string.personal_account_text))) {
                ok.setVisibility(View.GONE);
                text.setTextColor(getResources().getColor(R.color.white));
                layout.setBackgroundResource(R.drawable.custom_layout_reg);
            }
            // Back pressed while this dialog is open finishes the whole activity, not just the
            // dialog; returning false leaves the key event to normal handling as well.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                    }
                    return false;
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    openGallery();
                }
            });
            dialog.show();
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The flag is set only after the default back handling has run.
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decodes the picker result; a picker error and a cancel both leave the screen
        // through onBackPressed.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
                onBackPressed();
            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onImagePicked(final File imageFile, EasyImage.ImageSource source) {
                selectedUri = data.getData();
                selectedFile = imageFile;
                progress.setVisibility(View.VISIBLE);


                // Glide decodes the file and delivers a bitmap sized for a 480x720 target to
                // onResourceReady.
                Glide.with(PhotoDetectActivity.this)
                        .asBitmap().load(imageFile)
                        .into(new SimpleTarget<Bitmap>(480, 720) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                showScaledBitmap(resource, glideAnimation);
                            }

                            public void showScaledBitmap(@NonNull Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                Bitmap bitmap = resource;
                                // The preview shows Glide's bitmap, while the smaller 300x450 copy
                                // in scaledBitmap is what gets saved and sent to the face service.
                                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 300, 450, true);
                                imagePreview.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                                progress.setVisibility(View.GONE);
                                imagePreview.setVisibility(View.VISIBLE);
                                txtDetect.setVisibility(View.VISIBLE);
                                txtDetect.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.VISIBLE);
                                ((GifDrawable) gifImageView.getDrawable()).start();
                                gifImageView.setVisibility(View.GONE);
                                // Each successful pick goes straight on to saving and the
                                // detection request, so every pick costs a new server round trip.
                                saveScaledImage();
                            }
                        });
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {
                onBackPressed();
            }
        });
    }

    /**
     * From KitKat on, the allocation size is used, which can exceed getByteCount when a bitmap
     * reuses a larger buffer; older versions fall back to getByteCount.
     */
    private int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else {
            return bitmap.getByteCount();
        }
    }

    /**
     * Writes scaledBitmap as a timestamped PNG and then starts detection on it. A quality value is
     * derived from the bitmap's size in KB against a 450 KB limit. A stream error sets
     * compressFailed and shows the memory-full dialog instead of uploading.
     */
    private void saveScaledImage() {
        // Stays 1 if measuring throws, for example when scaledBitmap is null, which leads to
        // quality 100 below.
        int imageSizeInKB = 1;
        try {
            imageSizeInKB = getBitmapSize(scaledBitmap) / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean lessThanKB = false;


        // lessThanKB is set when the measured size reaches 450 KB or more.
        if (imageSizeInKB >= 450) {
            lessThanKB = true;
        }
        String userType = "Depositor";
        if (type == 1111) {
            userType = "Withdrawal";
        }
        // First creates the folder, then points photoFile at a timestamped .png inside it, for
        // example under FacePay/Images/Withdrawal when type is 1111.
        photoFile = new File(AppUtils2.getAppFolderPath() + "FacePay/Images/" + userType);
        if (!photoFile.isDirectory()) photoFile.mkdirs();
        photoFile = new File(AppUtils2.getAppFolderPath() + "FacePay/Images/" + userType, System.currentTimeMillis() + ".png");
        FileOutputStream destination;
        compressFailed = false;
        try {
            destination = new FileOutputStream(photoFile);


            if (!lessThanKB) {
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, destination);
            } else {

                // Example: an ARGB_8888 bitmap of 300x450 takes 540000 bytes, so 527 KB in integer
                // division; 450 / 527 * 100 = 85.38, which truncates to 85.
                int comPercentage = (int) (((double) 450 / (double) imageSizeInKB) * 100);

                // Only an exact 450 KB gives a ratio of 100, since this branch needs at least 450
                // KB; the cap keeps the value in compress's 0 to 100 range.
                if (comPercentage >= 100) {
                    comPercentage = 100;
                }
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, comPercentage, destination);
            }

            destination.flush();
            destination.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Covers a failure opening, flushing or closing the stream; the stream is not closed
            // when an exception is thrown before close.
            compressFailed = true;

        }
        if (compressFailed) {
            showMemoryFullDialog();
        } else {
            uploadFaceFile(photoFile);
        }

    }

    /**
     * Not cancellable, and its only visible button dismisses it and closes the activity; it is
     * skipped when the activity is already finishing.
     */
    private void showMemoryFullDialog() {

        if (!isFinishing()) {
            if ((memoryDialog != null) && (memoryDialog.isShowing())) {
                memoryDialog.dismiss();
            }
            memoryDialog = new Dialog(this);
            memoryDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            memoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            memoryDialog.setContentView(R.layout.custom_dailog);
            CustomTextView text = memoryDialog.findViewById(R.id.dialog_editext);

            CustomTextView tittle = memoryDialog.findViewById(R.id.tv_title);
            tittle.setVisibility(View.GONE);
            CustomButton ok = memoryDialog.findViewById(R.id.tv_ok);
            CustomButton cancelButton = memoryDialog.findViewById(R.id.tv_cancel);
            LinearLayout layout = memoryDialog.findViewById(R.id.mainLayout);
            text.setText(getString(R.string.memory_full));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memoryDialog.dismiss();
                }
            });
            text.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            ImageView alert = memoryDialog.findViewById(R.id.alert);
            cancelButton.setVisibility(View.GONE);
            memoryDialog.setCancelable(false);
            ok.setOnClickListener(this::onMemoryDialogConfirm);
            memoryDialog.show();
        }
    }

    private void onMemoryDialogConfirm(View v) {
        memoryDialog.dismiss();
        finish();
    }

    /**
     * Sends the saved PNG together with the token to the face service for detection. Body code 200
     * with a data list moves on to handleDetectionResult. Code 300 shows the server's message, or
     * the no-face text if that message is empty. Other replies and network failures show the
     * try-again alert, and the button on each alert reopens the picker.
     */
    private void uploadFaceFile(File imageFile) {
        if (imageFile.getName().endsWith("png")) {
            imageExtension = "png";
        } else {
            imageExtension = "jpeg";
        }

        MultipartBody.Part filename = MultipartBody.Part.createFormData("file", imageFile.getName(),
                RequestBody.create(MediaType.parse("image/" + imageExtension), imageFile));
        RequestBody requestToken = RequestBody.create(MediaType.parse("multipart/form-data"), token);
        RequestBody txnType = RequestBody.create(MediaType.parse("multipart/form-data"), "ImageUpload");
        // For example live@gallary_facedetect@depositor when type is not 1111.
        RequestBody isCircle = RequestBody.create(MediaType.parse("multipart/form-data"), "live@gallary_facedetect@" + userType);

        Call<ListResponse> callBack = RetrofitClients.createGsonRetrofit(ApiUrls.FACE_API_URL).create(ApiService.class)
                .faceDetect(filename, requestToken, txnType, isCircle);
        callBack.enqueue(new Callback<ListResponse>() {
            @Override
            public void onResponse(Call<ListResponse> call, final Response<ListResponse> response) {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();

                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200 &&
                            response.body().getData() != null) {
                        ListResponse responseBody = response.body();
                        handleDetectionResult(responseBody);
                    } else if (response.body() != null && response.body().getCode() == 300) {
                        // face is not detect
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            // The server's own message takes precedence whenever it is non-null
                            // and non-empty.
                            String errorMessage = getString(R.string.no_face_regonize);
                            if(response.body().getMessage() != null && !response.body().getMessage().isEmpty()){
                                errorMessage = response.body().getMessage();
                            }
                            showAlertDialog(errorMessage, R.drawable.face_no_match_ic, false);
                            imagePreview.setVisibility(View.VISIBLE);
                            txtDetect.setVisibility(View.INVISIBLE);
                            progress.setVisibility(View.GONE);
                        }
                    } else {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            showAlertDialog(getResources().getString(R.string.please_try_again_later), R.drawable.face_no_match_ic, false);
                            imagePreview.setVisibility(View.VISIBLE);
                            txtDetect.setVisibility(View.INVISIBLE);
                            progress.setVisibility(View.GONE);

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse> call, Throwable t) {
                if (AppUtils2.isAppRunning(getApplicationContext())) {
                    AppUtils2.dismissProgressDialog();

                    // Unlike the error branches in onResponse, the preview views are left as they
                    // were here.
                    showAlertDialog(getResources().getString(R.string.please_try_again_later), R.drawable.face_no_match_ic, false);
                }
            }
        });

    }

    /**
     * Removes any MediaStore row whose DATA column equals the file's absolute path, then deletes
     * the file itself if it still exists. Every exception is printed and ignored, so cleanup never
     * interrupts handling of the upload result.
     */
    private void deleteMediaFile(File photoFile) {
        try {
            final String selection = MediaStore.Images.Media.DATA + "=?";
            final String[] selectionArgs = {photoFile.getAbsolutePath()};
            getContentResolver().delete(MediaStore.Files.getContentUri("external"), selection, selectionArgs);
            if (photoFile.exists()) {
                photoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The size of the returned list decides the outcome: 0 shows the no-face error, 1 waits 1500
     * ms, shows the flow's detected text and starts the upload, and more than 1 shows the
     * multiple-faces error.
     */
    private void handleDetectionResult(final ListResponse responseBody) {
        if (responseBody.getData().size() == 0) {
            imagePreview.setVisibility(View.VISIBLE);
            txtDetect.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.GONE);
            AppUtils2.dismissProgressDialog();
            showNoFaceError();
        } else if (responseBody.getData().size() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imagePreview.setVisibility(View.VISIBLE);
                    if (type == 1111){
                        txtDetect.setText(getString(R.string.withdrawal_face_detected));

                    }else {
                        txtDetect.setText(getString(R.string.depositor_face_deteced));
                    }
                    txtDetect.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    checkNetworkAndUpload();
                }
            }, 1500);


        } else {
            showMultipleFacesError();
            txtDetect.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is rebuilt on every resume. When all required permissions and the overlay
     * permission are held, it is dismissed and the loading flag is cleared.
     */
    @Override
    public void onResume() {
        AlertDialog goToSetting = PermissionManager.getInstance().createDialog(
                "Open " + "permission and give required permission", this, permissionManager);
        goToSetting.setCanceledOnTouchOutside(false);

        if (PermissionManager.getInstance().checkPermissions(ApiUrls.REQUIRED_PERMISSIONS, this)
                && permissionManager.hasOverlayPermission()) {
            AppUtils2.isLoading = false;
            goToSetting.dismiss();
        }
        super.onResume();
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {
    }

    @Override
    public void onPermissionGranted(String[] permissionsName) {
        // A grant runs the full check again, so the picker opens only once every requirement is
        // met.
        checkPermissions();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
        // This action opens the system screen for drawing over other apps, which is the permission
        // checkPermissions also requires.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        startActivity(intent);
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        AppUtils2.isBusy = true;
        showPermissionExplanation();
    }

    /**
     * Lists each permission returned by filterAvailable on its own line and passes the list to the
     * explanation dialog, which is shown only if it isn't already on screen.
     */
    private void showPermissionExplanation() {
        String[] neccessaryPermissions = PermissionHelper.filterAvailable(this, ApiUrls.REQUIRED_PERMISSIONS);
        StringBuilder builder = new StringBuilder(neccessaryPermissions.length);
        if (neccessaryPermissions.length > 0) {
            for (String permission : neccessaryPermissions) {
                builder.append(permission);
                builder.append("\n");
            }
        }
        AlertDialog alertDialog = PermissionManager.getInstance().createExplanationDialog(neccessaryPermissions,
                builder.toString(), this, permissionManager);

        alertDialog.setCanceledOnTouchOutside(false);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AlertDialog alertDialog = PermissionManager.getInstance().createDialog(
                "Should given all Permission", this, permissionManager);
        alertDialog.show();
        AppUtils2.isBusy = false;
    }

    // Receive callback result on activity
    //noinspection NullableProblems
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to PermissionHelper, including the read-storage request
        // made by openGallery.
        AppUtils2.isBusy = true;
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows a full-screen success dialog, then after 2000 ms dismisses it, puts fetchedData under
     * the "Fetching Data" extra of the starting intent and returns that intent with type as the
     * result code, for example 1111 for withdrawal. Nothing is shown if the activity is finishing
     * or back was pressed.
     */
    private void showResultDialog(String message, int imgId) {
        if (isFinishing()) {
            return;
        }
        if (backPressed) return;
        if ((messageDialog != null) && (messageDialog.isShowing())) {
            messageDialog.dismiss();
        }
        messageDialog = new Dialog(this, R.style.WideDialog);
        messageDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        messageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.otp_dialog_with_draw);
        GifImageView gifAlert = messageDialog.findViewById(R.id.gir_alter);
        gifAlert.setVisibility(View.VISIBLE);
        CustomTextView content = messageDialog.findViewById(R.id.txt_message);

        content.setText(message);
        if (imgId != 1) {
            gifAlert.setImageResource(R.drawable.otp_verify);
        }
        content.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        messageDialog.setCancelable(true);

        messageDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                messageDialog.dismiss();
                Intent i = getIntent();
                i.putExtra("Fetching Data", fetchedData);
                // The caller tells the flows apart by result code rather than RESULT_OK.
                setResult(type, i);
                closeActivity();
            }
        }, 2000);
    }

    private void releaseResources() {

    }
}
