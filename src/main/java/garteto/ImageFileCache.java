/*
 * Maps keys such as image URLs to cache files. The files go in an external-storage folder when
 * storage is mounted, otherwise in the app's internal cache directory.
 */
package garteto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageFileCache
{
    private File cacheDir;
    
    public ImageFileCache(final Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "TTImages_cache");
        }
        else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }
    
    /**
     * Names the file by the key's decimal hashCode, which may be negative, so keys with equal
     * hashes share one file.
     */
    public File getCacheFile(final String s) {
        return new File(this.cacheDir, String.valueOf(s.hashCode()));
    }
}
