package com.melvivia.digitalkyats.ui.viewwalletsize;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewWalletSizeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    /**
     * The wallet box in the side menu's header, touched in its own room (after the balance and its refresh button),
     * shows the wallet size; today's payments lower what remains.
     */
    @Test
    public void walletSizeFromTheMenuHeader() {
        server.store().transfer("PAYTO", "00959420000001", "00959420000002", 120000, 0, "");
        NewHomeScreen home = Home.open("00959420000001", "111111");
        ViewWalletSize sheet = open(home);
        Map<String, String> rows = rows(sheet.getView().findViewById(R.id.add_view));
        assertEquals("10,000,000 MMK", rows.get(home.getString(R.string.max_wallet)));
        assertEquals("5,000,000 MMK", rows.get(home.getString(R.string.per_day_limit)));
        assertEquals("4,880,000 MMK", rows.get(home.getString(R.string.per_day_limit_remain)));
        assertEquals("49,880,000 MMK", rows.get(home.getString(R.string.monthly_limit_remain)));
    }

    /** The wallet size shown, the phone turned: the home is built again and still shows the wallet size. */
    @Test
    public void walletSizeAfterRotation() {
        open(Home.open("00959420000001", "111111")).getActivity().recreate();
        Wallet.settle();
        NewHomeScreen home = Home.current();
        ViewWalletSize sheet = (ViewWalletSize) home.getSupportFragmentManager().findFragmentByTag(ViewWalletSize.class.getSimpleName());
        assertEquals("10,000,000 MMK", rows(sheet.getView().findViewById(R.id.add_view)).get(home.getString(R.string.max_wallet)));
    }

    /** The wallet size sheet closed before the server's error reply comes: the home stays, the sheet gone. */
    @Test
    public void walletSizeClosedBeforeAnError() {
        CountDownLatch closed = new CountDownLatch(1);
        server.route("GetWalletsizeapiByMobilenumber", (request, store) -> {
            closed.await(10, TimeUnit.SECONDS);
            return new StubServer.Reply(503, "text/plain", "");
        });
        NewHomeScreen home = Home.open("00959420000001", "111111");
        View box = walletBox(home);
        long now = SystemClock.uptimeMillis();
        float x = (box.findViewById(R.id.referesh_balance_button).getRight() + box.getWidth() - box.getPaddingRight()) / 2f;
        float y = box.getHeight() / 2f;
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        ViewWalletSize sheet = (ViewWalletSize) home.getSupportFragmentManager().findFragmentByTag(ViewWalletSize.class.getSimpleName());
        sheet.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        closed.countDown();
        Wallet.settle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(ViewWalletSize.class.getSimpleName()));
        assertFalse(home.isFinishing());
    }

    /** Touches the wallet box in the side menu's header: the wallet size sheet it opens. */
    private static ViewWalletSize open(NewHomeScreen home) {
        View box = walletBox(home);
        float x = (box.findViewById(R.id.referesh_balance_button).getRight() + box.getWidth() - box.getPaddingRight()) / 2f;
        assertTrue(x > box.findViewById(R.id.tv_mainWallet).getRight() && x > box.findViewById(R.id.referesh_balance_button).getRight());
        Home.touch(box, x, box.getHeight() / 2f);
        return (ViewWalletSize) home.getSupportFragmentManager().findFragmentByTag(ViewWalletSize.class.getSimpleName());
    }

    /** The side menu opened: the wallet box in its header. */
    private static View walletBox(NewHomeScreen home) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Wallet.settle();
        View box = home.findViewById(R.id.nav_drawer).findViewById(R.id.walletLayout);
        assertTrue(Home.onScreen(box));
        return box;
    }

    private static Map<String, String> rows(ViewGroup list) {
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(Home.onScreen(row.findViewById(R.id.txt_label_value)));
            rows.put(((TextView) row.findViewById(R.id.txt_label_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txt_label_value)).getText().toString());
        }
        return rows;
    }
}
