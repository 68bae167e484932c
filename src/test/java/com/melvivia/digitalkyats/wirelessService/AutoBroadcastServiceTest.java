package com.melvivia.digitalkyats.wirelessService;

import android.app.Application;
import android.content.Intent;

import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garteto.VoteDialogCallbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoBroadcastServiceTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** Auto-broadcast: the home screen starts the shop broadcast; with no merchant shop kept it reports "Not Found". */
    @Test
    public void homeStartsTheShopBroadcast() {
        Home.open("00959420000001", "111111");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() != null && AutoBroadcastService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("home started the broadcast service", started);

        final List<String> status = new ArrayList<>();
        VoteDialogCallbacks.getInstance().setTextListener(new VoteDialogCallbacks.ItemListener() {
            @Override
            public void onItemAdded(String text) {
                status.add(text);
            }

            @Override
            public void onItemChanged(String text) {
            }
        });
        ServiceController<AutoBroadcastService> service = Robolectric.buildService(AutoBroadcastService.class, started).create().startCommand(0, 1);
        assertEquals(Collections.singletonList("Not Found"), status);
        service.destroy();
        VoteDialogCallbacks.getInstance().setTextListener(null);
    }
}
