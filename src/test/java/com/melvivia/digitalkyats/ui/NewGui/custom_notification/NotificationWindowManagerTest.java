package com.melvivia.digitalkyats.ui.NewGui.custom_notification;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.inbox.InboxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import garteto.AppConstants2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationWindowManagerTest {

    @Before
    public void setUp() {
        Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The overlay a pushed money request raises shows who asks and how much; "view" opens the inbox with the request. */
    @Test
    public void incomingRequestOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        String request = "{\"Initiator\":\"00959420000002\",\"Source\":\"00959420000002\",\"Destination\":\"00959420000001\",\"Amount\":\"1500\"}";
        // the extras the push service starts it with
        Intent start = new Intent(app, NotificationWindowManager.class).putExtra("receivedRequest", true)
                .putExtra("destination", "00959420000001").putExtra("source", "00959420000002").putExtra("local", "RequestMoney")
                .putExtra("type", "RequestMoney").putExtra("amount", "1500").putExtra(AppConstants2.Data, request);
        ServiceController<NotificationWindowManager> service = Robolectric.buildService(NotificationWindowManager.class, start).create().startCommand(0, 1);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View popup = shown.get(shown.size() - 1);
        assertEquals("09420000002", ((TextView) popup.findViewById(R.id.notofication_agnetNumber_input)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.notofication_transId_amount_input)).getText().toString().startsWith("1,500"));

        popup.findViewById(R.id.notofication_Previous).performClick();
        Intent inbox = shadowOf(app).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), inbox.getComponent().getClassName());
        assertEquals(request, inbox.getStringExtra(AppConstants2.Data));
        service.destroy();
        assertTrue(!((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().contains(popup));
    }
}
