package com.melvivia.digitalkyats.luckydraw;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.luckydraw.view.LuckyDrawActivity;
import com.melvivia.digitalkyats.promotion.view.fragment.LuckyWithoutBarcodeDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lucky draw coupon, typed on the screen of the home's lucky-draw tile. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawAndCouponTest {

    private StubServer server;

    @Before
    public void setUp() {
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit then delivers replies on the main looper, as on a phone
        server = Wallet.start();
    }

    /** The home's lucky-draw tile: the coupon screen. */
    private static LuckyDrawAndCoupon fromHome() {
        NewHomeScreen home = Home.open("00959420000001", "111111");
        Home.tapTile(home, home.getString(R.string.lucky_draw));
        return Home.opened(LuckyDrawAndCoupon.class);
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    private Store.Coupon coupon(String code) {
        for (Store.Coupon c : server.store().coupons) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The code typed in the scanner's number row dialog, Proceed pressed; the dialog that follows. */
    private Fragment enterCode(LuckyDrawAndCoupon screen, String code) {
        screen.findViewById(R.id.relative).performClick();
        Wallet.settle();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(BarCodeOrQrCodeFillingFragment.class.getName());
        ((TextView) dialog.getView().findViewById(R.id.code)).setText(code);
        dialog.getView().findViewById(R.id.proceed).performClick();
        Wallet.settle();
        Fragment failed = screen.getSupportFragmentManager().findFragmentByTag(CouponFailed.class.getName());
        return failed != null ? failed : screen.getSupportFragmentManager().findFragmentByTag(CouponSuccessFull.class.getName());
    }

    @Test
    public void couponCodeAcceptedOnce() {
        LuckyDrawAndCoupon screen = fromHome();

        Fragment result = enterCode(screen, "LUCKY2026");
        assertNotNull(result);
        assertEquals(CouponSuccessFull.class, result.getClass());
        assertEquals("00959420000001", coupon("LUCKY2026").usedBy);
        String shown = ((TextView) result.getView().findViewById(R.id.amount)).getText().toString();
        assertEquals(true, shown.replace(",", "").contains("5000"));
        // The request carries the network operator "41401" as MCC 414 and MNC 01.
        JsonObject sent = null;
        for (StubServer.Request request : server.received()) {
            if (request.path.endsWith("/Scan")) {
                sent = JsonParser.parseString(request.body).getAsJsonObject();
            }
        }
        assertEquals("414", sent.get("MCC").getAsString());
        assertEquals("01", sent.get("MNC").getAsString());

        // The same code again: refused, the failure dialog names the code.
        result.getView().findViewById(R.id.textview_done).performClick();
        Wallet.settle();
        Fragment again = enterCode(screen, "LUCKY2026");
        assertEquals(CouponFailed.class, again.getClass());
        assertEquals("LUCKY2026", ((TextView) again.getView().findViewById(R.id.promoCode)).getText().toString());
    }

    /** Location taken from the app: a typed coupon is refused with the failure dialog, no progress stays over it. */
    @Test
    public void couponWithoutLocationPermission() {
        LuckyDrawAndCoupon screen = fromHome();
        shadowOf(screen.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Fragment result = enterCode(screen, "LUCKY2026");
        assertNotNull(result);
        assertEquals(CouponFailed.class, result.getClass());
        assertFalse(garteto.AppUtils2.isProgressShowing(screen));
    }

    /**
     * A product barcode typed: the server finds its running lucky-draw package, the product opens; a lucky number draws
     * once and the prize page shows the prize it won.
     */
    @Test
    public void productBarcodeOpensItsDraw() {
        LuckyDrawAndCoupon screen = fromHome();
        enterCode(screen, "8850123456789");
        Fragment product = screen.getSupportFragmentManager().findFragmentByTag(LuckyWithoutBarcodeDetailFragment.class.getName());
        assertNotNull(product);
        assertEquals("Golden Tea 200g", ((TextView) product.getView().findViewById(R.id.product_name)).getText().toString());
        assertEquals("Golden Tea Co", ((TextView) product.getView().findViewById(R.id.company_txt)).getText().toString());

        // A digit typed shows the clear icon; touched, it empties the field and goes.
        View clear = product.getView().findViewById(R.id.per_amount_clear);
        ((TextView) product.getView().findViewById(R.id.lucky_number_editText)).setText("2");
        Home.touchWhereShown(clear);
        assertEquals(View.GONE, clear.getVisibility());
        ((TextView) product.getView().findViewById(R.id.lucky_number_editText)).setText("24680");
        product.getView().findViewById(R.id.get_lucky_btn).performClick();
        Wallet.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LuckyDrawActivity.class.getName(), next.getComponent().getClassName());
        JsonObject scan = server.store().luckyPromotions.get(0).getAsJsonArray("Scans").get(0).getAsJsonObject();
        assertEquals("24680", scan.get("LuckyNumber").getAsString());
        assertEquals("00959420000001", scan.get("PhoneNumber").getAsString());

        // The prize page asks for the prize of that scan and number again and shows it.
        LuckyDrawActivity prize = Robolectric.buildActivity(LuckyDrawActivity.class, next).setup().get();
        Wallet.settle();
        assertEquals("Golden Tea gift box", ((TextView) prize.findViewById(R.id.price_type_txt)).getText().toString());
        assertEquals("30 Days", ((TextView) prize.findViewById(R.id.to_date_txt_view)).getText().toString());
        assertEquals(View.VISIBLE, prize.findViewById(R.id.scroll_view).getVisibility());
    }

    /** Proceed opens from six characters; a six-digit code is a coupon (not a product code): an unknown one fails. */
    @Test
    public void typedCodeRules() {
        LuckyDrawAndCoupon screen = fromHome();
        screen.findViewById(R.id.relative).performClick();
        Wallet.settle();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(BarCodeOrQrCodeFillingFragment.class.getName());
        ((TextView) dialog.getView().findViewById(R.id.code)).setText("LUCK2");
        assertFalse(dialog.getView().findViewById(R.id.proceed).isEnabled());
        ((TextView) dialog.getView().findViewById(R.id.code)).setText("123456");
        assertTrue(dialog.getView().findViewById(R.id.proceed).isEnabled());
        dialog.getView().findViewById(R.id.proceed).performClick();
        Wallet.settle();
        Fragment failed = screen.getSupportFragmentManager().findFragmentByTag(CouponFailed.class.getName());
        assertNotNull(failed);
        assertEquals("123456", ((TextView) failed.getView().findViewById(R.id.promoCode)).getText().toString());
    }
}
