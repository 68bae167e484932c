package com.melvivia.digitalkyats.utils;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import garteto.AppPreferences;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * Failure report: the alarm delivered to AlarmReceiver sends the stopped registration's report with the device
 * state. (Nothing in the tree sets the alarm or the failure stage: delivered here as the alarm would be.)
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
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
    public void alarmSendsTheFailureReport() {
        AppPreferences.getInstance().put("MOBILENO", "00959420000001");
        AppPreferences.getInstance().put("failure_stage", "OTP");
        AppPreferences.getInstance().put("failure_remarks", "No SMS");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        Wallet.settle();

        List<Store.ErrorReport> reports = server.store().errorReports();
        assertEquals(1, reports.size());
        assertEquals("00959420000001", reports.get(0).mobile);
        assertEquals("OTP", reports.get(0).module);
        assertEquals("No SMS", reports.get(0).message);
        JsonObject sent = JsonParser.parseString(reports.get(0).request).getAsJsonObject();
        assertEquals("true", sent.get("HasSimCard").getAsString());
        assertEquals("1", sent.get("AppType").getAsString());
    }
}
