/*
 * Downloads one file described by the saved DownloadStatus with a ranged HTTP GET through
 * Retrofit, writing it to a temporary path and renaming it to the final name once the whole body
 * has been read. onStartCommand loads the task, sends a Range header that starts at the bytes
 * already downloaded, and hands the response to saveResponse on the callback thread. saveResponse
 * uses the response code to decide whether to resume (206) or start over, positions the file,
 * copies the stream in 4096-byte chunks, and stops early when the task's status changes to
 * cancelled or paused. Byte counts are reset or restored in AppPreferences, and DownloadNotifier
 * is told when the download ends.
 */
package com.melvivia.digitalkyats.downloadFiles.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.io.SyncFailedException;
import java.util.HashMap;

import garteto.DownloadInfo;
import okio.BufferedSource;
import garteto.DownloadState;
import garteto.DownloadStatus;
import garteto.AppPreferences;
import garteto.DownloadNotifier;
import garteto.DownloadPrefs;
import garteto.FileUtils;
import garteto.ApiService;
import garteto.ProgressResponseBody;
import okhttp3.ResponseBody;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bound clients reach this instance through LocalBinder and share downloadTask with it. The copy
 * loop reads the task's status after every chunk, so setting it to 2 or 3 from outside stops the
 * transfer.
 */
public class DownloadService extends JobIntentService implements Serializable, ProgressResponseBody.ProgressListener {

    String tag = getClass().getName();

    private HashMap<String, String> headers;
    private Call<ResponseBody> call;

    /**
     * HTTP status of the last response. isSuccessful, updateResumeState and shouldResetDownload
     * all read it, so it must be set before any of them runs.
     */
    private int responseCode;

    private InputStream inputStream;

    /**
     * True only when the server answered 206. In that case the bytes already on disk are kept and
     * writing continues after them.
     */
    private boolean isResumed;

    /**
     * Temporary path built from the task's directory and file name. deleteFile acts on this path,
     * and it stays null until saveResponse sets it.
     */
    private String filePath;

    public DownloadStatus downloadTask;
    private String resumeTag;

    private long totalLength;

    /**
     * Both this and lastUpdateBytes start at zero, so the first forced sync happens once more than
     * 65536 bytes have been written.
     */
    private long lastUpdateTime;

    private long lastUpdateBytes;


