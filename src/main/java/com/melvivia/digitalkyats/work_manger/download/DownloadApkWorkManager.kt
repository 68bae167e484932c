/*
 * A background worker downloads one file over HTTP and streams it into a folder on external
 * storage while a progress notification tracks it. doWork reads the base URL, relative path and
 * display name from input data, then runs the rest on the IO dispatcher. setupNotification must
 * run first because it sets the lateinit notification manager and builder that the progress and
 * completion methods use. downloadFile runs the Retrofit call and hands the body to
 * writeResponseToFile, which copies it in chunks. Any failure sets downloadFailed, which doWork
 * turns into Result.retry after the job joins.
 */
package com.melvivia.digitalkyats.work_manger.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melvivia.digitalkyats.R
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import garteto.AppPreferences
import androidx.core.app.NotificationCompat
import okhttp3.ResponseBody
import garteto.WalletApi
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DownloadApkWorkManager(private val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Whole MiB of the reported content length, recomputed on every chunk and read by
     * updateProgressNotification for the "x/y MB" text.
     */
    private  var totalMb:Int= 0
    /**
     * Written inside the IO job and read by doWork only after join, so the result reflects the
     * finished download.
     */
    private var downloadFailed = false

    //notification setup variable
    private val channelId ="okdollar.apps.notifications"
    private val channelName = "Downloading File"

    lateinit var notificationManager: NotificationManager
    lateinit var notificationChannel: NotificationChannel
    lateinit var notifBuilder: NotificationCompat.Builder

    override suspend fun doWork(): Result = coroutineScope {
        val file_base_url = inputData.getString("file_base_url")
        val file_dynamic_url = inputData.getString("file_dynamic_url")
        val file_dynamic_name = inputData.getString("file_dynamic_name")
        // A null for either URL key throws inside this job instead of setting downloadFailed.
        val operationJob = launch(Dispatchers.IO){
            setupNotification(file_dynamic_name)
            downloadFile(file_base_url!!, file_dynamic_url!!)
        }
        operationJob.join()

        return@coroutineScope if (downloadFailed) Result.retry() else Result.success()
    }

    private fun setupNotification(fileName: String?) {
        notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26; the silenced sound keeps the repeated
        // progress updates quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notifBuilder = NotificationCompat.Builder(applicationContext, channelId)
        notifBuilder.setContentTitle(applicationContext.getString(R.string.app_name)).setContentText(fileName).setSmallIcon(R.mipmap.ic_round)


    }
    /**
     * call.execute blocks the thread, which is acceptable only because doWork invokes this on
     * Dispatchers.IO.
     */
    suspend fun downloadFile(file_base_url:String,file_dynamic_url:String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(file_base_url)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val walletApi = retrofit.create(WalletApi::class.java)
        val call: Call<ResponseBody> = walletApi.downloadFile(file_dynamic_url)

        try {
            val response = call.execute()
            try {
                // writeResponseToFile returns Unit, so writtenTo is null only when Retrofit gives
                // no body, as on a non-2xx response.
                val writtenTo = response.body()?.let { writeResponseToFile(it,file_base_url,file_dynamic_url) }
                if (writtenTo == null) downloadFailed = true
                Log.i("initDownload:writtenTo", writtenTo.toString())
            } finally {
                (response.body() ?: response.errorBody())?.close()
            }
        } catch (e: Exception) {
            downloadFailed = true
            Log.i("initDownload:writtenTo", e.toString())
        }
    }

    @Throws(IOException::class)
    private fun writeResponseToFile(body: ResponseBody,file_base_url:String,file_dynamic_url:String) {
        val buffer = ByteArray(4096)
        val totalSize = body.contentLength()


        val inputStream = body.byteStream()
        val input = BufferedInputStream(inputStream, 8192)
        // Keeps the last path segment as the file name: "files/app.apk" becomes "/app.apk" after
        // substring, then "app.apk".
        var file_name=file_dynamic_url;

        if(file_dynamic_url.contains("/")){
            val position = file_dynamic_url.lastIndexOf("/")
            file_name=file_dynamic_url.substring(position)
            file_name=file_name.replace("/","")
        }

        val directory = File(Environment.getExternalStorageDirectory().toString() + File.separator + "OkDollar/OtherAPks/")
        val apk = File(Environment.getExternalStorageDirectory().toString() + File.separator + "OkDollar/OtherAPks/" + file_name)
        // An older copy is deleted only when the folder already existed.
        if (!directory.exists()) {
            directory.mkdirs()
        } else {
            deleteFileIfExists(apk.toString())
        }
        val output = FileOutputStream(apk)
        try {
        var progress: Int
        var count2: Long
        var downloaded: Long = 0
        var timeMillis = System.currentTimeMillis()
        var dif: Long
        var second = 1
        var count: Int = input.read(buffer)
        while (count != -1) {
            downloaded += count.toLong()
            // contentLength is -1 when unknown, which gives 0 here; 5,242,880 bytes gives 5.
            totalMb=(totalSize / 1024.0.pow(2.0)).toInt()
            // Rounds to the nearest MiB: 1,572,864 bytes is 1.5 and shows as 2.
            count2 = Math.round((downloaded / 1024.0.pow(2.0))).toDouble().toLong()
            // 2,621,440 of 5,242,880 bytes gives 50; an unknown size leaves the bar at 0.
            progress = if (totalSize > 0) ((downloaded * 100) / totalSize).toInt() else 0
            dif = System.currentTimeMillis() - timeMillis

            val pojo: DownloadInfoPojo = DownloadInfoPojo()
            pojo.totalMb=totalMb

            // refresh the progress notification at most once per elapsed second
            if (dif > (second * 1000)) {
                pojo.downloadedMb=count2.toInt()
                pojo.progress=progress
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    updateProgressNotification(pojo)
                }
                second++
            }
            output.write(buffer, 0, count)

            count = input.read(buffer)

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            showCompletionNotification()
        }
        output.flush()
        } finally {
        output.close()


        input.close()
        }
    }

    private fun showCompletionNotification() {
        val downloaded: DownloadInfoPojo = DownloadInfoPojo()
        downloaded.progress=100;
        // Clearing the progress values removes the bar, and reusing id 123 replaces the progress
        // notification, which the main-looper runnable then removes one second later.
        notificationManager.cancel(0)
        notifBuilder.setProgress(0, 0, false)
        notifBuilder.setContentText("File Downloaded")
        notificationManager.notify(123, notifBuilder.build())

        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable {
            notificationManager.cancel(123);
        }

        mainHandler.postDelayed(myRunnable, 1000)

        // Records the completion time both in the "PREFERENCE" store under "duration" and in
        // AppPreferences.
        val sharedPreference =  applicationContext.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
        sharedPreference.edit().putLong("duration", System.currentTimeMillis()).apply()

        AppPreferences.getInstance().putValue(AppPreferences.getInstance().apkDownloadTimeKey, System.currentTimeMillis())


    }


    /**
     * Each call posts under id 123, replacing the previous progress notification instead of adding
     * one.
     */
    private fun updateProgressNotification(downloadPojo: DownloadInfoPojo) {

        notifBuilder.setProgress(100, downloadPojo.progress, false)
        notifBuilder.setContentText("Downloading file " + downloadPojo.downloadedMb + "/" + totalMb + " MB")
        notificationManager.notify(123, notifBuilder.build())
    }
    /**
     * The boolean returned by delete is ignored.
     */
    fun deleteFileIfExists(filePathAndName: String) {
        val fileFile = File(filePathAndName)
        if (fileFile.exists()) {
            fileFile.delete()
        }
    }
}
