package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview.DepositFragment;
import com.melvivia.digitalkyats.login.OKLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import garteto.AppConstants2;
import garteto.ScreenHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 (part): the face-pay tile's screen (an agent), its deposit form and amount rules; the face capture and the deposit itself are not reached yet. */
@RunWith(RobolectricTestRunner.class)
public class DepositWithDrawMainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000301", "930301");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The deposit form opens from the tile's Intent; pay with no amount is refused (the button goes, nothing is sent). */
    @Test
    public void depositFormRefusesAnEmptyAmount() {
        DepositWithDrawMainActivity screen = Robolectric.buildActivity(DepositWithDrawMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepositWithDrawMainActivity.class)
                        .putExtra(AppConstants2.Position, ScreenHelper.requestCodeAS)).setup().get();
        Wallet.settle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof DepositWithDrawFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shown.getView().findViewById(R.id.btn_deposit).performClick();
        Wallet.settle();
        shown = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof DepositFragment);

        int sent = server.received().size();
        View pay = shown.getView().findViewById(R.id.btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Wallet.settle();
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals(sent, server.received().size());
    }

    /** The agent's limits come from the server (GetCategoryApi): under the minimum or over the cash-in limit no PIN is asked. */
    @Test
    public void depositAmountWithinTheAgentsLimits() {
        DepositWithDrawMainActivity screen = Robolectric.buildActivity(DepositWithDrawMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepositWithDrawMainActivity.class)
                        .putExtra(AppConstants2.Position, ScreenHelper.requestCodeAS)).setup().get();
        Wallet.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView()
                .findViewById(R.id.btn_deposit).performClick();
        Wallet.settle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("OKDollar/GetCategoryApi")));
        TextView amount = form.getView().findViewById(R.id.edt_depositor_amount);
        View pay = form.getView().findViewById(R.id.btn_pay);

        for (String refused : new String[]{"500", "600000"}) {
            amount.setText(refused);
            Wallet.settle();
            pay.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(refused, pinAsked(screen));
        }
        amount.setText("200000");
        Wallet.settle();
        pay.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(pinAsked(screen));
    }

    private static boolean pinAsked(DepositWithDrawMainActivity screen) {
        boolean asked = false;
        for (Intent started = shadowOf(screen).getNextStartedActivity(); started != null;
             started = shadowOf(screen).getNextStartedActivity()) {
            asked |= started.getComponent() != null
                    && started.getComponent().getClassName().equals(OKLoginActivity.class.getName());
        }
        return asked;
    }
}
