package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.services.ContactsService;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Pay / transfer to a wallet from the pay tile (PaymentTabs, its pay form, the fee screen). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTabsTest {
    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() {
        server = Wallet.start();
        home = Home.open("00959420000001", "111111");
    }

    /** The home's pay tile's screen. */
    private PaymentTabs payTile() {
        Home.tapTile(home, home.getString(R.string.payto));
        return Home.opened(PaymentTabs.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /** The pay tile's screen: number typed twice, amount, submit; PIN; fee screen; pay. */
    private PaymentTabs payForm(String number, String confirmation, String amount) {
        PaymentTabs tabs = payTile();
        ((TextView) tabs.findViewById(R.id.new_send_money_mobilenumber)).setText(number);
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_Send_money_confirmation)).setText(confirmation);
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_send_money_amount)).setText(amount);
        Wallet.settle();
        tabs.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        return tabs;
    }

    @Test
    public void payToWallet() {
        double payer = server.store().account("00959420000001").balance;
        double receiver = server.store().account("00959420000002").balance;
        PaymentTabs tabs = payForm("09420000002", "09420000002", "1500");
        // the pay-to menu's button has its own corner, off the number's country code
        View menu = tabs.findViewById(R.id.sendMonet_floating_button_multipayment);
        assertTrue(Home.onScreen(menu));
        assertFalse(android.graphics.Rect.intersects(place(menu), place(tabs.findViewById(R.id.new_send_money_countrycode))));
        assertEquals(10003, PinEntry.enter(tabs, "111111"));
        FeeCalculation_Activity confirm = feeScreen(tabs);
        assertEquals("09420000002", text(confirm, R.id.confirmation_Screen_textview_receiverName_add));
        assertTrue(text(confirm, R.id.confirmation_Screen_textview_transationType_Amountadd).contains("1,500"));
        Intent receipt = pay(confirm);
        assertEquals(TransactionSucessFull.class.getName(), receipt.getComponent().getClassName());
        assertEquals(receiver + 1500, server.store().account("00959420000002").balance, 0.001);
        assertEquals(payer - 1500, server.store().account("00959420000001").balance, 0.001);

        // the receipt: shared as a picture, its receiver saved as a contact
        TransactionSucessFull shown = Robolectric.buildActivity(TransactionSucessFull.class, receipt).setup().get();
        Wallet.settle();
        assertTrue(Home.onScreen(shown.findViewById(R.id.transaction_info_more)));
        shown.findViewById(R.id.transaction_info_more).performClick();
        Home.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(R.string.share));
        Intent share = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.melvivia.digitalkyats.fileProvider/cache/receipt.png", String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertTrue(new java.io.File(shown.getCacheDir(), "receipt.png").length() > 0);
        Wallet.settle();
        shown.findViewById(R.id.transaction_infor_add_to_cont).performClick();
        Intent contact = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertTrue(contact.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE).endsWith("9420000002"));

        // More's Invoice: the transaction's invoice, its id beside its label, Share on the screen
        shown.findViewById(R.id.transaction_info_more).performClick();
        Home.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(R.string.invoice_word));
        Activity invoice = Home.opened(com.melvivia.digitalkyats.ui.NewGui.InvoiceView.class);
        assertEquals(server.store().transactionsOf("00959420000001").get(0).id, text(invoice, R.id.transaction_invoice_transactionId));
        assertTrue(Home.onScreen(invoice.findViewById(R.id.invoice_share)));
    }

    /**
     * A contact of the phone's address book (copied by the contact sync the splash enqueued, run as the phone's job
     * scheduler runs it) picked from the pay form's contacts button fills the receiver.
     */
    @Test
    public void payPickedContact() {
        Wallet.phoneBook("Su Su", "09420000002");
        Robolectric.buildService(ContactsService.class).create().get().onHandleWork(new Intent());
        Wallet.settle();
        PaymentTabs tabs = payTile();
        tabs.findViewById(R.id.new_send_money_contact_image).performClick();
        Intent pick = PinEntry.lastStarted(tabs);
        assertEquals(NewContactPicker.class.getName(), pick.getComponent().getClassName());
        NewContactPicker picker = Robolectric.buildActivity(NewContactPicker.class, pick).setup().get();
        Wallet.settle();
        RecyclerView list = picker.findViewById(R.id.contact_list_Activity);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            collect(list.getChildAt(i), shown);
            if (shown.toString().contains("Su Su")) row = list.getChildAt(i).findViewById(R.id.llinear_contact_item_row);
        }
        row.performClick();
        Wallet.settle();
        assertTrue(picker.isFinishing());
        shadowOf(tabs).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wallet.settle();
        assertEquals("09420000002", text(tabs, R.id.new_send_money_mobilenumber));
    }

    /** What stops a payment before money moves: the form's checks, the PIN, the receiver, the limits. */
    @Test
    public void refusedPayments() {
        payForm("09420000002", "09420000003", "1500");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_mobile_no_confirmation), ShadowToast.getTextOfLatestToast());
        payForm("09420000002", "09420000002", "0.00");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cantSendZeroAmount), ShadowToast.getTextOfLatestToast());

        PaymentTabs tabs = payForm("09420000002", "09420000002", "1500");
        assertEquals(Activity.RESULT_CANCELED, PinEntry.enter(tabs, "999999"));
        assertFalse(sent("requesttype=AGENTINFO"));

        tabs = payForm("09420000999", "09420000999", "1500");
        PinEntry.enter(tabs, "111111");
        assertTrue(sent("requesttype=AGENTINFO"));
        assertFalse(sent("requesttype=FEELIMITKICKBACKINFO"));
        assertNull(PinEntry.lastStarted(tabs));

        // more than the signed-in balance (500,000): the form says so, empties the amount and hides its button
        tabs = payTile();
        ((TextView) tabs.findViewById(R.id.new_send_money_mobilenumber)).setText("09420000002");
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_Send_money_confirmation)).setText("09420000002");
        Wallet.settle();
        TextView amount = tabs.findViewById(R.id.new_send_money_amount);
        assertTrue(Home.onScreen(amount));
        amount.setText("600000");
        Wallet.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.InsufficiantBalance), ShadowToast.getTextOfLatestToast());
        assertEquals("", amount.getText().toString());
        assertFalse(tabs.findViewById(R.id.new_send_money_submit_button).isShown());

        server.store().paymentRules().dailyLimit = 1000;
        tabs = payForm("09420000002", "09420000002", "1500");
        PinEntry.enter(tabs, "111111");
        assertTrue(dialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.warning_limit_reached_perday)));
        assertNull(PinEntry.lastStarted(tabs));
        server.store().paymentRules().dailyLimit = 5000000;

        // the balance spent elsewhere since sign-in: the server refuses the payment
        server.store().account("00959420000001").balance = 1000;
        tabs = payForm("09420000002", "09420000002", "1500");
        PinEntry.enter(tabs, "111111");
        FeeCalculation_Activity confirm = feeScreen(tabs);
        assertNull(pay(confirm));
        assertTrue(dialogText().contains("balance"));
        assertEquals(1000, server.store().account("00959420000001").balance, 0.001);
    }

    /** The confirmation keeps to the number typed first: a wrong digit typed inside it, or as its first digit, goes again. */
    @Test
    public void confirmationTakesOutWrongDigits() {
        PaymentTabs tabs = payTile();
        ((TextView) tabs.findViewById(R.id.new_send_money_mobilenumber)).setText("09420000002");
        Wallet.settle();
        android.widget.EditText confirmation = tabs.findViewById(R.id.new_Send_money_confirmation);
        assertTrue(Home.onScreen(confirmation));
        confirmation.setText("0942000");
        confirmation.getText().insert(4, "5");
        assertEquals("0942000", confirmation.getText().toString());
        confirmation.setText("5");
        assertEquals("09", confirmation.getText().toString());
    }

    /** The server fails the receiver check after the PIN: the screen says so, and nothing is paid. */
    @Test
    public void failedReceiverCheckSaysSo() {
        server.route("requesttype=AGENTINFO", (request, store) -> new StubServer.Reply(503, "text/plain", ""));
        PaymentTabs tabs = payForm("09420000002", "09420000002", "1500");
        assertEquals(10003, PinEntry.enter(tabs, "111111"));
        assertTrue(sent("requesttype=AGENTINFO"));
        assertTrue(dialogText().contains(tabs.getString(R.string.please_try_again_later)));
        assertNull(PinEntry.lastStarted(tabs));
        assertEquals(500000, server.store().account("00959420000001").balance, 0.001);
    }

    /**
     * A merchant is paid under the name the server knows it by (form, fee screen, receipt, the payment's remark); its
     * cash-back is shown before paying and goes to the payer's kick-back balance.
     */
    @Test
    public void merchantCashBack() {
        double kickback = server.store().account("00959420000001").kickback;
        PaymentTabs tabs = payForm("09420000003", "09420000003", "20000");
        assertEquals("Corner Shop", text(tabs, R.id.new_send_money_username));
        PinEntry.enter(tabs, "111111");
        FeeCalculation_Activity confirm = feeScreen(tabs);
        // the kick-back goes to the number typed under "another number" (Pay waits for it), or back to mine
        confirm.findViewById(R.id.confirmationpage_kickbacktoothernumber).performClick();
        Wallet.settle();
        assertTrue(Home.onScreen(confirm.findViewById(R.id.kickbackToOtherNumber).findViewById(R.id.new_send_money_mobilenumber)));
        assertFalse(confirm.findViewById(R.id.mconformation_submit_button).isShown());
        confirm.findViewById(R.id.confirmationpage_kickbacktomynumber).performClick();
        Wallet.settle();
        assertEquals("Corner Shop", text(confirm, R.id.confirmation_Screen_textview_nameadd));
        // the receiver's account type, as the lookup gave it: on the confirmation and in the remark
        assertTrue(Home.onScreen(confirm.findViewById(R.id.tv_account_type_receiver)));
        assertEquals(confirm.getString(R.string.merchant), text(confirm, R.id.tv_account_type_receiver));
        assertTrue(text(confirm, R.id.confirmation_Screen_textview_kickback_amount_uer).contains("200"));
        TransactionSucessFull receipt = Robolectric.buildActivity(TransactionSucessFull.class, pay(confirm)).setup().get();
        assertEquals("Corner Shop", text(receipt, R.id.receipt_name));
        assertEquals(kickback + 200, server.store().account("00959420000001").kickback, 0.001);
        // the remark names the payee as typed (the statement and receipts show it)
        assertTrue(server.store().transactionsOf("00959420000001").get(0).comments.contains("-OKNAME-Corner Shop@"));
        assertTrue(server.store().transactionsOf("00959420000001").get(0).comments.contains("@receiveraccounttypeMER"));
    }

    private FeeCalculation_Activity feeScreen(PaymentTabs tabs) {
        Intent fee = PinEntry.lastStarted(tabs);
        assertNotNull("fee screen", fee);
        assertEquals(FeeCalculation_Activity.class.getName(), fee.getComponent().getClassName());
        FeeCalculation_Activity confirm = Robolectric.buildActivity(FeeCalculation_Activity.class, fee).setup().get();
        Wallet.settle();
        return confirm;
    }

    /** Pay pressed on the fee screen (its double-press guard wants 5 s since the last press). */
    private Intent pay(FeeCalculation_Activity confirm) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("Pay on the screen", Home.onScreen(confirm.findViewById(R.id.mconformation_submit_button)));
        confirm.findViewById(R.id.mconformation_submit_button).performClick();
        Wallet.settle();
        return PinEntry.lastStarted(confirm);
    }

    /** Where the view is in its window. */
    private static android.graphics.Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private boolean sent(String key) {
        for (StubServer.Request r : server.received()) {
            if (r.rawPath.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        StringBuilder all = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
