/*
 * Writes a header row and data rows as comma-separated text to a timestamped .csv file, then
 * shares the file. init must run first, because it fixes the destination folder and file name from
 * the current settings. setFolderName and setFileName therefore only take effect before init,
 * while headers and rows are read when the write happens. createFile starts an AsyncTask that
 * shows a blocking progress dialog, writes the file in the background, and then shares it or
 * reports failure.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.MessageProgressDialog;
import garteto.AppUtils2;
import garteto.ShareUtils;

public class ExportExcel {

    private final String TAG = getClass().getSimpleName();
    private String mFileName = null;
    private String mFolderName = null;

    private List<String> mHeaders;
    private List<List<String>> mData;

    private File mTempFolder;
    private File mDestinationFolder;

    private File mTempFile;
    private File mDestinationFile;
    private Activity mContext;

    public void init(Activity context) {
        this.mContext = context;
        setUpDirectory();
        setUpFiles();
    }

    /**
     * Returns an empty list instead of null. With no headers and no rows, the file holds only a
     * single line break.
     */
    private List<String> getHeaders() {
        return mHeaders == null ? new ArrayList<>() : mHeaders;
    }

    public void setHeaders(List<String> headers) {
        this.mHeaders = headers;
    }

    private List<List<String>> getDetails() {
        return mData == null ? new ArrayList<>() : mData;
    }

    public void setDetails(List<List<String>> details) {
        this.mData = details;
    }


    private String getFileName() {
        return mFileName == null ? "Offer_CSV" : mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    private String getFolderName() {
        // A null or empty folder name falls back to the default, while getFileName falls back only
        // on null.
        return mFolderName == null || mFolderName.isEmpty() ? "Offer_Report_Excel" : mFolderName;
    }

    public void setFolderName(String mFolderName) {
        this.mFolderName = mFolderName;
    }


    private void setUpDirectory() {
        // The path is the external storage root, then SampleWallet, then the folder name. mkdirs
        // also creates any missing parent folders.
        mDestinationFolder = new File(Environment.getExternalStorageDirectory() + "/SampleWallet/" + getFolderName());
        if (!mDestinationFolder.exists()) {
            mDestinationFolder.mkdirs();
            Log.e(TAG, "Excel Directory created");
        }

    }

    private void setUpFiles() {
        // The millisecond suffix gives a fresh name, so the exists branch runs only on a name
        // clash. Otherwise FileWriter creates the file when writing starts.
        mDestinationFile = new File(mDestinationFolder + "/" + getFileName() + "_" + System.currentTimeMillis() + ".csv");

        try {
            if (mDestinationFile.exists()) {
                mDestinationFile.delete();
                mDestinationFile.createNewFile();
                Log.e(TAG, "Excel File created");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());

        }
    }

    public void createFile() {
        new Export(mContext).execute();
    }

    private void createCSVFile() {
        // Any failure is rethrown as a RuntimeException, so doInBackground can catch it and return
        // false.
        try (FileWriter fw = new FileWriter(mDestinationFile)) {


            fw.append(formatString(getHeaders()));
            fw.append("\n");


            for (List<String> mDatum : getDetails()) {
                fw.append(formatString(mDatum));
                fw.append("\n");
            }
            fw.flush();
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    String formatString(List<String> data) {
        // For example, [Name, Amount] becomes Name, Amount, so cells are separated by a comma and
        // a space.
        return data.toString().replace("[", "").replace("]", "").trim();
    }


    class Export extends AsyncTask<Void, Void, Boolean> {
        private final Activity mContext;
        private MessageProgressDialog dialog = null;

        public Export(Activity context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MessageProgressDialog(mContext);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                createCSVFile();
                return true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed only while the activity is not finishing.
            if (!mContext.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            // Sharing goes through the outer class's activity with the wildcard MIME type.
            if (result) {
                shareImage(mDestinationFile.getAbsolutePath());
            } else {
                AppUtils2.showExportMessage((Context) mContext, "Export failed");
            }
        }
    }

    private void shareImage(String filePath) {
        ShareUtils.shareFile(mContext, filePath, "*/*", "");
    }

}
