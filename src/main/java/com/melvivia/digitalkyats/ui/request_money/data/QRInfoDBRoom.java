/*
 * Declares the Room database that holds the QR and working-day tables, offers one DAO getter per
 * table, and returns a single shared instance built on the first getDatabase call.
 */
package com.melvivia.digitalkyats.ui.request_money.data;

import android.content.Context;

import garteto.CacheStore;
import garteto.BeforePaymentDao;
import garteto.WorkingDayDao;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * QR Info Database in Android Room
 */
public abstract class QRInfoDBRoom extends RoomDatabase {
    private static QRInfoDBRoom instance;

    public abstract CacheStore getAfterPaymentDao();

    public abstract BeforePaymentDao getBeforePaymentDao();

    public abstract WorkingDayDao getWorkingDayAndTimeDao();

    public static QRInfoDBRoom getDatabase(Context context) {
        if (instance == null) {
            // If no migration matches a version change, the tables are wiped and rebuilt instead
            // of failing.
            instance = Room.databaseBuilder(context, QRInfoDBRoom.class, "ok_qr_code").allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }
}
