package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Profiles;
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

/** J58: the merchant survey (reports hub) lists the ratings customers left with their payments. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSurveyActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Wallet.start();
        Wallet.signIn("00959420000003", "333333");
        Profiles.keep(server, "00959420000003");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void ratedPaymentsListed() {
        server.store().transfer("PAYTO", "00959420000001", "00959420000003", 3000, 0, "#OK@rating@-4-Fast service");
        server.store().transfer("PAYTO", "00959420000002", "00959420000003", 1000, 0, "no rating");
        server.store().transfer("PAYTO", "00959420000003", "00959420000002", 500, 0, "ok@rating@-1-Slow");

        MerchantSurveyActivity survey = Robolectric.buildActivity(MerchantSurveyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantSurveyActivity.class)).setup().get();
        Wallet.settle();

        RecyclerView list = survey.findViewById(R.id.rv_feed_back);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        System.out.println("MOBILE " + ((TextView) row.findViewById(R.id.txt_user_mobile)).getText());
        System.out.println("FEED " + ((TextView) row.findViewById(R.id.user_feed_back)).getText());
        System.out.println("RATE " + ((RatingBar) row.findViewById(R.id.rt_user_status)).getRating());
    }
}
