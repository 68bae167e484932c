/*
 * Abstract Room database that PointDistributionDatabase_Impl completes with a concrete schema.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database;

import androidx.room.RoomDatabase;

public abstract class PointDistributionDatabase extends RoomDatabase {
}
