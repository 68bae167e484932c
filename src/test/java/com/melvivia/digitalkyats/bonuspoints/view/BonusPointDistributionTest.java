package com.melvivia.digitalkyats.bonuspoints.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An advertiser merchant distributes its bonus points, from its home's merchant configuration tile and its rows. */
@RunWith(RobolectricTestRunner.class)
public class BonusPointDistributionTest {

    private StubServer server;
    private NewHomeScreen home;

    @Before
    public void setUp() throws Exception {
        server = Wallet.start();   // the merchant's profile carries its business name, the shop name its points go out under
        home = Home.open("00959420000501", "950501");
    }

    private BonusPointsActivity merchantTools() {
        Home.tapTile(home, home.getString(R.string.merchant_configuration_new));
        Home.reenterPassword(home, "950501");
        return Home.opened(BonusPointsActivity.class);
    }

    /** The merchant tools' row: scrolled to as the user scrolls to it, on the screen with its title, tapped. */
    private static void tapRow(BonusPointsActivity screen, int row, int title) {
        View view = screen.findViewById(row);
        assertTrue(Home.scrolledTo(view));
        Home.tapText(view, screen.getString(title));
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private double points(String holder, String merchant) {
        double sum = 0;
        for (Store.Points p : server.store().loyaltyPoints) {
            if (p.holder.equals(holder) && p.merchant.equals(merchant)) {
                sum += p.points;
            }
        }
        return sum;
    }

    /**
     * Loyalty top-up (money into the merchant's points wallet; more than the wallet holds is refused), then point distribution: the customer's number, points,
     * days valid; the points leave the merchant's wallet and the customer holds them.
     */
    @Test
    public void merchantGivesPointsToCustomer() {
        BonusPointsActivity screen = merchantTools();
        // the bar as high as the app's bars, its title in the middle of it
        View bar = screen.findViewById(R.id.toolbar), title = screen.findViewById(R.id.toolbar_title);
        android.util.TypedValue size = new android.util.TypedValue();
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, size, true);
        assertTrue(Home.onScreen(title));
        assertEquals(android.util.TypedValue.complexToDimensionPixelSize(size.data, screen.getResources().getDisplayMetrics()), bar.getHeight());
        assertEquals(bar.getHeight() / 2f, title.getY() + ((View) title.getParent()).getY() + title.getHeight() / 2f, 1);
        tapRow(screen, R.id.loyality_top_up, R.string.loyalty_top_up);
        // More than the wallet holds: refused with the server's message, nothing moves; the screen closes.
        ((TextView) screen.findViewById(R.id.points_editText)).setText("900000");
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        assertEquals(300000, server.store().account("00959420000501").balance, 0.001);
        screen = merchantTools();
        tapRow(screen, R.id.loyality_top_up, R.string.loyalty_top_up);
        ((TextView) screen.findViewById(R.id.points_editText)).setText("1000");
        assertTrue(Home.onScreen(screen.findViewById(R.id.point_trans_btn))); // under the points typed
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();
        assertEquals(300000 - 1000, server.store().account("00959420000501").balance, 0.001);
        assertEquals(1000, points("00959420000501", "00959420000501"), 0);

        // The top-up screen closes itself; the merchant opens the tools again for the distribution.
        screen = merchantTools();
        tapRow(screen, R.id.point_distribution, R.string.point_distribution);
        ((NumberValidationLayout) screen.findViewById(R.id.nvlValidation)).getMobile().setText("09420000002");
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.points_editText)).setText("300");
        // The points and days fields say what they take.
        int[][] fields = {{R.id.per_amount_input_layout_name, R.string.loyalty_points_label},
                {R.id.expiry_date_input_layout_name, R.string.loyalty_expiry_days_label}};
        for (int[] field : fields) {
            com.google.android.material.textfield.TextInputLayout box = screen.findViewById(field[0]);
            assertEquals(screen.getString(field[1]), box.getHint().toString());
        }
        ((TextView) screen.findViewById(R.id.expiry_date_editText)).setText("30");
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();

        assertEquals(300, points("00959420000002", "00959420000501"), 0);
        assertEquals(700, points("00959420000501", "00959420000501"), 0);
        Intent shown = Home.next(TransactionSucessFull.class);
        assertTrue(shown != null);
        assertTrue(screen.isFinishing());
        // The receipt: the points given, the customer's number, the transaction, the points left in the loyalty wallet.
        TransactionSucessFull receipt = Robolectric.buildActivity(TransactionSucessFull.class, shown).setup().get();
        Wallet.settle();
        String points = " " + receipt.getString(R.string.bonus_points);
        assertEquals("300" + points, text(receipt, R.id.receipt_amount));
        assertTrue(text(receipt, R.id.receipt_number).endsWith("9420000002"));
        assertEquals(server.store().pointMoves.get(0).id, text(receipt, R.id.receipt_trans_id));
        assertEquals("700" + points, text(receipt, R.id.receipt_balance));

        // More's Invoice: the customer's number, the points given, the transaction.
        receipt.findViewById(R.id.transaction_info_more).performClick();
        Home.tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), receipt.getString(R.string.invoice_word));
        android.app.Activity invoice = Home.opened(com.melvivia.digitalkyats.ui.NewGui.InvoiceView.class);
        assertTrue(text(invoice, R.id.transaction_invoice_receiver).endsWith("9420000002"));
        assertTrue(text(invoice, R.id.transaction_invoice_amount).startsWith("300"));
        assertEquals(server.store().pointMoves.get(0).id, text(invoice, R.id.transaction_invoice_transactionId));
    }

    /** A receipt picked from the gallery for the distribution: the request carries the picture itself. */
    @Test
    public void receiptImageGoesWithDistribution() throws Exception {
        BonusPointsActivity screen = merchantTools();
        tapRow(screen, R.id.loyality_top_up, R.string.loyalty_top_up);
        ((TextView) screen.findViewById(R.id.points_editText)).setText("1000");
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();
        screen = merchantTools();
        tapRow(screen, R.id.point_distribution, R.string.point_distribution);
        ((NumberValidationLayout) screen.findViewById(R.id.nvlValidation)).getMobile().setText("09420000002");
        Wallet.settle();
        ((TextView) screen.findViewById(R.id.points_editText)).setText("300");
        ((TextView) screen.findViewById(R.id.expiry_date_editText)).setText("30");
        screen.findViewById(R.id.receipt_imageView_layout).performClick();
        Intent gallery = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        org.robolectric.Shadows.shadowOf(screen.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        org.robolectric.Shadows.shadowOf(screen).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        Wallet.settle();
        screen.findViewById(R.id.point_trans_btn).performClick();
        Wallet.settle();

        assertEquals(300, points("00959420000002", "00959420000501"), 0);
        String image = null;
        for (StubServer.Request request : server.received()) {
            if (request.body != null && request.body.contains("LoyalityPointDistibutionDto")) {
                image = com.google.gson.JsonParser.parseString(request.body).getAsJsonObject()
                        .getAsJsonObject("LoyalityPointDistibutionDto").get("Image").getAsString();
            }
        }
        // a PNG picture, of the size of the one the screen shows
        byte[] sent = android.util.Base64.decode(image, android.util.Base64.DEFAULT);
        assertEquals("\u0089PNG", new String(sent, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        android.graphics.Bitmap receipt = android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) screen.findViewById(R.id.receipt_imageView)).getDrawable()).getBitmap();
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), receipt.getWidth() + "x" + receipt.getHeight());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
