package com.melvivia.digitalkyats.updateProfile.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;

import java.io.IOException;
import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.EditTextUtils;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Attaches one document or shop photo (SignUpBusinessDetails, request codes 600 and 900). Shows the
 * current photo ("Fetching Data") under "title" and "description"; a photo from the camera or the
 * gallery is uploaded (AdService.svc/GetMultiImageUrlByBase64String) and its URL goes back under
 * "Fetching Data" with the same "name", result 601.
 */
public class ImagePreviewCapturedActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;

    protected ImageView previewImage;
    protected ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_captured);
        previewImage = findViewById(R.id.preview_image);
        progress = findViewById(R.id.progress);
        ((TextView) findViewById(R.id.preview_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.preview_description)).setText(getIntent().getStringExtra("description"));
        findViewById(R.id.preview_camera).setOnClickListener(this);
        findViewById(R.id.preview_gallery).setOnClickListener(this);
        showCurrent(getIntent().getStringExtra("Fetching Data"));
    }

    protected void showCurrent(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(previewImage);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_camera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
        } else if (v.getId() == R.id.preview_gallery) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils2.showCenterToast(this, getString(R.string.something_wrong));
            }
        }
        if (bitmap == null) return;
        previewImage.setImageBitmap(bitmap);
        upload(bitmap);
    }

    private void upload(Bitmap bitmap) {
        ArrayList<String> images = new ArrayList<>();
        images.add(EditTextUtils.encodeBitmapToBase64(bitmap));
        progress.setVisibility(View.VISIBLE);
        RetrofitClients.createLongTimeoutRetrofit(ApiUrls.longTimeoutBaseUrl).create(ApiService.class)
                .getMultiImageUrlByBase64(10012, ApiJsonHelper.buildMobileNumbersJson(this, images))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (isFinishing()) return;
                        progress.setVisibility(View.GONE);
                        if (response.code() == 200 && response.body() != null && ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                            ArrayList<String> urls = ApiJsonHelper.parseStringArray(response.body().toString());
                            if (urls != null && !urls.isEmpty()) {
                                onUploaded(urls.get(0));
                                return;
                            }
                        }
                        AppUtils2.showCenterToast(ImagePreviewCapturedActivity.this, getString(R.string.something_wrong));
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (isFinishing()) return;
                        progress.setVisibility(View.GONE);
                        AppUtils2.showCenterToast(ImagePreviewCapturedActivity.this, getString(R.string.something_wrong));
                    }
                });
    }

    /** The uploaded photo's URL goes back to the caller. */
    protected void onUploaded(String url) {
        setResult(601, new Intent().putExtra("name", getIntent().getStringExtra("name")).putExtra("Fetching Data", url));
        finish();
    }
}
