package com.melvivia.digitalkyats.CashIn_CashOut_Report.roomdb;

import garteto.pv;

/**
 * Abstract base; CICORoom_Impl below supplies the CICODB table setup and check.
 */
public abstract class CICORoom extends pv{
}
