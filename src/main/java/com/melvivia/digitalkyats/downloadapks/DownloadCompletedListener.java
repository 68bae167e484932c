/*
 * Handles the system's download-complete broadcast by looking up the finished entry in
 * DownloadManager by its id. It logs the local file name on success, or the failure reason code
 * otherwise.
 */
package com.melvivia.digitalkyats.downloadapks;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

public class DownloadCompletedListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action=intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

            // If the extra is absent, the id defaults to 0 and the query filters on that value.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            // moveToFirst returns false on an empty cursor, so an id with no matching entry logs
            // nothing. The cursor is closed in either case.
            if(c.moveToFirst()) {
                if (c.getCount() > 0) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if(status == DownloadManager.STATUS_SUCCESSFUL){
                        String fileName= c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        Log.d("fileName",fileName);
                    } else {
                        Log.d("fileName",""+c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
                    }
                }
            }
            c.close();
        }
    }
}
