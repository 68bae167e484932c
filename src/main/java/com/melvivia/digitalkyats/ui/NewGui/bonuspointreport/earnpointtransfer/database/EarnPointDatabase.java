package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.database;

import garteto.AppDatabase;

/**
 * Abstract Room database for earn-point rows; EarnPointDatabase_Impl is the implementation.
 */
public abstract class EarnPointDatabase extends AppDatabase {
}
