package com.melvivia.digitalkyats.overseasTopup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverseasTopupActivityTest {

    private StubServer server;
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
        java.util.TimeZone.setDefault(zone);
    }

    /** The home's "overseas" tile's screen. */
    private static OverseasTopupActivity open() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.international_topup_home));
        return Home.opened(OverseasTopupActivity.class);
    }

    /**
     * The screen gets the overseas token and the countries and selects the default country (+66); the number
     * abroad is typed and confirmed; the operator picker lists the country's operators; its talk-time products come
     * from the server, one is picked on the denomination screen (3,000 MMK); the PIN is re-entered and the
     * confirmation sends the top-up: the price leaves the balance and the receipt opens and is drawn; the next
     * payment goes from the same account. The device's clock reads the afternoon; the top-up is kept at its own time.
     */
    @Test
    public void overseasTopup() {
        int hour = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(15 - hour + 12, 24) - 12)));
        OverseasTopupActivity screen = open();
        assertNull(screen.getSupportActionBar());   // its own bar only
        assertEquals("Thailand", ((TextView) screen.findViewById(R.id.tvCountryName)).getText().toString());
        // Country: the list shows the server's countries; Thailand touched there comes back.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Home.touchWhereShown(screen.findViewById(R.id.layCountry));
        Intent countries = shadowOf(screen).getNextStartedActivity();
        CountrySelectionActivity country = Robolectric.buildActivity(CountrySelectionActivity.class, countries).setup().get();
        assertTrue(Home.onScreen(country.findViewById(R.id.rvCountryList)));
        Home.touchRow(country.findViewById(R.id.rvCountryList), "Thailand");
        assertTrue(country.isFinishing());
        shadowOf(screen).receiveResult(countries, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        Wallet.settle();
        assertEquals("Thailand", ((TextView) screen.findViewById(R.id.tvCountryName)).getText().toString());
        NumberValidationLayout number = screen.findViewById(R.id.nvlValidation);
        number.getMobile().setText("812345678");
        Wallet.settle();
        number.getConfirmEditText().setText("812345678");
        Wallet.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardOperator).getVisibility());
        // Operator: the picker lists the country's operators from the server; the one touched comes back.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Home.touchWhereShown(screen.findViewById(R.id.layOperator));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(OperatorSelectionActivity.class.getName(), pick.getComponent().getClassName());
        OperatorSelectionActivity picker = Robolectric.buildActivity(OperatorSelectionActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rvCountryList);
        assertEquals(2, list.getAdapter().getItemCount());
        Home.touchRow(list, "AIS");
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wallet.settle();
        assertEquals("AIS", ((TextView) screen.findViewById(R.id.tvOperatorName)).getText().toString());
        // Denomination: the operator's talk-time products (50 THB = 3,000 MMK first); the first is taken.
        Home.touchWhereShown(screen.findViewById(R.id.layAmount));
        Intent amounts = shadowOf(screen).getNextStartedActivity();
        assertEquals(OverSeasDenaminationActivity.class.getName(), amounts.getComponent().getClassName());
        OverSeasDenaminationActivity denomination = Robolectric.buildActivity(OverSeasDenaminationActivity.class, amounts).setup().get();
        assertNull(denomination.getSupportActionBar());
        RecyclerView products = denomination.findViewById(R.id.rvTopup);
        assertEquals(3, products.getAdapter().getItemCount());
        Home.touchRow(products, "50");
        assertTrue(denomination.isFinishing());
        shadowOf(screen).receiveResult(amounts, shadowOf(denomination).getResultCode(), shadowOf(denomination).getResultIntent());
        Wallet.settle();
        assertEquals("3,000", ((TextView) screen.findViewById(R.id.tvValue)).getText().toString());
        // Pay: the PIN is asked again, then the confirmation opens and pays.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the pickers started before
        }
        Home.touchWhereShown(screen.findViewById(R.id.btnPay));
        Home.reenterPassword(screen, "111111");
        Intent confirm = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OverseasConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        OverseasConfirmationActivity confirmation = Robolectric.buildActivity(OverseasConfirmationActivity.class, confirm).setup().get();
        Home.touchWhereShown(confirmation.findViewById(R.id.btnSubmit));
        // Paid: 3,000 MMK left the account and the receipt shows the server's transaction.
        assertEquals(500000 - 3000, server.store().account("00959420000001").balance, 0.001);
        Intent next = shadowOf(confirmation).getNextStartedActivity();
        OverseasReceiptActivity receipt = Robolectric.buildActivity(OverseasReceiptActivity.class, next).setup().get();
        assertEquals(server.store().transactionsOf("00959420000001").get(0).id,
                ((TextView) receipt.findViewById(R.id.tvTransactionId)).getText().toString());
        android.database.Cursor topup = garteto.DbHelper.getInstance().getRecentTopupCursor();
        assertEquals(new java.text.SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", java.util.Locale.ENGLISH).format(
                server.store().transactionsOf("00959420000001").get(0).time), topup.getString(topup.getColumnIndex("date")));
        // the reply's number, operator and amount, each on its own row of the receipt
        laidOut(receipt.getWindow().getDecorView());
        int[] rows = {R.id.tvPayer, R.id.tvMobileNumber, R.id.tvOperator, R.id.tvAmount, R.id.tvTransactionId};
        for (int i = 1; i < rows.length; i++) {
            assertTrue(receipt.findViewById(rows[i - 1]).getBottom() <= receipt.findViewById(rows[i]).getTop());
        }
        assertEquals("(+66) 812345678", ((TextView) receipt.findViewById(R.id.tvMobileNumber)).getText().toString());
        assertEquals("AIS", ((TextView) receipt.findViewById(R.id.tvOperator)).getText().toString());
        assertEquals("50", ((TextView) receipt.findViewById(R.id.tvAmount)).getText().toString());
        receipt.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));

        // The next payment goes from the signed-in account, not from the number topped up abroad.
        NewHomeScreen home = Home.current();
        Home.tapTile(home, home.getString(R.string.payto));
        PaymentTabs tabs = Home.opened(PaymentTabs.class);
        ((TextView) tabs.findViewById(R.id.new_send_money_mobilenumber)).setText("09420000002");
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_Send_money_confirmation)).setText("09420000002");
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_send_money_amount)).setText("1500");
        Wallet.settle();
        tabs.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        assertEquals(10003, PinEntry.enter(tabs, "111111"));
        FeeCalculation_Activity fee = Robolectric.buildActivity(FeeCalculation_Activity.class, PinEntry.lastStarted(tabs)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fee.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        assertEquals(500000 - 3000 - 1500, server.store().account("00959420000001").balance, 0.001);
    }

    /**
     * Number rules (processNumber, a contact picked): a Thai number of the wrong length and a Myanmar number
     * are refused with their notices; a Thai number is taken.
     */
    @Test
    public void numberRules() {
        OverseasTopupActivity screen = open();
        assertEquals(screen.getString(R.string.error_enter_mobileno), pickContact(screen, "+66 81234", "Somchai"));
        assertEquals(screen.getString(R.string.you_selected_local_number), pickContact(screen, "+95 9420000002", "Su Su"));
        pickContact(screen, "+66 81 234 5678", "Somchai");
        assertEquals("Somchai", ((TextView) screen.findViewById(R.id.tvContactName)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardName).getVisibility());
    }

    /** The number field's contact button, the contacts, the number and name picked there; the text of the notice shown, if any. */
    private static String pickContact(OverseasTopupActivity screen, String number, String name) {
        ShadowDialog.reset();
        NumberValidationLayout field = screen.findViewById(R.id.nvlValidation);
        for (int i = 0; i < field.mobileInput.getChildCount(); i++) {   // the field's contact button
            View child = field.mobileInput.getChildAt(i);
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.contact) {
                child.performClick();
            }
        }
        Wallet.settle();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("no", number).putExtra("name", name));
        Wallet.settle();
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        return notice == null || !notice.isShowing() ? null
                : ((TextView) notice.findViewById(R.id.dialog_editext)).getText().toString();
    }

    private static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
