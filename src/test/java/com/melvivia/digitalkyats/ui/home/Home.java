package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.PinEntry;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.Wallet;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.NewGui.NewReportGui;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the home screen: open it after the login, tap a tile, pass the password re-entry. */
public final class Home {

    private static org.robolectric.android.controller.ActivityController<NewHomeScreen> controller;

    private Home() {
    }

    /** The home screen goes to the background (another screen opened over it). */
    public static void leave() {
        controller.pause().stop();
    }

    /** The home screen open now (a new instance after it recreated itself). */
    public static NewHomeScreen current() {
        return controller.get();
    }

    /** Signs in and opens the home screen the login started. */
    public static NewHomeScreen open(String mobile, String password) {
        Wallet.signIn(mobile, password);
        Intent home = next(NewHomeScreen.class);
        controller = Robolectric.buildActivity(NewHomeScreen.class, home).setup();
        NewHomeScreen screen = controller.get();
        Wallet.settle();
        return screen;
    }

    /**
     * The app settings the home fetched: the UpdateStater service it started runs (its reply kept); the home shows
     * them when it is built again.
     */
    public static void fetchAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(com.melvivia.digitalkyats.ui.UpdateStater.class.getName()));
        if (started == null) {
            throw new AssertionError("The home did not start UpdateStater");
        }
        android.app.Service service = Robolectric.buildService(com.melvivia.digitalkyats.ui.UpdateStater.class, started).create().get();
        try {
            java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, started);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Wallet.settle();
    }

    /** The screen of this class the app started last, opened. */
    public static <T extends Activity> T opened(Class<T> type) {
        T screen = Robolectric.buildActivity(type, next(type)).setup().get();
        Wallet.settle();
        return screen;
    }

    /** The last activity started of this class (others started on the way are passed over). */
    public static Intent next(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return found;
    }

    /** Taps the home tile, open panel's item or header shortcut whose title is this text. */
    public static void tapTile(NewHomeScreen home, String title) {
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View tile = find(list, title);
            if (tile != null) {
                while (!tile.hasOnClickListeners()) {
                    tile = (View) tile.getParent();
                }
                tile.performClick();
                Wallet.settle();
                return;
            }
        }
        throw new AssertionError("No home tile " + title);
    }

    /** The home's pay tile: the number typed twice, the amount, submit, the PIN: the fee screen it opened. */
    public static FeeCalculation_Activity feeScreen(NewHomeScreen home, String number, String amount, String pin) {
        tapTile(home, home.getString(R.string.payto));
        PaymentTabs tabs = opened(PaymentTabs.class);
        ((TextView) tabs.findViewById(R.id.new_send_money_mobilenumber)).setText(number);
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_Send_money_confirmation)).setText(number);
        Wallet.settle();
        ((TextView) tabs.findViewById(R.id.new_send_money_amount)).setText(amount);
        Wallet.settle();
        tabs.findViewById(R.id.new_send_money_submit_button).performClick();
        Wallet.settle();
        PinEntry.enter(tabs, pin);
        FeeCalculation_Activity confirm = Robolectric.buildActivity(FeeCalculation_Activity.class, PinEntry.lastStarted(tabs)).setup().get();
        Wallet.settle();
        return confirm;
    }

    /** Opens the side menu and taps the entry with this text. */
    public static void tapMenu(NewHomeScreen home, String text) {
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(androidx.core.view.GravityCompat.START);
        Wallet.settle();
        RecyclerView list = home.findViewById(R.id.nav_drawer).findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View entry = find(list, text);
            if (entry != null) {
                while (entry.getId() != R.id.itemOption) {
                    entry = (View) entry.getParent();
                }
                entry.performClick();
                Wallet.settle();
                return;
            }
        }
        throw new AssertionError("No menu entry " + text);
    }

    /** Taps the side menu's Reports and passes the password asked again: the reports hub, laid out on the screen. */
    public static NewReportGui reports(NewHomeScreen home, String password) {
        tapMenu(home, home.getString(R.string.nav_reports));
        reenterPassword(home, password);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        leave();
        NewReportGui hub = Robolectric.buildActivity(NewReportGui.class, intent).setup().get();
        Wallet.settle();
        return hub;
    }

    /** Scrolls the hub's list to the option with this text and touches its row where it shows: the report it started, opened. */
    public static <T extends Activity> T report(NewReportGui hub, String option, Class<T> type) {
        RecyclerView list = hub.findViewById(R.id.trasnaction_option_recyclerview);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (option.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                if (!onScreen(row.findViewById(R.id.itemOption))) {
                    throw new AssertionError("The row " + option + " is not on the screen");
                }
                touch(list, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return opened(type);
            }
        }
        throw new AssertionError("No report " + option);
    }

    /** Whether the text is shown under root. */
    public static boolean shows(View root, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return find(root, text) != null;
    }

    /** The view with this id around the text shown under root (e.g. a list row's box), or null. */
    public static View around(View root, String text, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View view = find(root, text);
        while (view != null && view.getId() != id) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Whether the view is on its screen as laid out: shown, with room, and inside the window. */
    public static boolean onScreen(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    /** The page scrolled as a user scrolls to the view: whether it is then on the screen. */
    public static boolean scrolledTo(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return onScreen(view);
    }

    /** A finger on the view, the page scrolled to where it shows as a user scrolls it. */
    public static void touchWhereShown(View view) {
        if (!scrolledTo(view)) {
            throw new AssertionError("The view is not on the screen");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Taps the text shown under root: the nearest view around it that takes taps. */
    public static void tapText(View root, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No " + text + " shown");
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Wallet.settle();
    }

    /** A finger put down and lifted at (x, y) of the view, for views that take touches rather than clicks. */
    public static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // a list view clicks its row once the row has shown pressed for this long
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        Wallet.settle();
    }

    /** Touches the row of the list that shows this text (scrolled to it), for lists whose rows take touches. */
    public static void touchRow(RecyclerView list, String text) {
        touchRow(list, text, View.NO_ID);
    }

    /** touchRow, once the row's view that takes the tap (tapView, unless NO_ID) is seen on the screen with room. */
    public static void touchRow(RecyclerView list, String text, int tapView) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            relayout(list);
            View row = find(list, text);
            if (row != null) {
                // rows that slide in as they are bound (an adapter's entrance animation) come to rest before the finger
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                View tap = row;
                while (tapView != View.NO_ID && tap != list && tap.getId() != tapView) {
                    tap = (View) tap.getParent();
                }
                if (tapView != View.NO_ID && (tap == list || !onScreen(tap))) {
                    throw new AssertionError("The row " + text + " is not on the screen");
                }
                while (row.getParent() != list) {
                    row = (View) row.getParent();
                }
                touch(list, (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /** Taps the way with this icon in the list of ways of a cash-in or cash-out screen. */
    public static void tapWay(Activity screen, int icon) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.widget.ExpandableListView ways = screen.findViewById(R.id.expandableListView);
        for (int i = 0; i < ways.getExpandableListAdapter().getGroupCount(); i++) {
            if (((garteto.PaymentOption) ways.getExpandableListAdapter().getGroup(i)).getIconResId() == icon) {
                ways.performItemClick(null, ways.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(i)), i);
                Wallet.settle();
                return;
            }
        }
        throw new AssertionError("No way with icon " + icon);
    }

    /** The list laid out again in its own place, as after a scroll. */
    public static void relayout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The password re-entry the caller started for a result: the login screen opened as the caller
     * opened it, the password typed, login pressed; its result goes back to the caller.
     */
    public static void reenterPassword(Activity caller, String password) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        if (!intent.getComponent().getClassName().equals(OKLoginActivity.class.getName())) {
            throw new AssertionError("Started " + intent.getComponent() + ", not the login");
        }
        org.robolectric.android.controller.ActivityController<OKLoginActivity> controller = Robolectric.buildActivity(OKLoginActivity.class, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
        OKLoginActivity login = controller.setup().get();
        Wallet.settle();
        ((TextView) login.findViewById(R.id.otp_edit_text_password)).setText(password);
        login.findViewById(R.id.otp_button_otp_1).performClick();
        Wallet.settle();
        shadowOf(caller).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Wallet.settle();
    }

    /** The dates the range picker's From and To calendars show, yyyy-MM-dd yyyy-MM-dd. */
    public static String shownRange(android.app.Dialog picker) {
        java.util.List<android.widget.DatePicker> dates = new java.util.ArrayList<>();
        pickers(picker.getWindow().getDecorView(), dates);
        android.widget.DatePicker from = dates.get(0), to = dates.get(1);
        return String.format(java.util.Locale.ENGLISH, "%04d-%02d-%02d %04d-%02d-%02d", from.getYear(), from.getMonth() + 1,
                from.getDayOfMonth(), to.getYear(), to.getMonth() + 1, to.getDayOfMonth());
    }

    /** The range picker's days touched where they show, one a calendar in turn ("From", then "To"), then OK. */
    public static void pickDays(android.app.Dialog picker, int... days) {
        java.util.List<android.widget.DatePicker> dates = new java.util.ArrayList<>();
        pickers(picker.getWindow().getDecorView(), dates);
        for (int i = 0; i < days.length; i++) {
            touchDay(dates.get(i), days[i]);
        }
        touchWhereShown(((android.app.AlertDialog) picker).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
    }

    /** A finger on this day of the picker's month where it shows (the dialog scrolled to the picker as a user scrolls). */
    public static void touchDay(android.widget.DatePicker picker, int day) {
        org.junit.Assert.assertTrue(scrolledTo(picker));
        android.graphics.Rect at = new android.graphics.Rect();
        View month = month(picker);
        org.junit.Assert.assertTrue("No month of the picker on the screen", month != null);
        month.getAccessibilityNodeProvider().createAccessibilityNodeInfo(day).getBoundsInScreen(at);
        touch(picker.getRootView(), at.exactCenterX(), at.exactCenterY());
    }

    /** The month on the screen under view: the view that gives each of its days to touch and accessibility. */
    private static View month(View view) {
        if (view.getAccessibilityNodeProvider() != null && onScreen(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = month(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void pickers(View view, java.util.List<android.widget.DatePicker> found) {
        if (view instanceof android.widget.DatePicker) {
            found.add((android.widget.DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
