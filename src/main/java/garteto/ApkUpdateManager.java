/*
 * Installs an app update APK, downloading it first when no copy is on the device. checkAndInstall
 * looks for <newVersion>.apk in the public Downloads directory and then under the app's internal
 * files/Download. If either copy exists it starts the system installer; otherwise it runs
 * ApkDownloadTask on the model's URL. The task saves the file to public Downloads behind a
 * progress dialog and, on success, calls checkAndInstall again, which now finds the file and
 * installs it.
 */
package garteto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.melvivia.digitalkyats.model.APKmodel;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkUpdateManager {

    private Context context;
    private APKmodel apkModel;
    /**
     * Dialog title of the current attempt; the download task reads it when it calls
     * checkAndInstall again, so the retry shows the same text.
     */
    private String message = "";
    private File downloadDir;

    public ApkUpdateManager(Context context, APKmodel apkModel) {
        this.context = context;
        this.apkModel = apkModel;

        ensureDownloadDir();
    }

    /**
     * Makes sure the public Downloads directory exists, because the download task writes the APK
     * there and FileOutputStream does not create missing parent directories.
     */
    private void ensureDownloadDir() {
        downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "");
        if (downloadDir != null && !downloadDir.exists()) {
            downloadDir.mkdirs();
        }
    }

    public void checkAndInstall(String message) {
        this.message = message;

        // Second place to look, files/Download in internal storage; for a new version named 3.2
        // both lookups use the name 3.2.apk.
        File downloadedFile_file = new File(context.getFilesDir() + "/Download/", apkModel.getNewVersion() + ".apk");
        File downloadedFile;

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                downloadedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkModel.getNewVersion() + ".apk");

                if (downloadedFile.exists() || downloadedFile_file.exists()) {
                    String FILE_PROVIDER_AUTHORITY = "com.melvivia.digitalkyats.fileProvider";
                    // The public Downloads copy wins when both exist.
                    File installFile = downloadedFile.exists() ? downloadedFile : downloadedFile_file;
                    Uri contentUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, installFile);
                    Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    install.setData(contentUri);
                    // Lets the installer read the content URI; setFlags replaces any flags set
                    // earlier.
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                } else {
                    // Neither copy exists, so download; onPostExecute calls back into
                    // checkAndInstall to install the result.
                    new ApkUpdateManager.ApkDownloadTask(message, context).execute(apkModel.getUrl());

                }

            } else {

                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                downloadedFile = new File(path, apkModel.getNewVersion() + ".apk");
                // If we have downloaded the file before, don't bother downloading it again.
                if (downloadedFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(downloadedFile), "application/vnd.android.package-archive");
                    // NEW_TASK lets startActivity work when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (downloadedFile_file.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(downloadedFile_file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    new ApkUpdateManager.ApkDownloadTask(message, context).execute(apkModel.getUrl());

                }
            }

        } catch (Exception e) {
            // Any failure, such as FileProvider rejecting a path outside its configured roots, is
            // only printed; nothing is installed or downloaded then.
            e.printStackTrace();
        }
    }

    /**
     * Inner task, so it reads the outer apkModel for the file name and calls the outer
     * checkAndInstall when done; doInBackground returns null on success and "error" on failure.
     */
    class ApkDownloadTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        Context context;
        String title = "";

        public ApkDownloadTask(String title, Context context) {
            this.context = context;
            this.title = title;
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SpannableString dialogText = new SpannableString(title);
            // Applies the app typeface across the whole title; title must be non-null because its
            // length bounds the span.
            dialogText.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(context)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressDialog.setMessage(dialogText);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... fileUrl) {
            InputStream input = null;
            OutputStream output = null;
            File outFile = null;
            try {
                URL url = new URL(fileUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                // Saved to public Downloads under <newVersion>.apk, the first place
                // checkAndInstall looks.
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                outFile = new File(path, apkModel.getNewVersion() + ".apk");
                output = new FileOutputStream(outFile);

                byte[] data = new byte[1024];
                // A long keeps total * 100 from overflowing int on files over about 21 MB;
                // example: 524288 of 1048576 bytes gives 52428800 / 1048576 = 50.
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / fileLength));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // The partial file is deleted so a later checkAndInstall does not take it for a
                // finished download and try to install it.
                Log.e("Error: ", "download failed", e);
                if (outFile != null) {
                    outFile.delete();
                }
                return "error";
            } finally {
                // Closes the streams on the failure path; errors while closing are ignored.
                try {
                    if (output != null) output.close();
                } catch (Exception ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as the decimal text built in doInBackground, 0 to 100 against the
            // dialog's max of 100.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Installs only while the dialog is still showing and the download returned null;
                // an exception while dismissing just drops the dialog reference.
                if (progressDialog != null)
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        if (result == null)
                            checkAndInstall(message);
                    }
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

}
