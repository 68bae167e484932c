/*
 * Static helpers that hand text or a file to other apps through Android intents. Text sharing
 * builds one explicit intent per matching app, skipping this app, and offers them in a chooser.
 * The file-sharing helpers wrap the path in a FileProvider content Uri from Android 7 on, and a
 * file Uri before that, then start a chooser for a result with request code 1000.
 */
package garteto;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static void shareText(Context context, String shareText) {
        List<Intent> intentShareList = new ArrayList<Intent>();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // An empty query result ends the method with neither a chooser nor a toast.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;
                Log.i("Package Name", packageName);
                // Any app whose package name contains this app's package name is left out.
                if (packageName.contains(context.getPackageName())) {
                    continue;
                }

                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setPackage(packageName);

                intentShareList.add(intent);
            }

            // Create chooser
            if (!intentShareList.isEmpty()) {

                // The first intent becomes the chooser's main target and the rest are offered
                // through EXTRA_INITIAL_INTENTS; removing it first keeps it from being listed
                // twice.
                Intent chooserIntent = Intent.createChooser(intentShareList.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentShareList.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            } else {
                // Reached when every matching app belonged to this app.
                Toast toast = Toast.makeText(context, "Sorry, no Sharing application available", Toast.LENGTH_SHORT);
                TextView textView = toast.getView().findViewById(android.R.id.message);
                toast.setGravity(Gravity.TOP, 0, 0);
                textView.setTypeface(AppUtils2.getAppTypeface(context));
                toast.show();

            }
        }
    }

    public static void shareFile(Activity activity, String path, String mimeType, String title) {

        File imageFileToShare = new File(path);

        Uri photoURI = Uri.fromFile(imageFileToShare);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            photoURI = FileProvider.getUriForFile(activity, "com.melvivia.digitalkyats.fileProvider", imageFileToShare);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mimeType);
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        // An empty title is replaced by a fixed default chooser title, and the result arrives with
        // request code 1000.
        activity.startActivityForResult(Intent.createChooser(share, title.isEmpty() ? "Pocket Wallet" : title), 1000);
    }

    /**
     * Builds, but does not start, a view intent with a file Uri on every Android version, adding
     * read and write grants and FLAG_ACTIVITY_NEW_TASK so it can be started from a non-activity
     * context.
     */
    public static Intent createViewFileIntent(Context context, String path, String mimeType, String title) {
        Intent intent = null;
        File imageFileToShare = new File(path);

        Uri photoURI = Uri.fromFile(imageFileToShare);

        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(photoURI, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static void shareFiles(Activity activity, String path, String title, String... extension) {

        File imageFileToShare = new File(path);

        Uri photoURI = Uri.fromFile(imageFileToShare);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(activity, "com.melvivia.digitalkyats.fileProvider", imageFileToShare);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        // extension holds MIME types and needs at least one, since the first is read directly. A
        // leading application/pdf uses only that type; otherwise all are joined with |, e.g.
        // image/png and image/jpeg give image/png|image/jpeg.
        if (extension[0].equals("application/pdf")) {
            share.setType(extension[0]);
        } else {
            String type = "";
            for (String ext : extension) {
                type = type + ext + "|";
            }
            // Drops the trailing | left by the loop.
            type = type.substring(0, type.length() - 1);
            share.setType(type);
        }

        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        activity.startActivityForResult(Intent.createChooser(share, title.isEmpty() ? "Pocket Wallet" : title), 1000);


    }


}
