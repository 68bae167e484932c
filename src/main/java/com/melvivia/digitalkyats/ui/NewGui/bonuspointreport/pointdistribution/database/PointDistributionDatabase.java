package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database;

import garteto.pv;

/**
 * Abstract base. PointDistributionDatabase_Impl is its concrete subclass.
 */
public abstract class PointDistributionDatabase extends pv {
}
