/*
 * Streams a file as an OkHttp request body and reports upload percentage to a ProgressListener.
 * contentLength is the file's length. writeTo copies the file in 2048-byte chunks and posts one
 * ProgressRunnable to the main looper after each chunk, so the listener runs on the main thread.
 */
package garteto;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class UploadFileBody extends RequestBody {

    private File file;
    private ProgressListener listener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public UploadFileBody(File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        // A running byte count. Each posted runnable keeps its own copy, so later chunks do not
        // change earlier reports.
        long progress = 0;
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            // An empty file returns -1 at once, so nothing is posted and a zero total is never
            // used as a divisor.
            while ((read = in.read(buffer)) != -1) {
                progress += read;
                sink.write(buffer, 0, read);
                // progress is reported on the main thread after the chunk is written, so the last
                // report is 100.
                handler.post(new ProgressRunnable(progress, fileLength));
            }
        } finally {
            in.close();
        }
    }

    class ProgressRunnable implements Runnable {

        private long offset, total;

        public ProgressRunnable(long offset, long total) {
            this.offset = offset;
            this.total = total;
        }

        @Override
        public void run() {
            // Multiplying before dividing keeps whole percentages, e.g. 1024 of 4096 bytes gives
            // 100*1024/4096 = 25.
            listener.onProgress((int) (100 * offset / total));
        }
    }
}
