package com.melvivia.digitalkyats.taxPayment.database;

import androidx.room.RoomDatabase;

/**
 * Abstract with no members of its own; everything comes from RoomDatabase.
 */
public abstract class TaxTypeRoomDB extends RoomDatabase {
}
