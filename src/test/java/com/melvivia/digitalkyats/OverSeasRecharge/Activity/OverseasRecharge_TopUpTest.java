package com.melvivia.digitalkyats.OverSeasRecharge.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverseasRecharge_TopUpTest {

    @Before
    public void setUp() {
        Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The older Thailand top-up, opened as the home screen's Thailand tile opens it: the country's operators come
     * from the server, a Thai number is typed and an operator picked; the plans screen lists that operator's
     * amounts.
     */
    @Test
    public void thaiOperatorsAndPlans() {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), OverseasRecharge_TopUp.class)
                .putExtra("merchant", "0").putExtra("isfromFav", "No").putExtra("operatorClick", "None")
                .putExtra("CountryCode", "+66").putExtra("CountryFlag", R.drawable.thailand_flag);
        OverseasRecharge_TopUp screen = Robolectric.buildActivity(OverseasRecharge_TopUp.class, tile).setup().get();
        Wallet.settle();
        RecyclerView operators = screen.findViewById(R.id.recycler_operator);
        layout(operators);
        assertEquals(2, operators.getChildCount());
        TextView ais = operators.getChildAt(0).findViewById(R.id.text_operator_name);
        assertEquals("AIS", ais.getText().toString());

        ((TextView) screen.findViewById(R.id.edt_mobile_number)).setText("812345678");
        ais.performClick();
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(Overseas_ViewPager.class.getName(), plans.getComponent().getClassName());
        assertEquals("812345678", plans.getStringExtra("phone_no"));
        assertEquals("AIS", plans.getStringExtra("operator"));

        Overseas_ViewPager pager = Robolectric.buildActivity(Overseas_ViewPager.class, plans).setup().get();
        Wallet.settle();
        ListView amounts = pager.findViewById(R.id.newtopuptab1_Listview);
        layout(amounts);
        assertEquals(3, amounts.getCount());
        assertEquals("300", ((TextView) amounts.getChildAt(2).findViewById(R.id.overseas_currency)).getText().toString());
    }
}
