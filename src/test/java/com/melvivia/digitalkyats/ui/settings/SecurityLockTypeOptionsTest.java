package com.melvivia.digitalkyats.ui.settings;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eftimoff.patternview.PatternView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.SplashActivity;
import com.melvivia.digitalkyats.ui.home.Home;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.NewGui.MerchantSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import garteto.AppPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, security lock, password: the current password verified, then a new one set through the server. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLockTypeOptionsTest {

    private static final String MOBILE = "00959420000001";
    private static final String AGENT = "00959420000301";
    private StubServer server;

    @Before
    public void setUp() {
        server = Wallet.start();
    }

    @After
    public void tearDown() {
        Wallet.stop();
    }

    @Test
    public void newPasswordSetFromSecuritySettings() {
        CommonActivity screen = openSecurityLock();
        Home.touchRow(screen.findViewById(R.id.my_recycler_view), screen.getString(R.string.password_text));
        enterCurrent(screen, "111111");
        Fragment reset = screen.getSupportFragmentManager().findFragmentByTag("ResetPaswordOrPattern");
        View view = reset.requireView();
        ((TextView) view.findViewById(R.id.change_password_edittext_newPassword)).setText("246813");
        ((TextView) view.findViewById(R.id.change_password_edittext_confirmPasword)).setText("246813");
        assertTrue(Home.onScreen(view.findViewById(R.id.btn_submit)));
        view.findViewById(R.id.btn_submit).performClick();
        Wallet.settle();

        assertTrue(server.received().stream().anyMatch(r -> r.path.contains("requesttype=CHANGEPIN")));
        assertEquals("246813", server.store().account(MOBILE).password);
        assertEquals("Password", AppPreferences.getInstance().get("Password", ""));
        assertEquals("246813", AppPreferences.getInstance().getSavedPassword(screen));
        shownDialog(screen.getString(R.string.password_success));
    }

    /** A new password pasted with repeated digits keeps its other digits, and the message shows once. */
    @Test
    public void repeatedDigitsDroppedFromAPastedNewPassword() {
        CommonActivity screen = openSecurityLock();
        Home.touchRow(screen.findViewById(R.id.my_recycler_view), screen.getString(R.string.password_text));
        enterCurrent(screen, "111111");
        View view = screen.getSupportFragmentManager().findFragmentByTag("ResetPaswordOrPattern").requireView();
        TextView field = view.findViewById(R.id.change_password_edittext_newPassword);
        field.setText("135577");

        assertEquals("1357", field.getText().toString());
        String message = screen.getString(R.string.enter_valid_pass);
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && contains(d.getWindow().getDecorView(), message)).count());
    }

    /**
     * Pattern chosen in the security lock (drawn twice): the server keeps it as the secret, and the next start's
     * login screen asks for the pattern and opens home with it; there the security lock asks for the current
     * pattern and refuses a wrong one.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void switchToPatternThenLogInWithIt() {
        CommonActivity screen = openSecurityLock();
        Home.touchRow(screen.findViewById(R.id.my_recycler_view), screen.getString(R.string.pattern_text));
        enterCurrent(screen, "111111");
        View view = screen.getSupportFragmentManager().findFragmentByTag("ResetPaswordOrPattern").requireView();
        assertTrue(Home.onScreen(view.findViewById(R.id.patternView)));
        draw(view.findViewById(R.id.patternView), 0, 1, 2, 5, 8);
        Home.touchWhereShown(view.findViewById(R.id.btn_submit));
        draw(view.findViewById(R.id.patternView), 0, 1, 2, 5, 8);
        Home.touchWhereShown(view.findViewById(R.id.btn_submit));

        String secret = server.store().account(MOBILE).password;
        assertTrue(!secret.equals("111111") && secret.length() >= 12);
        assertEquals("Pattern", AppPreferences.getInstance().get("Password", ""));

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started so far
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OKLoginActivity.class.getName(), next.getComponent().getClassName());
        OKLoginActivity login = Robolectric.buildActivity(OKLoginActivity.class, next).setup().get();
        Wallet.settle();
        assertTrue(Home.onScreen(login.findViewById(R.id.patternView)));
        assertTrue(Home.onScreen(login.findViewById(R.id.otp_button_otp_1)));
        draw(login.findViewById(R.id.patternView), 0, 1, 2, 5, 7);
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        draw(login.findViewById(R.id.patternView), 0, 1, 2, 5, 8);
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(NewHomeScreen.class.getName(), opened.getComponent().getClassName());

        NewHomeScreen home = Robolectric.buildActivity(NewHomeScreen.class, opened).setup().get();
        Wallet.settle();
        Home.tapMenu(home, home.getString(R.string.settings));
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<OKLoginActivity> again = Robolectric.buildActivity(OKLoginActivity.class, ask);
        shadowOf(again.get()).setCallingActivity(new ComponentName(home, NewHomeScreen.class));
        again.setup();
        Wallet.settle();
        draw(again.get().findViewById(R.id.patternView), 0, 1, 2, 5, 8);
        again.get().findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        shadowOf(home).receiveResult(ask, shadowOf(again.get()).getResultCode(), shadowOf(again.get()).getResultIntent());
        Wallet.settle();
        CommonActivity lock = openSecurityLock(Robolectric.buildActivity(MerchantSettingActivity.class,
                Home.next(MerchantSettingActivity.class)).setup().visible().get());
        Home.touchRow(lock.findViewById(R.id.my_recycler_view), lock.getString(R.string.password_text));
        View verify = lock.getSupportFragmentManager().findFragmentByTag("VerifyPasswordOrPattern").requireView();
        assertTrue(Home.onScreen(verify.findViewById(R.id.patternView)));
        draw(verify.findViewById(R.id.patternView), 0, 1, 2, 5, 7);
        Home.touchWhereShown(verify.findViewById(R.id.btn_done));
        Dialog mismatch = shownDialog("Password does not match");
        View ok = mismatch.findViewById(R.id.tv_ok);
        assertTrue(Home.onScreen(mismatch.findViewById(R.id.dialog_editext)));
        assertTrue(Home.onScreen(ok) && ok.getHeight() >= ok.getMinimumHeight()); // the message and Ok whole
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        Home.touch(mismatch.getWindow().getDecorView(), at[0] + ok.getWidth() / 2f, at[1] + ok.getHeight() / 2f);
        assertTrue(!mismatch.isShowing());
    }

    /** A finger drawing through the grid cells (0..8, row by row). */
    private static void draw(PatternView grid, int... cells) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = 50 + 100 * (cells[i] % 3);
            float y = 50 + 100 * (cells[i] / 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * cells.length, MotionEvent.ACTION_UP,
                50 + 100 * (cells[cells.length - 1] % 3), 50 + 100 * (cells[cells.length - 1] / 3), 0));
    }

    /**
     * An agent's settings (its rows as MerchantSettingActivity switches on them: the last, "Block my account", asks
     * first), then the security lock: a short or wrong current password does not open the reset step.
     */
    @Test
    public void shortOrWrongCurrentPasswordRefused() {
        MerchantSettingActivity settings = openSettings(AGENT, "930301");
        Home.touchRow(settings.findViewById(R.id.setting_Screen_list), "Block my account");
        shownDialog(settings.getString(R.string.account_inactive)).dismiss();
        CommonActivity screen = openSecurityLock(settings);
        Home.touchRow(screen.findViewById(R.id.my_recycler_view), screen.getString(R.string.password_text));
        int sent = server.received().size();

        enterCurrent(screen, "1111");
        shownDialog(screen.getString(R.string.passwordd_length_check)).dismiss();
        enterCurrent(screen, "123456");
        shownDialog(screen.getString(R.string.incorrect_pass_text)).dismiss();

        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ResetPaswordOrPattern"));
        assertEquals(sent, server.received().size());
    }

    /** The personal account's settings, then their "Security lock" row: the security-lock list. */
    private static CommonActivity openSecurityLock() {
        return openSecurityLock(openSettings(MOBILE, "111111"));
    }

    /** The side menu's settings after the password again. */
    private static MerchantSettingActivity openSettings(String mobile, String password) {
        NewHomeScreen home = Home.open(mobile, password);
        Home.tapMenu(home, home.getString(R.string.settings));
        Home.reenterPassword(home, password);
        MerchantSettingActivity settings = Robolectric.buildActivity(MerchantSettingActivity.class,
                Home.next(MerchantSettingActivity.class)).setup().visible().get();
        Wallet.settle();
        return settings;
    }

    /** Settings' "Security lock" row: the security-lock list. */
    private static CommonActivity openSecurityLock(MerchantSettingActivity settings) {
        Home.touchRow(settings.findViewById(R.id.setting_Screen_list), "Security lock");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, next).setup().visible().get();
        Wallet.settle();
        return screen;
    }

    private static void enterCurrent(CommonActivity screen, String password) {
        View verify = screen.getSupportFragmentManager().findFragmentByTag("VerifyPasswordOrPattern").requireView();
        ((TextView) verify.findViewById(R.id.et_pattern_password)).setText(password);
        assertTrue(Home.onScreen(verify.findViewById(R.id.btn_done)));
        verify.findViewById(R.id.btn_done).performClick();
        Wallet.settle();
    }

    private static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        throw new AssertionError("No dialog shows \"" + text + "\"");
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
