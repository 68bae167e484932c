/*
 * Loads images from URLs into ImageViews using a memory cache, a file cache and a five-thread
 * pool. displayImage records which URL each view last asked for. It then shows a memory-cached
 * bitmap at once, or sets a placeholder and queues a PhotosLoader. The worker reads the file cache
 * or downloads into it, decodes a downsampled bitmap, caches it and posts a BitmapDisplayer to the
 * UI thread. Staleness is checked three times, so a recycled view never gets an image for a URL it
 * no longer shows.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{
    /**
     * Weak keys let discarded views drop out. The map is synchronized because the UI thread writes
     * it while pool threads read it.
     */
    private Map<ImageView, String> imageViews;
    MemoryCache memoryCache;
    ImageFileCache fileCache;
    ExecutorService executorService;
    final int placeholderResId;
    
    public ImageLoader(final Context context) {
        this.placeholderResId = R.drawable.ads_designer_water;
        this.memoryCache = new MemoryCache();
        this.imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
        this.fileCache = new ImageFileCache(context);
        this.executorService = Executors.newFixedThreadPool(5);
    }
    
    public void displayImage(final String s, final ImageView imageView) {
        // Recorded before any load, so the latest request for a recycled view wins over earlier
        // loads that are still running.
        this.imageViews.put(imageView, s);
        final Bitmap bitmap = this.memoryCache.get(s);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else {
            this.queuePhoto(s, imageView);
            imageView.setImageResource(R.drawable.ads_designer_water);
        }
    }
    
    private void queuePhoto(final String s, final ImageView imageView) {
        this.executorService.submit(new PhotosLoader(new PhotoToLoad(s, imageView)));
    }
    
    /**
     * Returns the file-cached bitmap if it decodes. Otherwise it downloads the URL into the cache
     * file and decodes that, and it returns null on any failure.
     */
    private Bitmap getBitmap(final String s) {
        final File cacheFile = this.fileCache.getCacheFile(s);
        final Bitmap decodeFile = this.decodeFile(cacheFile);
        if (decodeFile != null) {
            return decodeFile;
        }
        try {
            final URL url = new URL(s.replaceAll(" ", "%20"));
            final HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(true);
            try {
                final InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    final OutputStream outputStream = new FileOutputStream(cacheFile);
                    // A failed copy deletes the partial file, so a later call does not decode
                    // truncated data from the cache.
                    boolean copied = false;
                    try {
                        this.copyStream(inputStream, outputStream);
                        copied = true;
                    }
                    finally {
                        outputStream.close();
                        if (!copied) {
                            cacheFile.delete();
                        }
                    }
                }
                finally {
                    inputStream.close();
                }
            }
            finally {
                httpURLConnection.disconnect();
            }
            return this.decodeFile(cacheFile);
        }
        catch (Throwable t) {
            t.printStackTrace();
            // On OutOfMemoryError the memory cache is emptied to release cached bitmaps before
            // returning null.
            if (t instanceof OutOfMemoryError) {
                this.memoryCache.clear();
            }
            return null;
        }
    }
    
    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two sample size. A missing or unreadable file gives null.
     */
    private Bitmap decodeFile(final File file) {
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            final InputStream boundsStream = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(boundsStream, null, opts);
            }
            finally {
                boundsStream.close();
            }
            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            int n = 1;
            // Halves while both halves stay at least 170. Example: 1000x800 goes to 500x400 (n=2),
            // then 250x200 (n=4); 125 is under 170, so n=4 and the result is near 250x200.
            while (outWidth / 2 >= 170 && outHeight / 2 >= 170) {
                outWidth /= 2;
                outHeight /= 2;
                n *= 2;
            }
            final BitmapFactory.Options opts2 = new BitmapFactory.Options();
            opts2.inSampleSize = n;
            final InputStream pixelStream = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(pixelStream, null, opts2);
            }
            finally {
                pixelStream.close();
            }
        }
        catch (IOException ex) {
            return null;
        }
    }
    
    boolean imageViewReused(final PhotoToLoad photoToLoad) {
        final String s = this.imageViews.get(photoToLoad.imageView);
        // True when the view now maps to another URL or to none, meaning this load is stale.
        return s == null || !s.equals(photoToLoad.url);
    }
    
    /**
     * Copies in 1024-byte chunks until end of stream. Any exception is rethrown as a
     * RuntimeException, which the Throwable handler in getBitmap catches.
     */
    void copyStream(final InputStream inputStream, final OutputStream outputStream) {
        try {
            final byte[] b = new byte[1024];
            while (true) {
                final int read = inputStream.read(b, 0, 1024);
                if (read == -1) {
                    break;
                }
                outputStream.write(b, 0, read);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    class PhotoToLoad
    {
        public String url;
        public ImageView imageView;
        
        public PhotoToLoad(final String url, final ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }
    }
    
    class PhotosLoader implements Runnable
    {
        PhotoToLoad photoToLoad;
        
        PhotosLoader(final PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }
        
        @Override
        public void run() {
            // Skips the download when the view was rebound while the task waited in the queue.
            if (ImageLoader.this.imageViewReused(this.photoToLoad)) {
                return;
            }
            final Bitmap bitmap = ImageLoader.this.getBitmap(this.photoToLoad.url);
            // The result is handed to the memory cache before the second check, so it is stored
            // even when the view has moved on.
            ImageLoader.this.memoryCache.put(this.photoToLoad.url, bitmap);
            // Checked again after the download. The view's context must be an Activity, since the
            // result is posted with runOnUiThread.
            if (ImageLoader.this.imageViewReused(this.photoToLoad)) {
                return;
            }
            ((Activity)this.photoToLoad.imageView.getContext()).runOnUiThread(new BitmapDisplayer(bitmap, this.photoToLoad));
        }
    }
    
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        
        public BitmapDisplayer(final Bitmap bitmap, final PhotoToLoad photoToLoad) {
            this.bitmap = bitmap;
            this.photoToLoad = photoToLoad;
        }
        
        @Override
        public void run() {
            // A third check on the UI thread covers a rebind between posting and running.
            if (ImageLoader.this.imageViewReused(this.photoToLoad)) {
                return;
            }
            // A null bitmap from a failed load falls back to the placeholder.
            if (this.bitmap != null) {
                this.photoToLoad.imageView.setImageBitmap(this.bitmap);
            }
            else {
                this.photoToLoad.imageView.setImageResource(R.drawable.ads_designer_water);
            }
        }
    }
}
