/*
 * Collects UI helpers around a Context and an optional Activity: animated show and hide of child
 * views, delayed scrolling, a counter badge drawn to a bitmap, share and balance dialogs, login
 * and profile launches, and string mapping for user types and mobile numbers. Many instance
 * methods act through the activity field, so the instance must hold an Activity, either passed
 * directly or because the Context given to the one-argument constructor is one. scrollToBottom
 * stores its view in a field that a shared Runnable reads when it fires. The launch and openScreen
 * aliases funnel into startLoginActivity, and the phone aliases into formatMobileNumber.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.updateProfile.activities.MyProfileMainActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScreenHelper {

    /**
     * Shared integer codes read statically by callers; they are not final, so each read sees the
     * current value.
     */
    public static int requestCodeA = 47;
    public static int requestCodeB = 50;
    public static int requestCodeC = 198;
    public static int requestCodeD = 22;
    public static int requestCodeE = 43;
    public static int requestCodeF = 98;
    public static int requestCodeG = 10098;
    public static int requestCodeH = 100;
    public static int requestCodeI = 10100;
    public static int requestCodeJ = 99;
    public static int requestCodeK = 10099;
    public static int requestCodeL = 97;
    public static int requestCodeM = 10097;
    public static int requestCodeN = 10016;
    public static int requestCodeO = 16;
    public static int requestCodeP = 10013;
    public static int requestCodeQ = 12;
    public static int requestCodeR = 10;
    public static int requestCodeS = 10014;
    public static int requestCodeT = 10019;
    public static int requestCodeU = 13;
    public static int requestCodeV = 89;
    public static String homeScreenName = "HomeScreen";
    public static int requestCodeX = 10003;
    public static int requestCodeY = 41;
    public static int requestCodeZ = 994;
    public static int requestCodeSmallA = 1;
    static int requestCodeAA = 17;
    public static int requestCodeAB = 24;
    public static int requestCodeAC = 45;
    public static int requestCodeAD = 451;
    public static int requestCodeAE = 46;
    public static int requestCodeAF = 10077;
    public static int requestCodeAG = 10078;
    public static int requestCodeAH = 10060;
    public static int requestCodeAI = 10079;
    public static int requestCodeAJ = 10080;
    public static int requestCodeAK = 10081;
    public static int requestCodeAL = 10082;
    static int requestCodeAM = 80;
    static int requestCodeAN = 10080;
    public static int requestCodeAO = 85;
    public static int requestCodeAP = 10085;
    public static int requestCodeAQ = 84;
    public static int requestCodeAR = 10084;
    public static int requestCodeAS = 1000;
    public static int requestCodeAT = 1002;
    public static int requestCodeAU = 1003;
    public static int requestCodeAV = 1004;
    public static int requestCodeAW = 555;
    public static int requestCodeAX = 556;
    public static int requestCodeAA2 = 10015;
    public static int requestCodeAB2 = 15;
    public static int requestCodeAC2 = 51;
    static String emptyString = "";
    static String homeMenuDrawerName = "HomeMenuDrawer";
    public static int requestCodeAF2 = 10001;
    public static int requestCodeAG2 = 10004;
    public static int requestCodeAH2 = 10006;
    public static int requestCodeAI2 = 10005;
    public static int requestCodeAJ2 = 10007;
    public static int requestCodeProfile = 10008;
    public static int requestCodeAL2 = 10012;
    public static int requestCodeAM2 = 10015;
    public static int requestCodeAN2 = 10017;
    public static int requestCodeAO2 = 10034;
    /**
     * Login-type values; startLoginActivity compares its type argument with loginTypeSeven (7) and
     * with requestCodeD (22) to pick an extra.
     */
    static int loginTypeOne = 1;
    public static int loginTypeTwo = 2;
    public static int loginTypeThree = 3;
    static int loginTypeFour = 4;
    public static int loginTypeFive = 5;
    public static int loginTypeSix = 6;
    public static int loginTypeEight = 8;
    static int loginTypeEight2 = 8;
    static int loginTypeNine = 9;
    public static int loginTypeEleven = 11;
    static int loginTypeFourteen = 14;
    public static int requestCodeB2 = 111;
    public static int requestCodeC2 = 10001;
    public static int requestCodeD2 = 10023;
    public static int requestCodeE2 = 10024;
    public static int requestCodeF2 = 10045;
    public static int requestCodeG2 = 10451;
    public static int requestCodeH2 = 10046;
    public static int requestCodeI2 = 10041;
    public static int requestCodeJ2 = 4;
    public static int requestCodeK2 = 200;
    public static int requestCodeL2 = 10003;
    public static int requestCodeM2 = 2;
    public static int requestCodeN2 = 2;
    public static int requestCodeO2 = 10004;
    public static int requestCodeP2 = 3;
    public static int requestCodeQ2 = 10006;
    public static int requestCodeR2 = 5;
    public static int requestCodeS2 = 10005;
    public static int requestCodeT2 = 6;
    public static int requestCodeU2 = 10007;
    public static int loginTypeSeven = 7;
    public static int requestCodeW2 = 10018;
    public static int requestCodeX2 = 18;
    public static int requestCodeY2 = 20;
    public static int requestCodeZ2 = 21;

    /**
     * context is always set by both constructors; activity stays null when the one-argument
     * constructor gets a non-Activity context, and the methods that use activity then throw.
     */
    private Context context;
    Activity activity;
    /**
     * Assigned by scrollToBottom and read later by scrollViewRunnable.
     */
    ScrollView scrollView;
    NestedScrollView nestedScrollView;

    /**
     * Reads the scrollView field when it runs, not when it is posted, so it scrolls whichever view
     * scrollToBottom stored last, using that view's bottom edge as the scroll y.
     */
    Runnable scrollViewRunnable = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, scrollView.getBottom());
        }
    };

    /**
     * Reads the nestedScrollView field when it runs, so that field must be set before this is
     * posted.
     */
    Runnable nestedScrollViewRunnable = new Runnable() {
        @Override
        public void run() {
            nestedScrollView.scrollTo(0, nestedScrollView.getBottom());
        }
    };

    public ScreenHelper(Context context) {
        this.context = context;
        // The instanceof check leaves activity null rather than failing the cast for an
        // application or service context.
        if (context instanceof Activity) activity = (Activity) context;
    }

    public ScreenHelper(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    /**
     * Maps a user-type code to a display label by exact, case-sensitive match; any unmatched code
     * falls through to "Merchant", and a null value throws at the first equals. Example: "BANKAG"
     * gives "Agent" and "SUBSBR" gives "Personal".
     */
    public static String userTypeToLabel(String value) {
        String acctype = "Merchant";
        if (value.equals("ADVMERCHANT")) {
            acctype = "Advance Merchant";
        } else if (value.equals("DUMMERCHANT")) {
            acctype = "Merchant";
        } else if (value.equals("ADVMER")) {
            acctype = "Advance Merchant";
        } else if (value.equals("BANKAG")) {
            acctype = "Agent";
        } else if (value.equals("AGENT")) {
            acctype = "Agent";
        } else if (value.equals("NORMAL")) {
            acctype = "Personal";
        }
        else if (value.equals("SUBSBR")) {
            acctype = "Personal";
        } else if (value.equals("MER")) {
            acctype = "Merchant";
        }
        return acctype;
    }

    /**
     * Returns the default display's height in pixels from its DisplayMetrics.
     */
    public static int getScreenHeight(Context context) {

        int width = 0, height = 0;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;


        return height;
    }

    /**
     * Plays the slide-down animation and sets GONE only when the child is currently visible, so
     * repeated calls don't replay it. The id must resolve inside view; otherwise findViewById
     * returns null and the call throws.
     */
    public void hideWithAnimation(int id, View view) {
        if (!isViewVisible(id, view)) return;
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.txt_bottom_down);
        (view.findViewById(id)).startAnimation(animation);
        (view.findViewById(id)).setVisibility(View.GONE);
    }

    /**
     * Mirror of hideWithAnimation: animates and sets VISIBLE only when the child is not already
     * visible.
     */
    public void showWithAnimation(int id, View view) {
        if (isViewVisible(id, view)) return;
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.txt_bottom_up);
        (view.findViewById(id)).startAnimation(animation);
        (view.findViewById(id)).setVisibility(View.VISIBLE);
    }

    /**
     * Only View.VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isViewVisible(int id, View view) {
        if ((view.findViewById(id)).getVisibility() == View.VISIBLE) return true;
        else return false;
    }

    /**
     * Cancelling any pending post before posting again makes calls within 500 ms collapse into a
     * single scroll.
     */
    public void scrollToBottom(ScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.removeCallbacks(scrollViewRunnable);
        scrollView.postDelayed(scrollViewRunnable, 500);
    }

    /**
     * Scrolls so that the given list row sits about 370 px below the top of the scroll view, after
     * a 200 ms delay. Rows at or past listSize, and the last item, are skipped.
     */
    public void scrollToView(final NestedScrollView scrollView, final View view, int position, int listSize, boolean isLastItem) {
        if (position >= listSize || isLastItem) {
            return;
        }
        final Point point = new Point();
        // point ends up holding the view's offset relative to scrollView, summed over all
        // intermediate parents.
        accumulateOffset(scrollView, view.getParent(), view, point);
        int offsetY = point.y;
        int deltaScrollY = view.getBottom();
        // The bottom is clamped to at most 0. Example: a bottom of 800 becomes 0; with a height of
        // 1000 and scrollY 200, a = 0 - 1200 = -1200, so canScroll is true.
        if (deltaScrollY > 0)
            deltaScrollY = 0;
        int a = deltaScrollY - (scrollView.getHeight() + scrollView.getScrollY());
        boolean canScroll = a <= 0 ? true : false;
        if (canScroll) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // offsetY was captured before the post, but the top is read when the runnable
                    // fires; the larger of the two is used. Example: offsetY 1500 and top 300 give
                    // smoothScrollTo(0, 1130).
                    int maxScrollY = view.getTop();
                    if (offsetY < maxScrollY) {
                        scrollView.smoothScrollTo(0, maxScrollY - 370);
                    } else {
                        scrollView.smoothScrollTo(0, offsetY - 370);
                    }
                }
            }, 200);
        }
    }

    // Sums the view's left/top offsets up through its ancestors until the given root is reached.
    private void accumulateOffset(ViewGroup root, ViewParent ancestor, View view, Point offsetInclude) {
        // root must be an ancestor of view; otherwise the climb runs out of the view tree and
        // throws. Example: a view at top 40 inside a child at top 100 that sits directly in root
        // gives y = 140, and root's own offset is not added.
        ViewGroup parent = (ViewGroup) ancestor;

        offsetInclude.x += view.getLeft();
        offsetInclude.y += view.getTop();
        if (parent.equals(root)) {
            return;
        } else {
            accumulateOffset(root, parent.getParent(), parent, offsetInclude);
        }
    }


    /*..method to open the login screen for the given login type...*/
    public void startLoginActivity(int LoginType, int RequestCode) {
        // Does nothing unless AppUtils2.isAppRunning(activity) returns true.
        if (AppUtils2.isAppRunning(activity)) {
            AppPreferences.getInstance().getValue("false", "");
            Intent intent = new Intent(activity, OKLoginActivity.class);
            // Type 7 (loginTypeSeven) adds the PayToAlt extra and type 22 (requestCodeD) adds the
            // Topup extra, both under the AppConstants2.EmptyText key; other types add neither.
            if (LoginType == loginTypeSeven) {
                intent.putExtra(AppConstants2.EmptyText, AppConstants2.PayToAlt);
            } else if (LoginType == requestCodeD) {
                intent.putExtra(AppConstants2.EmptyText, AppConstants2.Topup);
            }
            intent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
            intent.putExtra("Code", AppPreferences.getInstance().getCode(context));
            // The login screen receives the type under "SECURELOGIN", while RequestCode is only
            // the code this activity gets back in onActivityResult.
            intent.putExtra("SECURELOGIN", LoginType);
            activity.startActivityForResult(intent, RequestCode);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public void openMyProfile() {
        // Does nothing unless AppUtils2.isAppRunning(activity) returns true.
        if (AppUtils2.isAppRunning(activity)) {
            // The current "lang" value is read before "lang" is overwritten with USER_PREFER_LANG
            // (empty if unset), so the "Fetching Data" extra carries the language that was active
            // before the swap.
            String LangPreference = AppPreferences.getInstance().getValue("lang", "en");
            AppPreferences.getInstance().putValue("lang", AppPreferences.getInstance().getValue("USER_PREFER_LANG", ""));
            Intent i = new Intent(context, MyProfileMainActivity.class);
            i.putExtra("Fetching Data", LangPreference);
            // Started for result under requestCodeProfile (10008).
            activity.startActivityForResult(i, requestCodeProfile);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Maps a user type to a short code. Only the first test uses contains, so "ADVMERCHANT" and
     * any value holding "ADVMER" give "ADVMER"; the rest match exactly. Unmatched values give
     * "MER", and "BANKAG" also maps to "MER". A null value throws at contains.
     */
    public static String userTypeToCode(String value) {
        String acctype = "MER";
        if (value.contains("ADVMER")) {
            acctype = "ADVMER";
        } else if (value.equals("DUMMERCHANT")) {
            acctype = "MER";
        } else if (value.equals("BANKAG")) {
            acctype = "MER";
        } else if (value.equals("AGENT")) {
            acctype = "AGENT";
        } else if (value.equals("NORMAL")) {
            acctype = "SUBSBR";
        } else if (value.equals("SUBSBR")) {
            acctype = "SUBSBR";
        } else if (value.equals("MER")) {
            acctype = "MER";
        }
        return acctype;
    }


    /*..method to build the notification icon with counter...*/
    public Drawable createCounterBadge(int countERValue, int intResourceId) {
        // Inflated with activity and no parent, so the returned drawable is detached from any
        // layout.
        android.view.LayoutInflater librarian = android.view.LayoutInflater.from(activity);
        View view = librarian.inflate(R.layout.counter_valuecount, null);
        view.setBackgroundResource(intResourceId);//bubble background
        // A count of 0 hides the number and leaves only the background; any other count, negatives
        // included, is shown as its decimal text, e.g. 5 becomes "5".
        if (countERValue == 0) {
            ((TextView) view.findViewById(R.id.hotlist_hot)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.hotlist_hot)).setText(countERValue + "");
        }
        // Unspecified measure specs let the badge take its content size; the layout call then
        // gives it bounds so the drawing cache has something to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache bitmap is copied before the cache is switched off, so the returned drawable
        // keeps the snapshot.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(context.getResources(), b);
    }


    /*..method to display dialog for sharing the app apk or its link....*/
    public void showShareDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource
                (R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ((ImageView) dialog.findViewById(R.id.alert)).setImageResource(R.drawable.share_okapp_new);
        ((CustomTextView) dialog.findViewById(R.id.dialog_editext)).setText(R.string.share_app_msg);
        // tv_ok is relabelled to share the APK and tv_cancel to share a link; the names empty and
        // draw refer to those two buttons.
        CustomButton empty = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton draw = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        empty.setText(R.string.str_apk);
        draw.setText(R.string.str_apklink);
        final String link = context.getString(R.string.hotspot_msg_new);
        dialog.setCancelable(true);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the installed package file from publicSourceDir with the APK MIME type;
                // any exception retries the same share as application/zip, and an exception in the
                // retry is not caught. Both shares use request code 43.
                try {
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.setType("application/vnd.android.package-archive");
                    uris.add(Uri.fromFile(new File(context.getApplicationInfo().publicSourceDir)));
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    activity.startActivityForResult(Intent.createChooser(share, "Share via"), 43);
                } catch (Exception ex) {
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.setType("application/zip");
                    uris.add(Uri.fromFile(new File(context.getApplicationInfo().publicSourceDir)));
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    activity.startActivityForResult(Intent.createChooser(share, "Share via"), 43);
                }
                dialog.dismiss();
            }
        });
        draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the hotspot_msg_new string, read when the dialog was built, as plain
                // text, also under request code 43.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
                activity.startActivityForResult(Intent.createChooser(intent, "Share link using"), 43);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * True only for a stored usertype of "NORMAL" or "SUBSBR"; an unset value reads as "" and
     * gives false.
     */
    private boolean isNormalUser() {
        String userType = AppPreferences.getInstance().getValue("usertype", "");
        if (userType.equals("NORMAL") || userType.equals("SUBSBR")) {
            return true;
        } else {
            return false;
        }
    }

    /*....dialog to show the user's balances...*/
    void showBalanceDialog(String mainBalance, final String DateSession, String kickbackBalance, String mobileNumber) {
        // The dialog is full screen with a transparent background; tapping balance_layout_top
        // dismisses it, and it closes itself after 6 seconds.
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.new_balance_layout);
        LinearLayout bot_linear = (LinearLayout) dialog.findViewById(R.id.user_kickback_balance_layout);
        LinearLayout linearCashback = (LinearLayout) dialog.findViewById(R.id.cashbackvalueLinear);
        // Normal users don't see the kickback and cashback sections.
        if (isNormalUser()) {
            bot_linear.setVisibility(View.GONE);
            linearCashback.setVisibility(View.GONE);
        }
        RelativeLayout layoutTop = (RelativeLayout) dialog.findViewById(R.id.balance_layout_top);

        CustomTextView tv_mobileNumber = (CustomTextView) dialog.findViewById(R.id.balacepopup_mobilenumber);
        CustomTextView tv_balance = (CustomTextView) dialog.findViewById(R.id.main_balance_circle_input);
        CustomTextView tv_kickbackBalance = (CustomTextView) dialog.findViewById(R.id.kickback_circle_input);
        CustomTextView time = (CustomTextView) dialog.findViewById(R.id.time);
        CustomTextView date = (CustomTextView) dialog.findViewById(R.id.date);
        CustomTextView datetime = (CustomTextView) dialog.findViewById(R.id.datetime);

        datetime.setVisibility(View.VISIBLE);
        // DateSession needs at least two space-separated tokens, the first in dd-MMM-yyyy form
        // with English month names; with fewer tokens the index throws, and when parsing fails
        // checkDate stays null and the format call throws.
        String[] dateTimeArray = DateSession.split(" ");
        Date checkDate = null;
        String day = dateTimeArray[0];

        SimpleDateFormat oldFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        try {
            checkDate = oldFormat.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputformat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        String dayofWeek = (outputformat.format(checkDate));
        // Built as weekday, comma, the date token, a newline, and the second token.
        String modifiedDateTime = dayofWeek + "," + dateTimeArray[0] + "\n" + dateTimeArray[1];
        datetime.setText(modifiedDateTime);
        // The first four characters are dropped and "+95 " is put in front. Example: "0095123456"
        // becomes "+95 123456". Inputs shorter than four characters throw.
        mobileNumber = mobileNumber.substring(4);
        tv_mobileNumber.setText("+95" + " " + mobileNumber);
        tv_balance.setTypeface(AppUtils2.getAppTypeface(context));
        tv_kickbackBalance.setTypeface(AppUtils2.getAppTypeface(context));

        layoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // An empty or single-space balance shows "0 "; a null balance throws at isEmpty.
        if (mainBalance.isEmpty() || mainBalance.equals("") || mainBalance.equals(" ") || mainBalance.equals(null)) {
            String balance = "0 ";
            tv_balance.setText(balance);
        } else {
            tv_balance.setText(AppUtils2.formatAmountPlain(mainBalance, context));
        }

        if (kickbackBalance.isEmpty() || kickbackBalance.equals("") || kickbackBalance.equals(" ") || kickbackBalance.equals(null)) {
            String balance = "0 ";
            tv_kickbackBalance.setText(balance);
        } else {
            tv_kickbackBalance.setText(AppUtils2.formatAmountPlain(kickbackBalance, context));
        }
        // Shown only while the activity is alive, which avoids showing a dialog over a finishing
        // window.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // new Handler() binds to the calling thread's looper, so this method has to run on a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may finish or the user may dismiss the dialog
                // within the 6 seconds.
                if (!activity.isFinishing())
                    if (dialog.isShowing())
                        dialog.dismiss();
            }
        }, 6000);
    }

    /*....method to format the mobile number...*/
    public String formatMobileNumber(String mobileNumber) {
        String result;
        try {
            // Spaces and dashes are removed first, so formatted input reaches the prefix checks in
            // compact form. Example: "+95 9123 456-789" becomes "+959123456789", then
            // "09123456789".
            if (mobileNumber.contains(" ")) {
                mobileNumber = mobileNumber.replace(" ", "");
            }

            if (mobileNumber.contains("-")) {
                result = mobileNumber.replace("-", "");
                mobileNumber = result;
            }
            // contains, not startsWith, is used here, and replace swaps every occurrence of "+95"
            // for "0".
            if (mobileNumber.contains("+95")) { //+959123456789
                result = mobileNumber.replace("+95", "0");
                return result;
            }
            else if (mobileNumber.startsWith("0095")) { //00959123456789
                result = mobileNumber.substring(4);
                return "0" + result;
            }
            else if (mobileNumber.startsWith("+") || mobileNumber.startsWith("00")) {
                return "";
            }
            return mobileNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Login types passed to startLoginActivity. The login screen returns its type as the result
    // code, so each result code below equals the type its caller started the login with.
    public static int loginTypeRequestAction = 3001;
    public static int loginTypeRecharge = 3002;
    public static int loginRequestType = 3003;
    public static int ADD_MONEY = 3004;
    public static int LOGIN_FOR_ADD_MONEY = 3005;
    public static int REQUEST_CODE_LOGIN = 3006;
    public static int screenCode = 3007;
    public static int addMoneyMode = 3008;
    /**
     * addMoneyScreen shares addMoneyMode's value, 3008.
     */
    public static int addMoneyScreen = addMoneyMode;
    public static int SCREEN_TYPE = 3009;
    public static int loginRequestCode = 3011;
    public static int REQUEST_LOGIN = 3012;
    public static int LOGIN_TARGET = 3013;
    public static int reLoginCode = 3014;
    public static int SCREEN_LOGIN = 3015;
    public static int REQUEST_CODE_LOGIN_SCREEN = 3016;
    /**
     * LOGIN_SCREEN is 2, outside the 30xx run around it.
     */
    public static int LOGIN_SCREEN = 2;
    public static int LOGIN_MESSAGE = 3018;
    public static int loginScreen = 3019;
    public static int loginScreenCode = 3020;
    // Near-me pay's agreement: HomeRootActivity opens MerchantQRActivity on the login's result 10019 (requestCodeT).
    public static int agreementLoginType = 19;
    public static int VIEW_CASHBACK = 3022;
    public static int BLOCK_ACCOUNT = 3023;
    public static int VERIFY_PIN = 3024;

    /**
     * Result codes alias the login types above: resultCodePayment is 7, and loginResultCode and
     * resultCodeAddWithdraw are both 3003.
     */
    public static int resultCodeRequestAction = loginTypeRequestAction;
    public static int resultCodeRecharge = loginTypeRecharge;
    public static int resultCodePayment = loginTypeSeven;
    public static int loginResultCode = loginRequestType;
    public static int resultCodeAddWithdraw = loginRequestType;
    public static int RESULT_ADD_MONEY = ADD_MONEY;
    public static int RESULT_CASH_IN = LOGIN_FOR_ADD_MONEY;
    public static int RESULT_CODE_CASH_IN = REQUEST_CODE_LOGIN;
    public static int cashInResultCode = screenCode;
    public static int addMoneyResultCode = addMoneyMode;
    public static int RESULT_CODE = SCREEN_TYPE;
    /**
     * reloadResultCode is a literal 3010 and is not tied to any login type.
     */
    public static int reloadResultCode = 3010;

    // Request codes the callers get back in onActivityResult. REQUEST_CODE is 1: Topup_Plan_Activity
    // checks request 1 for the login it started with it.
    public static int REQUEST_CODE = 1;
    // HomeRootActivity and Recharge_Activity read the result of a login they started with it under request 1.
    public static int defaultRequestCode = 1;
    public static int requestCode = 4002;
    public static int addMoneyRequestCode = 4003;
    public static int REQUEST_CODE_CASH_IN = 4004;
    public static int REQUEST_CODE_DEFAULT = 4005;
    public static int SUCCESS_CODE = 4006;
    public static int reLoginMode = 4007;
    public static int cashInRequestCode = 4008;
    public static int requestCodeUpgrade = 4009;
    public static int loginRequestMode = 4010;
    public static int REQUEST_CASH_IN = 4011;
    public static int REQUEST_CODE_NAVIGATION = 4012;
    public static int REQUEST_CODE_SEND_TO_BANK = 4013;
    public static int requestCodeAddMoney = 4014;
    public static int loginSource = 4015;
    public static int LOGIN_MODE = 4016;
    public static int LOGIN_SOURCE = 4017;
    public static int screenFlag = 4018;
    public static int LOGIN_TYPE = 4019;
    public static int REQUEST_CODE_UNION_PAY = 4020;
    public static int requestCodeMain = 4021;

    /**
     * launch, launchForResult, startForResult and openScreen all delegate unchanged to
     * startLoginActivity, so they behave identically.
     */
    public void launch(int loginType, int requestCode) {
        startLoginActivity(loginType, requestCode);
    }

    public void launchForResult(int loginType, int requestCode) {
        startLoginActivity(loginType, requestCode);
    }

    public void startForResult(int loginType, int requestCode) {
        startLoginActivity(loginType, requestCode);
    }

    public void openScreen(int loginType, int requestCode) {
        startLoginActivity(loginType, requestCode);
    }

    /**
     * Both phone helpers delegate unchanged to formatMobileNumber.
     */
    public String formatPhoneNumber(String mobileNumber) {
        return formatMobileNumber(mobileNumber);
    }

    public String toLocalNumber(String mobileNumber) {
        return formatMobileNumber(mobileNumber);
    }

    /**
     * The id must resolve inside view, or findViewById returns null and the call throws.
     */
    public boolean isButtonEnabled(int id, View view) {
        return view.findViewById(id).isEnabled();
    }

    /** A disabled button is also dimmed. */
    public void disableButton(int id, View view) {
        view.findViewById(id).setEnabled(false);
        view.findViewById(id).setAlpha(0.5f);
    }

    /**
     * Restores full opacity, undoing the 0.5 alpha set by disableButton.
     */
    public void enableButton(int id, View view) {
        view.findViewById(id).setEnabled(true);
        view.findViewById(id).setAlpha(1f);
    }
}
