/*
 * Downloads one file over Retrofit into dirPath/fileName and shows its progress in a notification.
 * When bytes are already on disk, it resumes with an HTTP Range header and appends to the file.
 * start() opens the file and enqueues the request. The Retrofit client is built with this task as
 * its progress listener, and each onProgress call updates the byte counters and keeps the latest
 * source. On response or failure, the bytes still buffered in that source are written, the stream
 * is closed and both counters are reset. Of the counters, totalSize holds the bytes on disk plus
 * bytes received, and downloadedSize holds the expected final size.
 */
package garteto;

import android.app.NotificationManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.app.NotificationCompat;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadTask implements ProgressResponseBody.ProgressListener, Serializable {

    /**
     * Time of the last progress notification; updateProgress measures the gap from here.
     */
    long lastNotifyTime = System.currentTimeMillis();
    /**
     * Grows by one after each progress notification, so the gap required before the next one
     * grows: 2 s, then 4 s, then 6 s.
     */
    int notifyStep = 1;

    /**
     * Latest source handed to onProgress. Null means no progress ever arrived, which both Retrofit
     * callbacks treat as nothing to save.
     */
    private BufferedSource progressInfo;
    private static final String TAG = "dtz";
    private NotificationCompat.Builder notificationBuilder;
    private BufferedSink outputStream;
    private File downloadFile;
    private Call<ResponseBody> call;
    private NotificationManager notificationManager;
    private int percent = 0;
    /**
     * -1 until prepareFile finds an existing file, then that file's length; onProgress adds each
     * received chunk to it.
     */
    private long totalSize = -1;
    /**
     * 0 until the first onProgress, which sets it to the expected final size.
     */
    private long downloadedSize = 0;
    private boolean downloading = false;
    /**
     * Request headers; prepareFile adds a Range header when it resumes an existing file.
     */
    private HashMap<String, String> headers = new HashMap<>();

    private String fileName = "";
    private String url = "";
    private String dirPath = "";
    private int notificationId = 0;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }


    /**
     * Starts false (-1 against 0). After a run ends, both counters are zero, so a later start()
     * returns before opening the file.
     */
    public boolean isComplete() {
        return (downloadedSize == totalSize);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start() {
        // A request already running makes start a no-op.
        if (downloading) return;
        downloading = false;

        ApiService api = RetrofitClients.createProgressRetrofit(this)
          .create(ApiService.class);

        // Checked before prepareFile so a finished task opens no file, although the Retrofit
        // client has already been built by then.
        if (isComplete()) return;
        prepareFile();
        // prepareFile leaves outputStream null when the file cannot be opened, and then no request
        // is sent.
        if (outputStream == null) return;
        downloading = true;
        call = api.getUrlWithHeaders(url, headers);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // No onProgress call arrived, so there is no source to drain; only the file is
                // released.
                if (progressInfo == null) {
                    closeStream();
                    downloading = false;
                    return;
                }
                // The buffer is drained before the stream is closed, because finishDownload writes
                // into outputStream and closing the buffered sink flushes what it holds.
                finishDownload();
                closeStream();
                // Both counters are zeroed first, so finishIfDone's equality check holds and the
                // completed notification is shown.
                totalSize = downloadedSize = 0;
                Log.e("progress", "onsuccess");
                finishIfDone();
                downloading = false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressInfo == null) {
                    closeStream();
                    downloading = false;
                    return;
                }
                // What was received is still written, so a later start can resume from the file's
                // length. No completed notification is shown on this path.
                finishDownload();
                closeStream();
                Log.e("progress", "onfailure");
                totalSize = downloadedSize = 0;
                downloading = false;

            }
        });

    }

    /**
     * Example: an existing 1,000-byte file sets totalSize to 1000, sends Range bytes=1000- and
     * appends. A missing file leaves totalSize at its current value, and at the initial -1 the
     * file is created from empty.
     */
    private void prepareFile() {
        downloadFile = new File(dirPath, fileName);
        if (downloadFile.exists()) {
            this.setTotalSize(downloadFile.length());
            headers.put("Range", "bytes=" + getTotalSize() + "-");
        }

        try {
            // Zero or a negative size means nothing to resume, so Okio.sink starts the file empty.
            // A positive size opens an appending sink instead.
            if (getTotalSize() <= 0) {
                outputStream = Okio.buffer(
                  Okio.sink(downloadFile)

                );
            } else {
                outputStream = Okio.buffer(
                  Okio.appendingSink(downloadFile)
                );
            }
        } catch (FileNotFoundException e) {
            outputStream = null;
            Log.e(TAG, "Unable to create or open file");
        }
    }

    private void finishIfDone() {
        if (getTotalSize() == getDownloadedSize()) {
            showCompletedNotification();
            downloadedSize = 0;
            totalSize = 0;
            downloading = false;
        }
    }

    /**
     * progress is the count of written bytes and the divisor is the expected size, so 2,500 of
     * 5,000 gives 50. The percent is stored whenever it changes and stays at or below 100. A
     * notification goes out only once more than notifyStep times 2000 ms have passed since the
     * last one.
     */
    private void updateProgress(long progress) {
        if (downloading == false) {
            return;
        }
        long timeDifferentNotify = (System.currentTimeMillis() - lastNotifyTime);
        int newPercent = (int) ((float) progress / (float) this.getDownloadedSize() * 100);
        if (newPercent != getPercent() && newPercent <= 100) {
            setPercent(newPercent);

            if (timeDifferentNotify > ((notifyStep * 2000))) {
                showProgressNotification();
                notifyStep++;
                lastNotifyTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The bar is indeterminate only at 0 percent. The text shows written megabytes over expected
     * megabytes.
     */
    private void showProgressNotification() {
        getNotificationBuilder().setProgress(
          100,    //Progress Max
          getPercent(),    //Progress
          (getPercent() == 0));      //Indeterminate Progress
        getNotificationBuilder().setContentText("Downloading file " + formatMegabytes(this.getTotalSize()) + "/" + formatMegabytes(this.getDownloadedSize()) + " MB");
        notificationManager.notify(notificationId, getNotificationBuilder().build());
    }

    /**
     * The old notification is cancelled first, then the same id is reposted without a bar, titled
     * Downloaded and showing the file name.
     */
    private void showCompletedNotification() {
        notificationManager.cancel(notificationId);
        getNotificationBuilder().setProgress(0, 0, false);
        getNotificationBuilder().setContentTitle("Downloaded");
        getNotificationBuilder().setContentText(fileName);
        notificationManager.notify(notificationId, getNotificationBuilder().build());
    }

    /**
     * Shown while finishDownload writes the remaining buffer; finishDownload cancels it
     * afterwards.
     */
    private void showSavingNotification() {
        notificationManager.cancel(notificationId);
        getNotificationBuilder().setProgress(
          100,    //Progress Max
          0,    //Progress
          true);      //Indeterminate Progress
        getNotificationBuilder().setContentTitle("Saving State");
        getNotificationBuilder().setContentText(fileName);
        notificationManager.notify(notificationId, getNotificationBuilder().build());
    }

    /**
     * Divides by 1,048,576 and rounds, so 5,500,000 bytes gives "5".
     */
    private String formatMegabytes(long bytes) {
        return Long.toString(Math.round(bytes / Math.pow(1024, 2)));
    }


    /**
     * A close failure is swallowed, so callers go on to reset their state regardless.
     */
    private void closeStream() {
        try {
            outputStream.close();
        } catch (IOException e) {
            //Ignore exception
        }
    }

    /**
     * Writes only what the latest source's buffer holds; writeAll empties that buffer into the
     * sink. A write error is printed, and the notification is still cancelled.
     */
    private void finishDownload() {
        try {
            showSavingNotification();
            if (progressInfo != null && progressInfo.buffer() != null&&progressInfo.buffer().size() > 0) {
                outputStream.writeAll(progressInfo.buffer());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        notificationManager.cancel(notificationId);
    }

    /**
     * Removes the notification and cancels the enqueued call, which Retrofit then reports through
     * onFailure.
     */
    public void cancel() {
        notificationManager.cancel(notificationId);
        call.cancel();
    }

    /**
     * Ignored once done is true. The first call (downloadedSize 0) fixes the expected size, so
     * 1,000 bytes on disk and a contentLength of 4,000 give 5,000. Each call then adds fileSize to
     * totalSize and recomputes the percent.
     */
    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done, BufferedSource downloadProgress, final long fileSize) {
        Log.e(TAG, "" + bytesRead + "--" + contentLength + "--" + done + "-- isdownloadcompleted " + (getDownloadedSize() == (getTotalSize() + fileSize)));
        if (done) return;
        downloading = true;
        if(getDownloadedSize() == 0) {
            this.setDownloadedSize(getTotalSize()+contentLength);
        }
        setTotalSize(getTotalSize() + fileSize);
        updateProgress(getTotalSize());
        // Kept so the Retrofit callbacks can drain its buffer into the file when the request ends.
        progressInfo = downloadProgress;
    }
}
