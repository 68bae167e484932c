package com.melvivia.digitalkyats.audioqr;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: insta-pay (the home tile's near-me payment). */
@RunWith(RobolectricTestRunner.class)
public class InstaPaymentActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(16.8409);
            fix.setLongitude(96.1735);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).setProviderEnabled(provider, true);
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The screen builds once the phone's position is known (last known fix of its providers); the
     * switch to "pay" asks the server for the wallets near by and lists them. (Paying a listed user,
     * QRPaymentFragment, is not covered yet.)
     */
    @Test
    public void nearbyUsers() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), InstaPaymentActivity.class);
        InstaPaymentActivity screen = Robolectric.buildActivity(InstaPaymentActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Wallet.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.swipe_view).getVisibility());
        screen.changeState(1);
        Wallet.settle();
        boolean asked = false;
        for (StubServer.Request r : server.received()) {
            asked |= r.path.endsWith("SearchUserContactsForOkDollar") && r.body.contains("\"latitude\":16.8409");
        }
        assertTrue(asked);
        RecyclerView users = screen.findViewById(R.id.recyclerview);
        assertTrue(users.getAdapter().getItemCount() > 0);
    }
}