    // Binder given to clients
    public final IBinder binder = new LocalBinder();


    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    /**
     * Binder that hands this service instance to bound clients.
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            // Return this instance so clients can call public methods
            Log.d(tag, "OnStartService");
            return DownloadService.this;
        }
    }

    public DownloadService() {

        headers = new HashMap<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        downloadTask = new DownloadStatus();

        // The saved download record supplies the URL, the target location and the starting byte
        // offset for this run.
        downloadTask = DownloadPrefs.getInstance().loadDownload();

        AppPreferences.getInstance().put("download_state", 5);

        Log.i("Service","Start"+downloadTask);

        // Requests only the bytes not yet on disk: with 1000 bytes saved the header is
        // "bytes=1000-", and with none it is "bytes=0-", which asks for the whole file. put
        // replaces any earlier Range value in the shared map.
        headers.put("Range", "bytes=" + downloadTask.getDownloadBytes() + "-");
        ApiService apiInterface = RetrofitClients.createProgressRetrofit(this).create(ApiService.class);
        call = apiInterface.getUrlWithHeaders(downloadTask.getDownloadUrl(), headers);


        // The request runs asynchronously, so onStartCommand returns before any bytes are written.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                saveResponse(response);

                // Runs only after saveResponse returns, whether the download finished, stopped or
                // failed.
                AppPreferences.getInstance().put("download_state", 1);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(tag, "Download request failed", t);
                AppPreferences.getInstance().put("download_state", 1);
                DownloadNotifier.finishDownload(getApplicationContext(), true);
            }
        });

        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;

    }

    private void saveResponse(Response<ResponseBody> resp) {
        // A null response or body returns before any file work, so DownloadNotifier.finishDownload
        // in the finally block is not reached.
        if (resp == null) {
            return;
        }
        this.responseCode = resp.code();

        ResponseBody body = resp.body();
        if (body == null) {
            return;
        }


        DownloadState state = new DownloadState();

        // task status 2 marks a cancelled download, 3 a paused one
        if (downloadTask.getStatus() == 2) {
            state.setCancelled(true);
        } else if (downloadTask.getStatus() == 3) {
            state.setPaused(true);
        }

        BufferedOutputStream bos = null;
        FileDescriptor filedesc = null;
        RandomAccessFile randomAccessFile = null;
        try {

            filePath = FileUtils.buildTempPath(downloadTask.getDirPath(), downloadTask.getFileName());

            final File target = new File(filePath);

            DownloadInfo info = loadSavedState();

            // A saved DownloadInfo is used only if the temporary file still exists. Otherwise its
            // counts are discarded and both byte counters restart at zero.
            if (info != null) {
                if (target.exists()) {

                    downloadTask.setTotalBytes(info.getTotalBytes());
                    downloadTask.setDownloadBytes(info.getDownloadBytes());

                    AppPreferences.getInstance().put("download_total_bytes", info.getTotalBytes());
                    AppPreferences.getInstance().put("download_bytes", info.getDownloadBytes());
                } else {
                    clearSavedState();
                    downloadTask.setDownloadBytes(0);
                    downloadTask.setTotalBytes(0);
                    AppPreferences.getInstance().put("download_total_bytes", 0);
                    AppPreferences.getInstance().put("download_bytes", 0);
                    info = null;
                }
            }


            if (downloadTask.getStatus() == 2) {
                state.setCancelled(true);
            } else if (downloadTask.getStatus() == 3) {
                state.setPaused(true);
            }


            // A 416 reply or a failed range check deletes the partial file and zeroes the
            // counters, so the copy starts from the beginning.
            if (shouldResetDownload(info)) {
                info = null;
            }

            if (!isSuccessful()) {
                state.setError(true);
            }

            // Must run after responseCode is set and before the deleteFile check below, because
            // only a 206 reply keeps the existing file.
            updateResumeState();
            this.totalLength = downloadTask.getTotalBytes();

            // Any reply other than 206 means the existing bytes are not continued, so the leftover
            // file is removed before writing starts.
            if (!this.isResumed) {
                deleteFile();
            }


            // Fills in the total only when nothing is known yet. A body of unknown length reports
            // -1, which leaves the total at zero.
            if (this.totalLength == 0 && body.contentLength() > 0) {
                totalLength = body.contentLength();
                downloadTask.setTotalBytes(totalLength);
            }

            if(isResumed && info == null) {
                saveDownloadInfo();
            }


            if (downloadTask.getStatus() == 2) {
                state.setCancelled(true);
            } else if (downloadTask.getStatus() == 3) {
                state.setPaused(true);
            }


            this.inputStream = body.byteStream();

            byte[] buffer = new byte[4096];
            int readLength;

            // Creates any missing parent folders first. If mkdirs fails, createNewFile is skipped
            // and the RandomAccessFile below either creates the file itself or throws.
            if (!target.exists()) {
                if (target.getParentFile() == null || target.getParentFile().exists() ||
                    target.getParentFile().mkdirs()) {
                    target.createNewFile();
                }
            }



            randomAccessFile = new RandomAccessFile(target, "rw");
            filedesc = randomAccessFile.getFD();
            // The stream writes through the same descriptor as randomAccessFile, so the seek below
            // also decides where the stream's first write lands.
            bos = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));


            // Resumes after the bytes already on disk, for example at offset 1000 when 1000 bytes
            // were saved. A fresh download writes from offset 0.
            if (this.isResumed && downloadTask.getDownloadBytes() != 0) {
                randomAccessFile.seek(downloadTask.getDownloadBytes());
            }

            if (downloadTask.getStatus() == 2) {
                state.setCancelled(true);
            } else if (downloadTask.getStatus() == 3) {
                state.setPaused(true);
            }



            while ((readLength = inputStream.read(buffer, 0, 4096)) != -1) {

                bos.write(buffer, 0, readLength);
                // Counts bytes handed to the buffered stream, which can run ahead of what is
                // actually on disk until the next flush.
                downloadTask.setDownloadBytes(downloadTask.getDownloadBytes() + readLength);

                reportProgress();

                syncIfNeeded(bos, filedesc);

                // Cancelling returns without a flush, while pausing flushes and syncs first so the
                // saved offset matches the file. Either return skips the rename, and the finally
                // block still runs.
                if (downloadTask.getStatus() == 2) {
                    state.setCancelled(true);
                    return;
                } else if (downloadTask.getStatus() == 3) {
                    flushAndSync(bos, filedesc);
                    state.setPaused(true);
                    return;
                }

            }

            // Only a stream read to its end reaches the rename from the temporary path to the
            // final name.
            final String dst = FileUtils.joinPath(downloadTask.getDirPath(), downloadTask.getFileName());
            FileUtils.renameFile(filePath, dst);

            state.setSuccessful(true);

            if(this.isResumed) {
                clearSavedState();
            }
        } catch (IOException e) {

            // On an I/O error, the partial file of a fresh download is deleted, while a resumed
            // download keeps its bytes.
            if (!this.isResumed) {
                deleteFile();
            }
            state.setError(true);

        } finally {
            // Runs on every exit after the body check, including the cancel and pause returns.
            // closeQuietly writes out any buffered bytes before randomAccessFile is closed.
            DownloadNotifier.finishDownload(getApplicationContext(), true);
            closeQuietly(bos, filedesc);
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {

        Log.d(tag, "OnStartService");
    }
    // region Utils

    private void deleteFile() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private boolean isSuccessful() {
        // Any 2xx code counts, so 200 and 206 pass and 416 fails.
        return this.responseCode >= 200 && this.responseCode < 300;
    }


    private boolean isRangeInvalid(DownloadInfo info) {
        return true;
    }

    private DownloadInfo loadSavedState() {
        return null;
    }

    private void clearSavedState() {
    }

    private void updateResumeState() {
        this.isResumed = this.responseCode == 206;
    }

    private boolean shouldResetDownload(DownloadInfo info) {
        if (this.responseCode == 416 || isRangeInvalid(info)) {
            if (info != null) {
                clearSavedState();
            }
            deleteFile();
            downloadTask.setDownloadBytes(0);
            downloadTask.setTotalBytes(0);
            AppPreferences.getInstance().put("download_total_bytes", 0);
            AppPreferences.getInstance().put("download_bytes", 0);
            return true;
        }
        return false;
    }

    private void saveDownloadInfo() {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setId(downloadTask.getDownloadId());
        downloadInfo.setUrl(downloadTask.getDownloadUrl());
        downloadInfo.setETag(resumeTag);
        downloadInfo.setDirPath(downloadTask.getDirPath());
        downloadInfo.setFileName(downloadTask.getFileName());
        downloadInfo.setDownloadBytes(downloadTask.getDownloadBytes());
        downloadInfo.setTotalBytes(totalLength);
        downloadInfo.setLastModifiedAt(System.currentTimeMillis());
    }

    private void reportProgress() {

        downloadTask.getStatus();
    }



    /**
     * Forces data to disk only when more than 65536 bytes and more than 2000 ms have both passed
     * since the last sync. For example, 70000 bytes after 2500 ms syncs, but 70000 bytes after
     * 1500 ms does not.
     */
    private void syncIfNeeded(BufferedOutputStream bos, FileDescriptor filedesc) {

        long currentTimeMillis = System.currentTimeMillis();
        long currentBytes = downloadTask.getDownloadBytes();
        long bytesIncrement = currentBytes - this.lastUpdateBytes;
        long timeIncrement = currentTimeMillis - this.lastUpdateTime;
        if (bytesIncrement > 65536 && timeIncrement > 2000) {
            flushAndSync(bos, filedesc);
            this.lastUpdateBytes = currentBytes;
            this.lastUpdateTime = currentTimeMillis;
        }
    }

    /**
     * Errors are printed and ignored, so a failed sync never stops the copy loop.
     */
    private void flushAndSync(BufferedOutputStream bos, FileDescriptor filedesc) {
        boolean synced = false;
        try {
            bos.flush();
            filedesc.sync();
            synced = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (synced && this.isResumed) {

        }
    }

    /**
     * Closes the response stream first, then flushes and syncs the file, printing any failure
     * instead of throwing it. The finally block closes bos even if an unchecked exception escapes
     * the flush or sync.
     */
    private void closeQuietly(BufferedOutputStream bos, FileDescriptor filedesc) {
        if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (bos != null) {
                try {
                    bos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (filedesc != null) {
                try {
                    filedesc.sync();
                } catch (SyncFailedException e) {
                    e.printStackTrace();
                }
            }

        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // endregion

    @Override
    public void onProgress(long writtenSize, long totalSize, boolean downloadCompleted, BufferedSource download, long speed) {

    }




}
