package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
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

/** J58: the merchant survey (reports hub) lists the ratings customers left with their payments. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSurveyActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Wallet.start();
        Wallet.signIn("00959420000003", "333333");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private RecyclerView openSurvey() {
        MerchantSurveyActivity survey = Robolectric.buildActivity(MerchantSurveyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantSurveyActivity.class)).setup().get();
        Wallet.settle();
        RecyclerView list = survey.findViewById(R.id.rv_feed_back);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Only received payments that carry a rating are listed, with the payer's number, the stars and the remark. */
    @Test
    public void ratedPaymentsListed() {
        server.store().transfer("PAYTO", "00959420000001", "00959420000003", 3000, 0, "#OK@rating@-4-Fast service");
        server.store().transfer("PAYTO", "00959420000002", "00959420000003", 1000, 0, "no rating");
        server.store().transfer("PAYTO", "00959420000003", "00959420000002", 500, 0, "ok@rating@-1-Slow");

        RecyclerView list = openSurvey();
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("(+95) 09420000001", ((TextView) row.findViewById(R.id.txt_user_mobile)).getText().toString());
        assertEquals("Fast service", ((TextView) row.findViewById(R.id.user_feed_back)).getText().toString());
        assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.rt_user_status)).getRating(), 0.001);
    }

    /** The remark after the stars: text as given; a number or nothing instead gives the stars' word (or none). */
    @Test
    public void ratingRemarks() {
        server.store().transfer("PAYTO", "00959420000001", "00959420000003", 100, 0, "@rating@-5-3");
        server.store().transfer("PAYTO", "00959420000001", "00959420000003", 200, 0, "@rating@-2-2");
        server.store().transfer("PAYTO", "00959420000001", "00959420000003", 300, 0, "@rating@-3");

        RecyclerView list = openSurvey();
        assertEquals(3, list.getChildCount());
        // newest first
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.user_feed_back)).getText().toString());
        assertEquals("Poor", ((TextView) list.getChildAt(1).findViewById(R.id.user_feed_back)).getText().toString());
        assertEquals("Very Good", ((TextView) list.getChildAt(2).findViewById(R.id.user_feed_back)).getText().toString());
        assertEquals(5.0f, ((RatingBar) list.getChildAt(2).findViewById(R.id.rt_user_status)).getRating(), 0.001);
    }
}
