package com.melvivia.digitalkyats.bonuspoints.database;

import garteto.AppDatabase;
import garteto.LoyaltyDao;

/**
 * Abstract database that hands out the loyalty DAO; the concrete subclass builds the schema.
 */
public abstract class LoyaltyDatabase extends AppDatabase {
    public abstract LoyaltyDao loyaltyDao();
}
