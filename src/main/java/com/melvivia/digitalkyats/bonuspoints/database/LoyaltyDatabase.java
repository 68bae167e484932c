/*
 * Declares the Room database for loyalty records, which hands out a LoyaltyDao.
 */
package com.melvivia.digitalkyats.bonuspoints.database;

import androidx.room.RoomDatabase;
import garteto.LoyaltyDao;

public abstract class LoyaltyDatabase extends RoomDatabase {
    public abstract LoyaltyDao loyaltyDao();
}
