package com.melvivia.digitalkyats.taxPayment.database;

import garteto.AppDatabase;

/**
 * Abstract with no members of its own; everything comes from AppDatabase.
 */
public abstract class TaxTypeRoomDB extends AppDatabase {
}
