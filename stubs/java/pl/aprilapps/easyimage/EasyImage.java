// Stand-in for pl.aprilapps.easyimage.EasyImage (jkwiecien EasyImage 1.x), which no Maven registry serves.
// Only what the app calls: open the camera or the gallery from an Activity or a Fragment, and turn the
// activity result into a picked image file handed to the Callbacks (copied to the cache directory when it
// came from the gallery), an error, or a cancel.
package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    private static final int REQ_SOURCE_CAMERA = 0x7A01;
    private static final int REQ_SOURCE_GALLERY = 0x7A02;
    private static File lastCameraFile;

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source);

        void onImagePicked(File imageFile, ImageSource source);

        void onCanceled(ImageSource source);
    }

    private static Intent cameraIntent(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        lastCameraFile = File.createTempFile("camera_", ".jpg", dir);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", lastCameraFile);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(lastCameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static void openCamera(Activity activity) {
        try {
            activity.startActivityForResult(cameraIntent(activity), REQ_SOURCE_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void openCamera(Fragment fragment) {
        try {
            fragment.startActivityForResult(cameraIntent(fragment.requireContext()), REQ_SOURCE_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void openGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), REQ_SOURCE_GALLERY);
    }

    public static void openGallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), REQ_SOURCE_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_SOURCE_CAMERA && requestCode != REQ_SOURCE_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQ_SOURCE_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        try {
            if (source == ImageSource.CAMERA) {
                if (lastCameraFile == null || !lastCameraFile.exists()) {
                    throw new IOException("The camera wrote no image");
                }
                callbacks.onImagePicked(lastCameraFile, source);
            } else {
                if (data == null || data.getData() == null) {
                    throw new IOException("No image was picked");
                }
                callbacks.onImagePicked(copyToCache(activity, data.getData()), source);
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = File.createTempFile("gallery_", ".jpg", dir);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
