package com.melvivia.digitalkyats.services;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import garteto.AppPreferences;
import garteto.CategoryResponse;
import garteto.DbHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard icons: the home screen starts the refresh; the first category's icons are kept for the tiles. */
@RunWith(RobolectricTestRunner.class)
public class GetAllHomeIconsServiceTest {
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
    public void homeKeepsTheDashboardIcons() {
        Home.open("00959420000001", "111111");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (GetAllHomeIconsService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("home started the icon refresh", started);
        Robolectric.buildService(GetAllHomeIconsService.class, started).create().startCommand(0, 1);
        Wallet.settle();

        StubServer.Request asked = server.received().stream().filter(r -> r.path.contains("GetDashBoardIcons")).findFirst().get();
        JsonObject body = JsonParser.parseString(asked.body).getAsJsonObject();
        assertEquals("00959420000001", body.get("MobileNumber").getAsString());
        assertFalse(body.get("Latitude").getAsString().isEmpty());
        DbHelper.getInstance().cachedItems = null;
        List<CategoryResponse.IconItem> icons = DbHelper.getInstance().getIcons();
        assertEquals(2, icons.size());
        assertEquals("TOPUP", icons.get(0).getCode());
        assertEquals(server.baseUrl() + "icons/TOPUP.png", icons.get(0).getImageUrl());
        assertEquals("PAY", icons.get(1).getCode());
        assertFalse(AppPreferences.getInstance().getValue("HOME_DYNAMIC_SERVER_ICONS", "").isEmpty());
    }
}
