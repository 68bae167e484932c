package com.melvivia.digitalkyats.signup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.digitalkyats.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import garteto.AppUtils2;

/**
 * Profile photo for sign-up (SignUpPersonalInfo). Takes a photo with the camera, accepts it only
 * when a face is found in it, saves it as a JPEG and returns its file under "path".
 */
public class NewFaceDetectionActivity extends AppCompatActivity {

    private static final int CAPTURE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAPTURE_REQUEST) return;
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            finish();
            return;
        }
        if (!hasFace(photo)) {
            AppUtils2.showCenterToast(this, getString(R.string.face_failed_));
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST);
            return;
        }
        File file = new File(getCacheDir(), "signup_face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    /** FaceDetector needs an RGB_565 bitmap of even width. */
    private boolean hasFace(Bitmap photo) {
        int width = photo.getWidth() - photo.getWidth() % 2;
        Bitmap bitmap = Bitmap.createBitmap(photo, 0, 0, width, photo.getHeight()).copy(Bitmap.Config.RGB_565, false);
        return new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1).findFaces(bitmap, new FaceDetector.Face[1]) > 0;
    }
}
