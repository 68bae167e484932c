/*
 * launchTask creates a BackgroundTask holding the callback, starts it with the source path,
 * destination URI, maximum dimension, memory limit and quality in that order, and returns the
 * started task.
 */
package garteto;

/**
 * Utility class for launching background tasks.
 */
public class TaskLauncher {

    public static BackgroundTask launchTask(String sourcePath, String destinationUri,
                                            int maxDimension, int maxMemory, int quality,
                                            Callback2 callback) {
        BackgroundTask task = new BackgroundTask(callback);
        task.execute(sourcePath, destinationUri, maxDimension, maxMemory, quality);
        return task;
    }

    public interface Callback2 {
        void onStart();
        void onProgress(float progress);
        void onComplete(boolean success);
    }
}
