/*
 * Plays the audio resource named by the int extra "audio" on each start command and asks to be
 * restarted as sticky.
 */
package com.melvivia.digitalkyats.cashInOutModule;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class PlayAudioService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart delivers a null intent
        if (intent == null) {
            return START_STICKY;
        }
        // -1 marks a missing extra; such a start leaves any current player running.
        int audio = intent.getIntExtra("audio", -1);
        if (audio != -1) {
            // Each start releases the previous player before replacing mediaPlayer.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, audio);
            mediaPlayer.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees the current player, if any, when the service ends.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
