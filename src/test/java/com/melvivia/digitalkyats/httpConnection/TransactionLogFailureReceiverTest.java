package com.melvivia.digitalkyats.httpConnection;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.DbHelper;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Payment logs: an unsent payment log broadcast under UPDATE_LOGS is sent to the server and marked sent. */
@RunWith(RobolectricTestRunner.class)
public class TransactionLogFailureReceiverTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void unsentLogIsSentAndMarked() {
        Store.Transaction paid = server.store().transfer("PAYTO", "00959420000001", "00959420000002", 1500, 0, "");
        Trans_SuccessTransaction log = log(paid.id);
        DbHelper.getInstance().insertSuccessTransaction(log, false);

        // As garteto.TransactionLogRequest hands on the next unsent log.
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent("com.melvivia.digitalkyats.UPDATE_LOGS").putExtra("TAG", "UPDATE_LOG")
                .putExtra("successTransaction", new Gson().toJson(log))
                .putExtra("lDestination", "00959420000002").putExtra("lTransactionID", paid.id);
        app.sendBroadcast(next);
        Wallet.settle();

        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("LogPaymentTransactions")
                && r.body.contains("\"TransactionID\":\"" + paid.id + "\"")));
        Cursor row = DbHelper.getInstance().queryRaw("SELECT status FROM SuccessTransactionLogs WHERE lTransactionID = ?", new String[]{paid.id});
        row.moveToFirst();
        assertEquals("true", row.getString(0));
        row.close();
    }

    private static Trans_SuccessTransaction log(String id) {
        Trans_SuccessTransaction log = new Trans_SuccessTransaction();
        log.lTransactions = new Trans_Transactions();
        log.lTransactions.setTransactionID(id);
        log.lTransactions.setMobileNumber("00959420000001");
        log.lTransactions.setDestination("00959420000002");
        log.lTransactions.setAmount("1500");
        log.lGeoLocation = new Trans_GeoLocations();
        log.lProximity = new Trans_Proximity();
        log.lExternalReference = new Trans_ExternalReference();
        log.TransactionsCellTower = new TransactionsCellTower();
        return log;
    }
}
