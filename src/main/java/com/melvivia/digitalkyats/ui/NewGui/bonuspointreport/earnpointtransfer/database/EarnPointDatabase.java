/*
 * Room database type for earn-point rows; EarnPointDatabase_Impl supplies its tables.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.database;

import androidx.room.RoomDatabase;

public abstract class EarnPointDatabase extends RoomDatabase {
}
