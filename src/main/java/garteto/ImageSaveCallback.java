/*
 * Receives a saved image as bytes or as a file with its Bitmap, plus completion and error notices.
 */
package garteto;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageSaveCallback {
    void onImageBytesReady(byte[] imageBytes, Bitmap bitmap);
    void onImageFileReady(File imageFile, Bitmap bitmap);
    void onImageDone();
    void onImageError(String errorMessage);

}
