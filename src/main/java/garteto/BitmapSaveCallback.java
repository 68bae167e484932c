/*
 * Receives a finished image as bytes or as a file together with its bitmap, then a completion
 * call.
 */
package garteto;

import android.graphics.Bitmap;

import java.io.File;

public interface BitmapSaveCallback {
    void save(byte[] data, Bitmap bitmap);
    void save(File file,Bitmap bitmap);
    void onDone();

}
