/*
 * Shows a confirmation screen for a kickback payment built from intent extras, and sends the
 * payment when the user taps send. onCreate binds the views, fills them from the intent and wires
 * the buttons. The send listener checks airplane mode and the network, then submitKickBack posts
 * the request, and a zero result code is parsed into a TransationModel and passed through
 * response() to openSuccessScreen. A receiver registered between onResume and onPause takes
 * session broadcasts: it shows a countdown in the timer views and, on expiry, clears the stored
 * token and opens a blocking session dialog, whose field onBackPressed also reads.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiService;
import okhttp3.ResponseBody;
import garteto.RequestCallback;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KickBackConfirmation extends BaseActivity implements RequestCallback
{
    private CustomTextView receiverNameView;
    private CustomTextView amountView;
    private CustomTextView commentView;
    private CustomTextView nameView, remarkTitleView;
    CustomButton sendButton;
    Dialog dialog;
    String countdown = "";
    private TransationModel transactionModel;
    private String mobileNumber = "";
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted send tap, which the click
     * listener compares against.
     */
    private long lastClickTime = 0L;
    @Bind(R.id.feedback_timer_conformation)
    RelativeLayout mLayoutTimer;

    @Bind(R.id.conformation_tv_timer)
    TextView mTimerTime;

    @Bind(R.id.conformation_tv_timer_label)
    TextView mTimerTimeLabel;
    /**
     * Set to true when an expiry broadcast arrives, and reset to false in onPause.
     */
    private Boolean sessionExpired = false;
    /**
     * Handles session broadcasts. An expire extra of true logs the session out, any other expire
     * value makes it read the countdown extra, and broadcasts with no expire extra are ignored.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("expire")) {
                if (intent.getBooleanExtra("expire", false)) {
                    // Clearing the stored token means a later submitKickBack sends an empty
                    // securetoken, since it reads the same key.
                    AppPreferences.getInstance().putValue("token", (Object) "");
                    sessionExpired = true;
                    // Emptied so that the countdown display below is skipped after expiry.
                    countdown = "";
                    mLayoutTimer.setVisibility(8);
                    showSessionDialog(getResources().getString(R.string.seesionalert1));
                }
                else {
                    countdown = intent.getStringExtra("countdown");
                }

                if (!countdown.equals("")) {
                    mLayoutTimer.setVisibility(View.VISIBLE);
                    mTimerTime.setText(countdown);
                    // The colon is removed and the digits are read as one number, so only a very
                    // small remaining time turns red. For example 00:09 becomes 0009, which is 9
                    // and red, while 01:05 becomes 105, which is not red.
                    if (countdown.contains(":")) {
                        countdown = countdown.replace(":", "");
                        if (Integer.parseInt(countdown) < 10) {
                            mTimerTime.setTextColor(getResources().getColor(R.color.red));
                            mTimerTimeLabel.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                }
            }
        }
    };

    /**
     * Order matters here. setContentView must run before ButterKnife.bind and bindViews, which
     * look views up in the inflated layout, and bindViews must run before setSendButtonListener
     * because it assigns sendButton. The dialog is created last so that showSessionDialog always
     * has one to dismiss.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setCustomActionBar();
        buttonLogout.setVisibility(View.GONE);
        this.setContentView(R.layout.activity_kick_back_confirmation);
        ButterKnife.bind(this);
        this.bindViews();
        Log.e("*********  ", " ------------------" + this.commentView.getText().toString().trim());
        this.setBackButtonListener();
        this.setSendButtonListener();
        this.transferkickbackHeader();
        this.dialog = new Dialog(this);
    }

    private void transferkickbackHeader()
    {
        mTitleOfHeader.setText(getResources().getString(R.string.transfer_to_kickback));
    }

    private void setBackButtonListener()
    {
        this.backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    private void setSendButtonListener()
    {
        this.sendButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Ignore repeated taps within four seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 4000)
                {
                    return;
                }
                // The tap time is stored before the airplane-mode and network checks, so even a
                // rejected tap blocks further taps for the next four seconds.
                lastClickTime = SystemClock.elapsedRealtime();
                if (!BaseActivity.isAirplaneModeOn(KickBackConfirmation.this))
                {
                    if (AppUtils2.isNetworkConnected(KickBackConfirmation.this))
                    {
                        // The amount is read back from the formatted display, with grouping commas
                        // and the MMK label removed, so "1,500" gives "1500". The result is not
                        // trimmed, so any spacing around the label stays.
                        KickBackConfirmation.this.submitKickBack(KickBackConfirmation.this.mobileNumber, KickBackConfirmation.this.amountView.getText().toString().replace(",", "").replace("MMK", ""), KickBackConfirmation.this.commentView.getText().toString().trim());
                    }
                    else
                    {
                        KickBackConfirmation.this.showToast(R.string.no_internet);
                    }
                }
                else
                {
                    KickBackConfirmation.this.showToast(KickBackConfirmation.this.getString(R.string.aeroplane_mode_msg));
                }
            }
        });
    }

    /**
     * Posts the kickback as request code 11053, with the stored agent mobile number, PIN and
     * session token alongside the destination, amount and encoded comment. The reply is handled
     * only while the progress dialog is still showing. A 200 reply whose body holds a zero result
     * code goes to response(), and a non-200 reply or any exception goes to requestFailure. A 200
     * reply with any other result code only closes the progress dialog.
     */
    private void submitKickBack(String phone, String amount, String comment)
    {
        AppUtils2.showProgressDialog((Context) KickBackConfirmation.this, KickBackConfirmation.this.getString(R.string.wait));
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        bundle.putString("pin", AppPreferences.getInstance().getPin(getApplicationContext()));
        bundle.putString("destination", phone);
        bundle.putString("amount", "" + amount);
        bundle.putString("comments", AppUtils2.encodeComment(comment));
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        RetrofitClients.createBfRetrofit().create(ApiService.class)
                .postUrlOutcome(11053, ApiJsonHelper.buildRequest(kickbackUrl + ";requesttype=PAYTOKICKBACK", bundle))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                    {
                        try {
                            if (AppUtils2.isProgressShowing(getApplicationContext())) {
                                AppUtils2.dismissProgressDialog();
                                if (response.code() == 200) {
                                    String result = new String(response.body().bytes(), "UTF-8");
                                    // Matches the literal tag <resultcode>0</resultcode> in the
                                    // raw reply text. The body is read once as UTF-8, and that
                                    // same string is then parsed into the TransationModel.
                                    if (result.contains("<resultcode>" + 0 + "</resultcode>")) {
                                        TransationModel msgList = new TransationModel(result);
                                        KickBackConfirmation.this.response(11053, msgList);
                                    }
                                } else {
                                    KickBackConfirmation.this.requestFailure(11053, null);
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            KickBackConfirmation.this.requestFailure(11053, e);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t)
                    {
                        // A transport failure only closes the progress dialog, with no toast and
                        // no call to requestFailure.
                        t.printStackTrace();
                        if (AppUtils2.isProgressShowing(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Finds the plain views by id and fills them from optional intent extras. Each extra is
     * applied only when it is present, so a missing one leaves the layout's own text or
     * visibility.
     */
    private void bindViews()
    {
        receiverNameView = findViewById(R.id.confirmation_Screen_kickback_textview_receiverName_add);
        amountView = findViewById(R.id.confirmation_Screen_textview_kickback_transationType_Amountadd);
        commentView = findViewById(R.id.confirmation_Screen_textview_kickback_transationType_CommentAdd);
        nameView = findViewById(R.id.confirmation_Screen_kickback_textview_nameadd);
        remarkTitleView = findViewById(R.id.remarktitle);
        sendButton = findViewById(R.id.new_send_money_submit_button);
        Intent intent = this.getIntent();
        if (intent != null)
        {
            if (intent.hasExtra("amount"))
            {
                String amount = intent.getStringExtra("amount");
                // Strips leading zeros but keeps a lone zero, so "00500" becomes "500" and "000"
                // becomes "0". The lookahead stops the match from taking the final character.
                amount = amount.replaceFirst("^0+(?!$)", "");
                amount = AppUtils2.formatNumberWithCommas(amount);
                this.amountView.setText(AppUtils2.formatMmkAmount(this.amountView.getTextSize(), amount, 0));
            }
            if (intent.hasExtra("number"))
            {
                this.receiverNameView.setText(intent.getStringExtra("number"));
            }
            if (intent.hasExtra("name"))
            {
                // A name that equals the Unknown string in any case, or an empty name, is shown
                // with the unknown string instead.
                if (intent.getStringExtra("name").equalsIgnoreCase(getResources().getString(R.string.Unknown)) || intent.getStringExtra("name").isEmpty())
                {
                    this.nameView.setText(getResources().getString(R.string.unknown));
                }
                else
                {
                    this.nameView.setText(intent.getStringExtra("name"));
                }
            }
            if (intent.hasExtra("comment"))
            {
                // A comment that is blank after trimming hides both the remark title and the
                // comment view.
                if (intent.getStringExtra("comment").trim().equals(""))
                {
                    this.remarkTitleView.setVisibility(View.GONE);
                    this.commentView.setVisibility(View.GONE);
                }
                else
                {
                    this.remarkTitleView.setVisibility(View.VISIBLE);
                    this.commentView.setVisibility(View.VISIBLE);
                    this.commentView.setText(intent.getStringExtra("comment"));
                }
            }
            if (intent.hasExtra("MOBILENO"))
            {
                this.mobileNumber = intent.getStringExtra("MOBILENO");
                // The receiver view shows the number as given and overrides any "number" extra.
                // Only the stored mobileNumber sent with the request gets the 00 form, so +12345
                // is displayed while 0012345 is sent.
                this.receiverNameView.setText(this.mobileNumber);
                // Convert the international "+" prefix to "00"
                if (this.mobileNumber.startsWith("+"))
                {
                    this.mobileNumber = "00" + this.mobileNumber.substring(1);
                }
            }
        }
    }

    /**
     * Reached from the success path of submitKickBack. Only request code 11053 is handled, and its
     * payload is cast to TransationModel.
     */
    public <T> void response(int requestCode, T response)
    {
        if (requestCode == 11053) {
            this.openSuccessScreen((TransationModel)response);
        }
    }

    private void openSuccessScreen(TransationModel response)
    {
        // TRANSCATON_TYPE is static on BaseActivity, so this value stays visible to the success
        // screen and to any other activity that reads it.
        BaseActivity.TRANSCATON_TYPE = "KICKBACKTRANSFER";
        this.transactionModel = response;
        Intent intent = new Intent(this, TransactionSucessFull.class);
        intent.putExtra("MODEL", this.transactionModel);
        // IS_COMMENT is added only when the returned model's comments are non-empty, and no false
        // value is ever put.
        if (!this.transactionModel.getComments().equals("")) {
            intent.putExtra("IS_COMMENT", true);
        }
        intent.putExtra("TYPE_ID", 101);
        this.transactionModel.getNewamount();
        if (this.nameView.getText().toString().length() == 0) {
            intent.putExtra("NAME", "UNKNOWN");
        }
        else {
            intent.putExtra("NAME", this.nameView.getText().toString());
        }
        // The activity is not finished, so it remains on the back stack under the success screen.
        this.startActivity(intent);
    }


    /**
     * Replaces the activity dialog with a fresh one. It cannot be cancelled, so OK is the only way out, and OK
     * returns to NewHomeScreen with CLEAR_TOP.
     */
    public void showSessionDialog(String message) {
        // The previous dialog is dismissed first so that the field only ever points at the dialog
        // on screen, which onBackPressed relies on.
        this.dialog.dismiss();
        this.dialog = new Dialog(this);
        this.dialog.getWindow()
                .setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been set.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.custom_dailog);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        CustomTextView message1 = (CustomTextView) this.dialog
                .findViewById(R.id.dialog_editext);

        CustomTextView alertSucFail = (CustomTextView) this.dialog
                .findViewById(R.id.tv_title);
        // The title is hidden here and the cancel button below, leaving the message, the icon and
        // OK.
        alertSucFail.setVisibility(View.GONE);

        CustomButton yes = (CustomButton) this.dialog
                .findViewById(R.id.tv_ok);

        CustomButton no = (CustomButton) this.dialog
                .findViewById(R.id.tv_cancel);
        no.setVisibility(View.GONE);
        ImageView image = (ImageView) this.dialog
                .findViewById(R.id.alert);
        image.setImageResource(R.drawable.flat_icon_logout);
        LinearLayout mainLayout = (LinearLayout) this.dialog
                .findViewById(R.id.mainLayout);

        message1.setText(message);
        message1.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        // A message containing the personal-account text is shown differently. The dialog becomes
        // cancelable, OK is hidden and the message is drawn in white on another background, so
        // only back or a cancel closes it.
        if (message.contains(getString(R.string.personal_account_text))) {
            this.dialog.setCancelable(true);
            yes.setVisibility(View.GONE);
            message1.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent samt =new Intent(KickBackConfirmation.this, NewHomeScreen.class);
                // If a NewHomeScreen is already in the task, CLEAR_TOP finishes the activities
                // above it, this one included, instead of stacking another home screen on top.
                samt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                KickBackConfirmation.this.startActivity(samt);
            }
        });

        this.dialog.show();

    }
    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens only while the activity is resumed, and this registration pairs
        // with the unregistration in onPause.
        registerReceiver(sessionReceiver, new IntentFilter("OKdollar_Session"));
        if (sessionExpired) {
            showSessionDialog(getResources().getString(R.string.seesionalert1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(sessionReceiver);
        sessionExpired = false;
    }

    @Override
    public void onStop() {
        try {
            // onPause normally unregisters the receiver first, so this second call throws
            // IllegalArgumentException, which is swallowed here.
            unregisterReceiver(sessionReceiver);
        } catch (Exception e) {
        }
        super.onStop();
    }


    public <T> void requestFailure(int requestCode, T response)
    {
        // Every failure shows the same server-down toast, whatever the request code or error.
        this.showToast(R.string.server_down);
    }

    public void requestInternetIssue(int requestCode)
    {
        this.showToast(R.string.opps_msg);
    }

    public <T> void requestSuccess(int requestCode, T response)
    {
    }

    public void onBackPressed() {
        // Back leaves the screen only when the dialog exists and is not showing.
        if(dialog!=null&&!dialog.isShowing())
            super.onBackPressed();
    }
}
