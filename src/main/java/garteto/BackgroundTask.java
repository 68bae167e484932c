package garteto;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

/**
 * Re-encodes a video smaller (the Transcoder library does the work) and tells a
 * TaskLauncher.Callback2 when it starts, how far it is and whether it succeeded; the callbacks run
 * on the thread that called execute when it has a looper, else on the main thread.
 */
public class BackgroundTask {

    private final TaskLauncher.Callback2 callback;

    public BackgroundTask(TaskLauncher.Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Writes the video at sourcePath to destinationPath in frames of width by height pixels at
     * bitRate bits per second.
     */
    public void execute(String sourcePath, String destinationPath, int width, int height, int bitRate) {
        callback.onStart();
        Transcoder.into(destinationPath)
                .addDataSource(sourcePath)
                .setVideoTrackStrategy(DefaultVideoStrategy.exact(width, height).bitRate(bitRate).build())
                .setListener(new TranscoderListener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        callback.onProgress((float) progress);
                    }

                    @Override
                    public void onTranscodeCompleted(int successCode) {
                        callback.onComplete(true);
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        callback.onComplete(false);
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception) {
                        callback.onComplete(false);
                    }
                })
                .transcode();
    }
}
