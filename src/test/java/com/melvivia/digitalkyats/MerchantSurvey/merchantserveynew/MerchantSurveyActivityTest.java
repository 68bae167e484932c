package com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The merchant survey (side menu's Reports) lists the ratings customers left with their payments. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSurveyActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The merchant signs in and opens the survey from the side menu's Reports. */
    private RecyclerView openSurvey() throws Exception {
        NewHomeScreen home = Home.open("00959420000003", "333333");
        MerchantSurveyActivity survey = Home.report(Home.reports(home, "333333"),
                home.getString(R.string.merchant_survey_details_report), MerchantSurveyActivity.class);
        RecyclerView list = survey.findViewById(R.id.rv_feed_back);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The merchant paid twice with a rating (the comment as FeeCalculation_Activity writes it), once without, and
     * paying another: the two rated payments are listed, newest first, with the payer's number, the stars and the remark.
     */
    @Test
    public void ratedPaymentsListed() throws Exception {
        server.store().transfer("PAYTO", "00959420000001", "00959420000003", 3000, 0, PAID + "@rating@-4-Fast service-00959420000003-1765000000000-PAYTO" + SENDER);
        server.store().transfer("PAYTO", "00959420000002", "00959420000003", 1500, 0, PAID + "@rating@-2-Slow-00959420000003-1765000000001-PAYTO" + SENDER);
        server.store().transfer("PAYTO", "00959420000002", "00959420000003", 1000, 0, PAID + SENDER);
        server.store().transfer("PAYTO", "00959420000003", "00959420000002", 500, 0, "ok@rating@-1-Slow");

        RecyclerView list = openSurvey();
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("(+95) 09420000001", ((TextView) row.findViewById(R.id.txt_user_mobile)).getText().toString());
        assertEquals("Fast service", ((TextView) row.findViewById(R.id.user_feed_back)).getText().toString());
        assertEquals(4.0f, ((RatingBar) row.findViewById(R.id.rt_user_status)).getRating(), 0.001);
        assertEquals("(+95) 09420000002", ((TextView) list.getChildAt(0).findViewById(R.id.txt_user_mobile)).getText().toString());
    }

    private static final String PAID = "[16.8,96.1,0,M,36,Kamayut,##Pay##Lunch####]-OKNAME-PAYTO";
    private static final String SENDER = "@senderAung Aung@businessname@accounttypeSUBSBR@receiveraccounttypeMER";

    /** The remark after the stars: text as given; a number or nothing instead gives the stars' word (or none). */
    @Test
    public void ratingRemarks() throws Exception {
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
