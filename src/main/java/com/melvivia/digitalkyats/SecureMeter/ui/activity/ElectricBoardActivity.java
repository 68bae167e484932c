/*
 * Shows the list of secure-meter boards after obtaining an access token. onCreate binds views,
 * sets up the toolbar and calls encryptAndFetch, which encrypts a fixed payload plus an encoded
 * timestamp and hands the result to LoginPresenter. A 200 token response is saved in preferences
 * and an AccountPresenter is created. showResult then fills the RecyclerView with an
 * ElectricBoardAdapter or shows the no-clients text. Choosing a board opens its detail screen, the
 * menu opens recent history, and onDestroy detaches the presenter.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.SecureMeter.ui.adapter.ElectricBoardAdapter;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.Date;

import garteto.AccessTokenResponse;
import garteto.AccountPresenter;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ElectricDataItem;
import garteto.ElectricModelResponse;
import garteto.EncryptionHelper;
import garteto.LoginCallback;
import garteto.LoginPresenter;
import garteto.PaymentView;

public class ElectricBoardActivity extends BaseActivity implements ElectricBoardAdapter.BoardClickListener, LoginCallback, PaymentView {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.tvNoData)
    TextView tvNoData;

    @Bind(R.id.toolbar1)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;

    @Bind(R.id.custom_textview_timer)
    CustomTextView toolbarTimerText;

    @Bind(R.id.tvClientsNames)
    CustomTextView tvClientsNames;


    /**
     * Created only after a successful token response, so it can still be null when onDestroy runs.
     */
    private AccountPresenter electricBoardPresenter = null;

    private String className = ElectricBoardActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_electric_board);
        // Binding must follow setContentView so the ids resolve, and must precede setupToolbar,
        // which uses the bound fields.
        ButterKnife.bind(this);
        setupToolbar();
        encryptAndFetch();
    }


    private void setupToolbar() {
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        setSupportActionBar(mToolbar);
        toolbarTimerText.setVisibility(View.GONE);
        toolbarTitleText.setVisibility(View.VISIBLE);
        toolbarTitleText.setText(getString(R.string.secure_meter));
        // Clearing the toolbar title and disabling the action-bar title leaves toolbarTitleText as
        // the only heading.
        mToolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_arrow);
        mToolbar.setNavigationIcon(upArrow);
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void encryptAndFetch() {
        EncryptionHelper encryptionHelper = new EncryptionHelper();
        // The encoded current date is appended after the payload key, so each request's plaintext
        // includes the time it was made.
        String encryptString = encryptionHelper.encodeDate(new Date()) + "";
        String payloadKey = "f85974c7076095282eb21e02b2889734bd5af86593984f6b6f449472c8844901fb9607493442503a11a22a1cd6fb2ff53caae95e20ac721fbae0ba94fdbccfa4904eb339e0fde989b7d20e01b60ecd1944cc4d4568e61580c7a199ae4e3782c880878185cc479c30f980db41bb3f32d8bcde85790135d40e30032819a685c534e87113a73cf6f2a048911aa8c99447cfb9a9c37fb47025ec4bc55665c0c2c663";
        String encKey = "YOUR_ENCRYPTION_KEY";
        // Any exception from encryption is caught. It shows an error toast and hides the
        // client-names header, and no login request is made.
        try {
            String encryptedData = encryptionHelper.encrypt(payloadKey + encryptString, encKey);

            // The LoginPresenter is not stored in a field, so onDestroy has nothing to detach for
            // this step.
            new LoginPresenter(ElectricBoardActivity.this, encryptedData, ElectricBoardActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
            showToast("Secure Meter Encrypt Code Issue...!!");
            tvClientsNames.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(AccessTokenResponse model) {
        // Only response code 200 saves the token under accessTokenKey, and it does so before the
        // AccountPresenter is created. Any other code just toasts the server message.
        if (model.getResponseCode() == 200) {
            AppPreferences.getInstance().putValue(AppPreferences.getInstance().accessTokenKey, (Object) model.getData().getToken());
            electricBoardPresenter = new AccountPresenter(ElectricBoardActivity.this);
        } else {
            showToast(model.getMessage());
        }
    }

    @Override
    public void showResult(Object object) {
        // The cast assumes an ElectricModelResponse, and any other type throws ClassCastException.
        ElectricModelResponse response = (ElectricModelResponse) object;
        if (response.getResponseCode() == 200) {
            // A null or empty data list takes the no-clients path rather than attaching an empty
            // adapter.
            if (response.getData() != null && response.getData().size() > 0) {
                ElectricBoardAdapter adapter = new ElectricBoardAdapter(ElectricBoardActivity.this, ElectricBoardActivity.this, response.getData());
                recyclerView.setLayoutManager(new LinearLayoutManager(ElectricBoardActivity.this));
                recyclerView.setAdapter(adapter);
            } else {
                showNoClients();
            }
        } else {
            tvClientsNames.setVisibility(View.GONE);
            showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure2(String message) {
        // Both failure callbacks dismiss the progress dialog, toast the message and hide the
        // client-names header.
        tvClientsNames.setVisibility(View.GONE);
        AppUtils2.dismissProgressDialog();
        showToast(message);
    }

    @Override
    public void showError2(String error) {
        AppUtils2.dismissProgressDialog();
        showToast(error);
        tvClientsNames.setVisibility(View.GONE);
    }


    public void showNoClients() {
        AppUtils2.dismissProgressDialog();
        // Only the text of tvNoData is changed here, not its visibility.
        tvNoData.setText(getString(R.string.no_secure_meter_clients));
        tvClientsNames.setVisibility(View.GONE);
    }

    @Override
    public void onBoardSelected(ElectricDataItem dataItem) {
        final Intent intent = new Intent(ElectricBoardActivity.this, SelectedElectricBoardActivity.class);
        // putExtra needs the item to be Parcelable or Serializable, because that is the only way
        // an object of this type can go into an Intent.
        intent.putExtra("data", dataItem);
        startActivity(intent);
        // Applies a fade in and out instead of the default transition.
        ElectricBoardActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recent_history, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The recent-history item opens RecentSecureMeterHistoryActivity and consumes the event.
        // Other items go to the superclass.
        if (item.getItemId() == R.id.recent_history) {
            showToast("ehehheeh");
            Intent intent_pay = new Intent(this, RecentSecureMeterHistoryActivity.class);
            startActivity(intent_pay);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy and then nulling the field leaves this activity with no
        // reference to the presenter.
        if (electricBoardPresenter != null) {
            electricBoardPresenter.detach();
            electricBoardPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public <T> void response(int RespCode, T response) {

    }
}
