/*
 * Runs a face verification step for a withdrawal. It records a short selfie video, shrinks it when
 * it is large, and uploads it through FaceVerifyPresenter. onCreate reads the withdrawal data and
 * token, shows a rotate-face hint, and after five seconds launches the camera with request code
 * 100. onActivityResult then uploads the file, or compresses it first and uploads the output. The
 * presenter and UploadProgressListener call back into this activity with progress, success, errors
 * and dialog choices. Dialog request ids (1, 2, 10, 22) decide whether the user leaves the screen
 * or records again.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.facedetection;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.io.File;
import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AnalyticsLogger;
import garteto.AppUtils2;
import garteto.EditTextUtils;
import garteto.FaceCaptureView;
import garteto.FaceVerifyPresenter;
import garteto.CodeResponse;
import garteto.ImageSaveCallback;
import garteto.TaskLauncher;
import garteto.UploadProgressListener;

import pl.droidsonroids.gif.GifImageView;

public class FaceDetectionFragmentVideo extends AppCompatActivity implements
        UploadProgressListener.Callback,
        ImageSaveCallback, FaceCaptureView {

    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.toolbar1)
    Toolbar toolbar1;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.gif_img)
    GifImageView gif_img;
    @Bind(R.id.txt_verify)
    CustomTextView txtVerify;
    @Bind(R.id.current_percentage_tv)
    CustomTextView current_percentage_tv;
    @Bind(R.id.lin_progress)
    LinearLayout lin_progress;
    @Bind(R.id.progress_menu_status)
    ProgressBar progress_menu_status;
    @Bind(R.id.progress)
    ProgressBar progress;    private FaceVerifyPresenter presenter;
    private String lastMessage = "";
    /**
     * Created in initViews with this activity as its callback. Before each upload it is given the
     * file being sent and then passed to the presenter, so upload progress arrives in
     * onUploadProgress.
     */
    private UploadProgressListener faceDetector;
    private Data withdrawData;
    private String token;
    /**
     * Path of the recorded video, read from MediaStore in onActivityResult. It becomes null when
     * the provider returns no path.
     */
    private String videoPath = "";
    /**
     * The original recording. After a compressed upload this field is deleted as well as the
     * compressed copy.
     */
    private File videoFile;
    /**
     * Shared by showRotateDialog and onDestroy, so the pending rotate timeout can be cancelled
     * from either place.
     */
    private Handler handler = new Handler();
    /**
     * Set true only once an upload has been started. onBackPressed cancels the presenter request
     * only in that case.
     */
    private boolean hasVideo = false;
    private Dialog successDialog = null;
    private int attemptCount = 0;
    Dialog rotateDialog;
    /**
     * Dismisses the rotate hint and opens the camera. It must exist before showRotateDialog posts
     * it, which initViews ensures.
     */
    private Runnable rotateTimeoutTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_face_detection_video);

        // Binding must happen before initViews, which reads the bound views at once.
        ButterKnife.bind( this);
        loadIntentData();
        initViews();

    }

    /**
     * The "datas" extra is JSON that Gson turns into the withdrawal Data used for upload and
     * analytics. The token is passed unchanged to every presenter call.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            withdrawData = new Gson().fromJson(intent.getStringExtra("datas").toString(), Data.class);
            token = intent.getStringExtra("token");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreate, so this title replaces the face_detection title set by
        // setupToolbar.
        toolbarTitleText.setText(getString(R.string.face_recognization));
    }

    /**
     * Receives the recorded video, compresses it when it is too large and otherwise
     * uploads it for face verification.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both capture paths use request code 100, so the short and the size-limited recordings
        // are both handled here.
        if (requestCode == 100) {
            // With no result Intent there is no recording, typically because the camera was
            // cancelled, so the screen is left.
            if (data == null) {
                hasVideo = false;
                onBackPressed();
                return;
            }
            Uri selectedVideo = data.getData();
            // The DATA column yields a file-system path, which File needs to read the size and to
            // upload.
            String[] filePathColumn = {MediaStore.Video.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedVideo, filePathColumn, null, null,
                    null);
            // Move to first row; without a row or a path there is no video, so leave the screen
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) cursor.close();
                hasVideo = false;
                onBackPressed();
                return;
            }

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            videoPath = columnIndex < 0 ? null : cursor.getString(columnIndex);
            if (videoPath == null) {
                cursor.close();
                hasVideo = false;
                onBackPressed();
                return;
            }
            videoFile = new File(videoPath);
            // The size is taken in KB, then divided by 1024 to get MB. For example, 9,000,000
            // bytes gives 8789 KB, then 8789 / 1024 ≈ 8.58, which is above 7.9, so the video is
            // compressed.
            long filesize = videoFile.length() / 1024;
            String size = String.valueOf(filesize);
            double doubles = Double.parseDouble(size) / 1024;
            // Videos above about 7.9 MB are compressed before upload
            if (doubles > 7.9) {
                // Compression starts its own upload when it finishes, so this path stops here
                // after closing the cursor.
                compressVideo(videoPath);
                cursor.close();
                return;
            }
            cursor.close();
            showProgressViews();
            hasVideo = true;
            // The listener must know the file before the upload starts, because it reports
            // progress for that file.
            faceDetector.setVideoFile(videoFile);
            presenter.uploadFile(withdrawData, videoFile, token, faceDetector);

            // The recording is deleted ten seconds later on a fresh Handler. The delay is fixed
            // and does not wait for the upload result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteVideoFile(videoFile);
                }
            }, 10000);
        }

    }

    /**
     * Shows the busy GIF and spinner, then hands the source and a new output path to TaskLauncher.
     * The numeric arguments 200, 360 and 2160000 are passed through unchanged. Success uploads the
     * output file. Failure, or an exception while launching, shows a retake dialog with id 22,
     * which onConfirm turns into a new short recording.
     */
    private void compressVideo(String videoPath) {


        gif_img.setVisibility(View.VISIBLE);
        txtVerify.setVisibility(View.GONE);
        lin_progress.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // The current time in milliseconds is added to the name so each compression writes a
        // separate file in the app folder's videos area.
        final String outputPath = AppUtils2.getAppFolderPath() + File.separator + "videos" + System.currentTimeMillis() + ".mp4";
        try {
            TaskLauncher.launchTask(videoPath, outputPath, 200, 360, 2160000, new TaskLauncher.Callback2() {
                @Override
                public void onStart() {

                    progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete(boolean status) {
                    progress.setVisibility(View.GONE);
                    // Uploads the compressed file and, ten seconds later, deletes both it and the
                    // original recording held in the videoFile field.
                    if (status) {
                        showProgressViews();
                        final File videoFile = new File(outputPath);
                        hasVideo = true;
                        faceDetector.setVideoFile(videoFile);
                        presenter.uploadFile(withdrawData, videoFile, token, faceDetector);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deleteVideoFile(videoFile);
                                deleteVideoFile(FaceDetectionFragmentVideo.this.videoFile);
                            }
                        }, 10000);
                    } else
                        presenter.showDialog(getString(R.string.retake), 22);
                }

                @Override
                public void onProgress(float v) {


                    progress.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            progress.setVisibility(View.GONE);
            presenter.showDialog(getString(R.string.retake), 22);
        }
    }

    /**
     * Creates the presenter and upload listener, hides the progress views, and shows the rotate
     * hint. The hint's timeout then starts the first recording.
     */
    private void initViews() {
        progress.setVisibility(View.GONE);

        presenter = new FaceVerifyPresenter(this);
        faceDetector = new UploadProgressListener(this);

        setupToolbar();
        gif_img.setVisibility(View.GONE);
        txtVerify.setVisibility(View.GONE);

        lin_progress.setVisibility(View.GONE);
        // show the rotate-face hint first, then start the video capture after a timeout
        rotateTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (rotateDialog != null && rotateDialog.isShowing()) rotateDialog.dismiss();
                startVideoCapture();
            }
        };
        showRotateDialog(getString(R.string.rotate_face));
    }

    /**
     * Opens the camera with a five-second limit. If no app can handle the capture Intent, nothing
     * is launched and the screen stays as it is.
     */
    private void startVideoCapture() {
        progress.setVisibility(View.GONE);

        progress_menu_status.setProgress(0);
        txtVerify.setText(getString(R.string.upload_video));
        gif_img.setVisibility(View.GONE);
        txtVerify.setVisibility(View.GONE);
        lin_progress.setVisibility(View.GONE);
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, 100);
        }
    }

    private void setupToolbar() {
        toolbarTitleText.setText(getString(R.string.face_detection));

        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar1.setNavigationOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();

    }

    /**
     * Removes the pending timeout so the camera is not launched after the activity is destroyed,
     * and closes the hint dialog with it.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(rotateTimeoutTask);
        if (rotateDialog != null && rotateDialog.isShowing()) rotateDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onImageBytesReady(byte[] imageBytes, Bitmap thumbnail) {

    }

    /**
     * Sends the thumbnail as a single Base64 string in a one-element list. A null thumbnail sends
     * nothing.
     */
    @Override
    public void onImageFileReady(File imageFile, Bitmap thumbnail) {
        if (thumbnail != null) {
            final ArrayList<String> list = new ArrayList<>();
            list.add(EditTextUtils.encodeBitmapToBase64(thumbnail));
            presenter.submitImages(list, withdrawData, token);
        }
    }

    @Override
    public void onImageError(String message) {
        presenter.showDialog(message, 1);
    }

    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(this, "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Messages that AppUtils2.toSafeString turns into an empty string are ignored. Any other
     * message is shown as a toast and closes the screen.
     */
    @Override
    public void showMessage(String messageToShow) {
        if (!AppUtils2.toSafeString(messageToShow).isEmpty()) {
            AppUtils2.showBottomToast(this, messageToShow);
            onBackPressed();
        }
    }

    @Override
    public boolean isViewActive() {
        return !isFinishing();
    }
    @Override
    public void showConnectionError() {
        showMessage(getString(R.string.please_try_again_later));
    }
    @Override
    public void showLivenessResult(CodeResponse data) {
        if (data != null && data.getCode() == 200) {
            onBackPressed();
        } else {
            onBackPressed();
        }

    }


    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * The presenter's results are turned off after the back step, so late callbacks are ignored. A
     * running upload is cancelled only if one was started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.disableResults();
        if (hasVideo) {
            presenter.cancelRequest();
        }
    }

    /**
     * Ids 1 and 2 leave the screen, 10 starts a size-limited recording, and 22 starts a
     * five-second recording. Other ids do nothing.
     */
    @Override
    public void onConfirm(int requestId) {
        switch (requestId) {
            case 1:
            case 2:
                onBackPressed();

                break;
            case 10:
                startFullVideoCapture();
                break;
            case 22:
                startVideoCapture();
                break;
        }
    }

    /**
     * Unlike startVideoCapture, this sets no duration limit. It limits the file size and asks for
     * low quality instead.
     */
    private void startFullVideoCapture() {

        progress_menu_status.setProgress(0);
        txtVerify.setText(getString(R.string.upload_video));
        gif_img.setVisibility(View.GONE);
        txtVerify.setVisibility(View.GONE);
        lin_progress.setVisibility(View.GONE);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        /**
         * Determines the quality of the video to record, from either 0 (low quality) or 1 (high quality).
         * Lower quality allows for maximum duration for the given storage availability,
         * and is preferable when video recording speed is too slow to record at a higher quality.
         */
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // The limit is 8,000,000 bytes, which the check in onActivityResult reads as 7812 KB /
        // 1024 ≈ 7.63 MB, below 7.9. So a recording within this limit is uploaded without
        // compression.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (long) (8 * 1000000));

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onCancelled() {
        onBackPressed();
    }

    /**
     * Stores the returned URL and keeps the progress views on screen.
     */
    @Override
    public void showUploadedUrl(String url) {
        lastMessage = url;
        showProgressViews();
    }

    private void showProgressViews() {
        gif_img.setVisibility(View.VISIBLE);
        txtVerify.setVisibility(View.VISIBLE);
        lin_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageDone() {

    }

    /**
     * Only id 2, the id used for face errors, records again. Other ids are ignored.
     */
    @Override
    public void onRetake(int requestId) {
        if (requestId == 2) {
            startVideoCapture();
        }
    }

    /**
     * showMessage already calls onBackPressed for a non-empty message, so back handling
     * runs twice here.
     */
    @Override
    public void showNoResponse() {
        showMessage(getString(R.string.unable_to_process));
        onBackPressed();
    }

    /**
     * Logs the success event, then shows a full-screen, non-cancellable dialog that closes itself
     * after two seconds.
     */
    @Override
    public void showSuccess() {

        trackEvent("FacePayVerificationSuccess");
        // Any earlier success dialog is closed first, so repeated success callbacks do not stack
        // dialogs.
        if (successDialog != null && successDialog.isShowing())
            successDialog.dismiss();

        successDialog = new Dialog(this, R.style.WideDialog);
        successDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        successDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.otp_dialog_with_draw);
        GifImageView gif_alter = successDialog.findViewById(R.id.gir_alter);
        gif_alter.setImageResource(R.drawable.face_matched_ic);
        CustomTextView txt_message = successDialog.findViewById(R.id.txt_message);
        txt_message.setText(getString(R.string.face_verified));
        txt_message.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        successDialog.setCancelable(false);
        successDialog.show();
        // After two seconds the activity returns result code 111 with "data" set to "have" and
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                successDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data", "have");
                setResult(111, intent);
                finish();
            }
        }, 2000);
    }

    /**
     * Reads the saved name and mobile number from AppPreferences and logs them with the
     * withdrawal's mobile and reference numbers. It needs withdrawData to be loaded.
     */
    private void trackEvent(String faceverifysuccess) {
        String myName =   AppPreferences.getInstance().getString( "names", "");
        AnalyticsLogger.logEvent(faceverifysuccess, myName,   AppPreferences.getInstance().getString( "MOBILENO", ""),  withdrawData.getMobileNo(), AppUtils2.toSafeString(withdrawData.getReferenceNo()));

    }

    /**
     * The server message is matched by substring. "not live face" shows the rotate hint again,
     * which schedules a new recording. "no face found" shows a dialog with id 2, where confirming
     * leaves and retaking records again. Any other text is logged as a failure and shown as is.
     * The message must be non-null.
     */
    @Override
    public void showError(String message) {
        if (message.contains("not live face")) {
            gif_img.setVisibility(View.GONE);
            txtVerify.setVisibility(View.GONE);
            lin_progress.setVisibility(View.GONE);
            showRotateDialog(getString(R.string.face_failed_) + " " + getString(R.string.rotate_face));
        } else if (message.contains("no face found")) {
            gif_img.setVisibility(View.GONE);
            txtVerify.setVisibility(View.GONE);
            lin_progress.setVisibility(View.GONE);
            presenter.showDialog(getString(R.string.no_face_regonize), 2);
        } else {
            trackEvent("FacePayVerificationFailed");
            gif_img.setVisibility(View.GONE);
            txtVerify.setVisibility(View.GONE);
            lin_progress.setVisibility(View.GONE);
            presenter.showDialog(message, 2);
        }


    }
    /**
     * Removes the file's MediaStore entry, matched by its absolute path, and then the file itself.
     * Errors are only printed, so cleanup never interrupts the flow.
     */
    private void deleteVideoFile(File file) {
        if (file == null) {
            return;
        }
        try {

            String[] data = {file.getAbsolutePath()};
            getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", data);
            if (file.exists()) file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces any open hint with a new non-cancellable one and schedules the capture five seconds
     * later.
     */
    private void showRotateDialog(String message) {
        if (rotateDialog != null && rotateDialog.isShowing()) rotateDialog.dismiss();
        rotateDialog = new Dialog(this, R.style.WideDialog);
        rotateDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        rotateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rotateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rotateDialog.setContentView(R.layout.otp_dialog_with_draw_withdrawal);
        GifImageView gir_alter = rotateDialog.findViewById(R.id.gir_alter);
        gir_alter.setVisibility(View.VISIBLE);
        CustomTextView txt_message = rotateDialog.findViewById(R.id.txt_message);
        txt_message.setText(message);
        gir_alter.setImageResource(R.drawable.face_rotate2);
        txt_message.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        rotateDialog.setCancelable(false);
        rotateDialog.show();
        // The old callback is removed before posting, so only one timeout is pending even when the
        // hint is shown again after an error.
        handler.removeCallbacks(rotateTimeoutTask);
        handler.postDelayed(rotateTimeoutTask, 5000);
        rotateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back on the hint dialog cancels the scheduled capture before leaving, so the
                // camera does not open after the user has backed out.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (rotateDialog != null && rotateDialog.isShowing()) rotateDialog.dismiss();
                    handler.removeCallbacks(rotateTimeoutTask); //remove handler/timer
                    onBackPressed();
                }
                return false;
            }
        });
    }


    /**
     * Updates the bar and percentage text for each report while the activity is not finishing.
     * From 99 percent on, it treats the upload as done, shows the matching text and hides the
     * progress row. Any view error is only printed.
     */
    @Override
    public void onUploadProgress(int progress, int uploadedByte, int totalByte) {

        if (!isFinishing()) {
            try {
                lin_progress.setVisibility(View.VISIBLE);
                txtVerify.setText(getString(R.string.upload_video));

                if (progress >= 99) {
                    attemptCount = 0;
                    txtVerify.setText(getString(R.string.face_verified_face_match));
                    lin_progress.setVisibility(View.GONE);
                }
                progress_menu_status.setProgress(progress);
                current_percentage_tv.setText(String.valueOf(progress) + " %");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
