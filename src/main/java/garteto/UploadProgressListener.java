package garteto;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of a face-video upload: streams the file set with setVideoFile and reports each
 * written chunk to the callback as percent, bytes written and total bytes.
 */
public class UploadProgressListener extends RequestBody {

    private final Callback callback;
    private File videoFile;

    public interface Callback {
        void onUploadProgress(int progress, int uploadedByte, int totalByte);
    }

    public UploadProgressListener(Callback callback) {
        this.callback = callback;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("video/mp4");
    }

    @Override
    public long contentLength() {
        return videoFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = videoFile.length();
        byte[] buffer = new byte[2048];
        Handler handler = new Handler(Looper.getMainLooper());
        FileInputStream in = new FileInputStream(videoFile);
        long uploaded = 0;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                final long done = uploaded;
                // Progress is reported on the main thread, where the callback updates views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadProgress((int) (100 * done / total), (int) done, (int) total);
                    }
                });
            }
        } finally {
            in.close();
        }
    }
}
