package com.melvivia.digitalkyats.overseasTopup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverseasTopupActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The "overseas" home tile's intent (HomeRootActivity, R.drawable.overseas, country code 95). */
    private static Intent overseasTile() {
        return new Intent(RuntimeEnvironment.getApplication(), OverseasTopupActivity.class)
                .putExtra("merchant", "0").putExtra("isfromFav", "No")
                .putExtra("operatorClick", "None").putExtra("CountryCode", "");
    }

    /**
     * J14 (first half): the screen gets the overseas token and the countries, selects the default country (+66),
     * the operator picker lists its operators and the one tapped is taken. Plans, confirm and receipt: not yet.
     */
    @Test
    public void overseasTopup() {
        OverseasTopupActivity screen = Robolectric.buildActivity(OverseasTopupActivity.class, overseasTile()).setup().get();
        Wallet.settle();
        assertEquals("Thailand", ((TextView) screen.findViewById(R.id.tvCountryName)).getText().toString());
        // Operator: the picker lists the country's operators from the server; the one tapped comes back.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.layOperator).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(OperatorSelectionActivity.class.getName(), pick.getComponent().getClassName());
        OperatorSelectionActivity picker = Robolectric.buildActivity(OperatorSelectionActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvCountryList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wallet.settle();
        assertEquals("AIS", ((TextView) screen.findViewById(R.id.tvOperatorName)).getText().toString());
        // The operator's products are asked for with the overseas token, for the operator and country picked.
        StubServer.Request last = server.received().get(server.received().size() - 1);
        assertTrue(last.path, last.path.endsWith("datapack/product/operatorId/AIS/countryId/66"));
        assertTrue(last.header("Authorization").startsWith("bearer "));
    }
}
