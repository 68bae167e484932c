/*
 * Empty abstract Room database type that RedeemPointDatabase_Impl extends and implements.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.database;

import androidx.room.RoomDatabase;

public abstract class RedeemPointDatabase extends RoomDatabase {
}
