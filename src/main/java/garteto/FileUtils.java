/*
 * Static path helpers for downloads: joining a directory and a file name, forming a ".temp"
 * sibling path, replacing a file by renaming, and choosing a storage directory.
 */
package garteto;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import androidx.core.content.ContextCompat;

public final class FileUtils {
    public static String joinPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName;
    }

    public static String buildTempPath(String dirPath, String fileName) {
        return joinPath(dirPath, fileName) + ".temp";
    }

    /**
     * If the target exists, it is deleted first. A failed delete or a failed rename throws
     * IOException, and after a failed rename the old target is already gone.
     */
    public static void renameFile(String fromPath, String toPath) throws IOException {
        File file = new File(fromPath);
        File file2 = new File(toPath);
        if (file2.exists() && !file2.delete()) {
            throw new IOException("Deletion Failed");
        } else if (!file.renameTo(file2)) {
            throw new IOException("Rename Failed");
        }
    }

    /**
     * Uses the first app-specific external files directory when external storage reports
     * "mounted", and the internal files directory otherwise.
     */
    public static String getDownloadDirectory(Context context) {
        return "mounted".equals(Environment.getExternalStorageState()) ?
                ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath() :
                context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

}
