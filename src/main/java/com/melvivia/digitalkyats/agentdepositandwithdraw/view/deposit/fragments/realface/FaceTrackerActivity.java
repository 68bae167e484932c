package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.realface;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.File;
import java.io.FileOutputStream;

import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.DataResponse;
import garteto.FaceDetectionPresenter;
import garteto.ImageSaveCallback;
import garteto.ListResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import garteto.RetrofitClients;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live-camera face capture for the deposit screen (the camera counterpart of PhotoDetectActivity).
 * Extras: "title" (shown under the preview), "type" (the request code as text; 1111 is the
 * withdrawer, anything else the depositor) and "token" (sent with the face check). The captured
 * picture goes through the server face check and, with exactly one face, is uploaded; the upload's
 * data comes back under "Fetching Data" with the type as result code, as PhotoDetectActivity does.
 */
public class FaceTrackerActivity extends AppCompatActivity implements ImageSaveCallback {

    private static final int CAMERA_PERMISSION_CODE = 101;

    private RelativeLayout relRoot;
    private ImageView imgCapture;
    private CustomTextView txtDetect;
    private FaceDetectionPresenter captureController;
    private int type;
    private String token = "";
    private String userType = "depositor";
    private String title = "";
    private boolean uploading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_tracker);
        relRoot = findViewById(R.id.rel_root);
        imgCapture = findViewById(R.id.img_capture);
        txtDetect = findViewById(R.id.txt_detect);

        Intent i = getIntent();
        type = Integer.parseInt(i.getStringExtra("type"));
        if (type == 1111) {
            userType = "withdrawal";
        }
        token = AppUtils2.toSafeString(i.getStringExtra("token"));
        title = AppUtils2.toSafeString(i.getStringExtra("title"));
        txtDetect.setText(title);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                finish();
            }
        }
    }

    private void startCamera() {
        captureController = new FaceDetectionPresenter(relRoot, imgCapture, this);
        captureController.resetAndStart();
    }

    private void retake() {
        uploading = false;
        txtDetect.setText(title);
        captureController.startCapture();
        captureController.resetAndStart();
    }

    /**
     * Called once with the camera's picture and again by the presenter after its delay; only the
     * first call with an image is used.
     */
    @Override
    public void onImageFileReady(File imageFile, Bitmap bitmap) {
        if (uploading) return;
        File file = imageFile;
        if ((file == null || !file.exists()) && bitmap != null) {
            file = saveBitmap(bitmap);
        }
        if (file == null) return;
        uploading = true;
        if (AppUtils2.isNetworkConnected(this)) {
            checkFace(file);
        } else {
            AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.no_internet, false);
            uploading = false;
        }
    }

    private File saveBitmap(Bitmap bitmap) {
        File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private MultipartBody.Part filePart(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    private RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /** Server face check (the only call that sends the token): exactly one face goes on to the upload. */
    private void checkFace(final File file) {
        AppUtils2.showProgressDialog(this, "", false);
        RetrofitClients.createGsonRetrofit(ApiUrls.FACE_API_URL).create(ApiService.class)
                .faceDetect(filePart(file), textPart(token), textPart("ImageUpload"), textPart("live@camera_facedetect@" + userType))
                .enqueue(new Callback<ListResponse>() {
                    @Override
                    public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
                        if (isFinishing()) return;
                        AppUtils2.dismissProgressDialog();
                        ListResponse body = response.body();
                        if (response.isSuccessful() && body != null && body.getCode() == 200 && body.getData() != null
                                && body.getData().size() == 1) {
                            txtDetect.setText(getString(type == 1111 ? R.string.withdrawal_face_detected : R.string.depositor_face_deteced));
                            uploadImage(file);
                        } else if (body != null && body.getCode() == 300 && body.getMessage() != null && !body.getMessage().isEmpty()) {
                            showError(body.getMessage());
                        } else if (body != null && (body.getCode() == 300 || (body.getData() != null && body.getData().isEmpty()))) {
                            showError(getString(R.string.no_face_regonize));
                        } else {
                            showError(getString(R.string.please_try_again_later));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse> call, Throwable t) {
                        if (isFinishing()) return;
                        AppUtils2.dismissProgressDialog();
                        showError(getString(R.string.please_try_again_later));
                    }
                });
    }

    private void uploadImage(final File file) {
        AppUtils2.showProgressDialog(this, "", false);
        RetrofitClients.createGsonRetrofit(ApiUrls.FACE_API_URL).create(ApiService.class)
                .uploadOkDollarFile(filePart(file), textPart("ImageUpload"), textPart("live@camera@" + userType))
                .enqueue(new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        if (isFinishing()) return;
                        AppUtils2.dismissProgressDialog();
                        DataResponse body = response.body();
                        if (response.isSuccessful() && body != null && body.getCode() == 200
                                && !AppUtils2.toSafeString(body.getData()).isEmpty()) {
                            file.delete();
                            Intent i = getIntent();
                            i.putExtra("Fetching Data", body.getData());
                            setResult(type, i);
                            finish();
                        } else {
                            showError(getString(R.string.please_try_again_later));
                        }
                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        if (isFinishing()) return;
                        AppUtils2.dismissProgressDialog();
                        showError(getString(R.string.please_try_again_later));
                    }
                });
    }

    /** Shows the message and starts a new capture. */
    private void showError(String message) {
        AppUtils2.showMessage(this, message);
        retake();
    }

    @Override
    public void onImageBytesReady(byte[] imageBytes, Bitmap bitmap) {
    }

    @Override
    public void onImageDone() {
    }

    @Override
    public void onImageError(String errorMessage) {
        showError(errorMessage);
    }
}
