/*
 * Declares the Room database type for the CICODB cash-in/cash-out table.
 */
package com.melvivia.digitalkyats.CashIn_CashOut_Report.roomdb;

import androidx.room.RoomDatabase;

public abstract class CICORoom extends RoomDatabase{
}
