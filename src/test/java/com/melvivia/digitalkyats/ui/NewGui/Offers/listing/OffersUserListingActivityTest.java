package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferListActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J44: offers, opened from the home tile home_offers (HomeRootActivity starts OffersUserListingActivity). */
@RunWith(RobolectricTestRunner.class)
public class OffersUserListingActivityTest {

    private StubServer server;


    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
        Wallet.signIn("00959420000001", "111111");
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void browseOffersAndOpenOne() {
        OffersUserListingActivity screen = Robolectric.buildActivity(OffersUserListingActivity.class).setup().get();
        Wallet.settle();

        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getAdapter().getItemCount()); // the ended offer is not listed
        list.getChildAt(0).performClick();
        Wallet.settle();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.promo_ok_text_button).performClick();
        Wallet.settle();

        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OffersDetailsFillingActivity.class.getName(), details.getComponent().getClassName());
        OfferModel offer = (OfferModel) details.getSerializableExtra("PROMO");
        assertEquals("CORNER10", offer.getPromotionCode());
        assertEquals("CORNER10", AppPreferences.getInstance().getString("promoCode", ""));

        // The offer's pay form: the merchant the offer names, looked up by its number.
        OffersDetailsFillingActivity form = Robolectric.buildActivity(OffersDetailsFillingActivity.class, details).setup().get();
        Wallet.settle();
        assertEquals("Corner Shop", ((TextView) form.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("Corner Shop 10% off", ((TextView) form.findViewById(R.id.offer_name)).getText().toString());

        // Pay under the offer: amount, confirm, PIN, the fee screen, pay; the money reaches the offer's merchant.
        double payer = server.store().account("00959420000001").balance;
        double merchant = server.store().account("00959420000003").balance;
        ((TextView) form.findViewById(R.id.amount)).setText("5000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        form.findViewById(R.id.confirmation).performClick();
        Wallet.settle();
        PinEntry.enter(form, "111111");
        Intent fee = PinEntry.lastStarted(form);
        assertEquals(FeeCalculation_Activity.class.getName(), fee.getComponent().getClassName());
        FeeCalculation_Activity confirm = Robolectric.buildActivity(FeeCalculation_Activity.class, fee).setup().get();
        Wallet.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        confirm.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        assertEquals(TransactionSucessFull.class.getName(), PinEntry.lastStarted(confirm).getComponent().getClassName());
        assertEquals(payer - 5000, server.store().account("00959420000001").balance, 0.001);
        assertEquals(merchant + 5000, server.store().account("00959420000003").balance, 0.001);

        // The reports hub's offer report lists the offer paid under; a row opens its summary.
        NewReportGui hub = Robolectric.buildActivity(NewReportGui.class).setup().get();
        Wallet.settle();
        RecyclerView options = hub.findViewById(R.id.trasnaction_option_recyclerview);
        options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 720, 4000);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = options.getChildAt(i).findViewById(R.id.title);
            if (title != null && hub.getString(R.string.offer_report_report).contentEquals(title.getText())) {
                options.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OfferListActivity report = Robolectric.buildActivity(OfferListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        Wallet.settle();
        RecyclerView offers = report.findViewById(R.id.recycler_offers);
        offers.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        offers.layout(0, 0, 720, 1280);
        assertEquals(1, offers.getAdapter().getItemCount());
        offers.getChildAt(0).findViewById(R.id.offer_list_maincard).performClick();
        assertEquals("CORNER10", shadowOf(report).getNextStartedActivity().getStringExtra("promotion_code"));
    }
}
