/*
 * Hosts a multi-step bonus-point purchase flow in one fragment container, starting with
 * RedeemPointFragment and moving forward as fragments call openFragment through the FragmentHost
 * interface. The back stack drives navigation: back, or the toolbar arrow, finishes the activity
 * on the first or receipt screen and pops one step anywhere else. Each back-stack change reruns
 * onResume on the visible fragment so it can refresh the shared toolbar title through setTitle.
 * The public fields and setters hold data the fragments can share, and results from started
 * activities are forwarded to the fragment on screen.
 */
package com.melvivia.digitalkyats.reedampoint;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.reedampoint.fragments.confirmation.RedeemConfirmationFragment;
import com.melvivia.digitalkyats.reedampoint.fragments.receipt.RedeemReceiptFragment;
import com.melvivia.digitalkyats.reedampoint.fragments.reedampoint.RedeemPointFragment;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.List;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.FragmentHost;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import garteto.RedeemOffer;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;

public class BonusPointPurchaseMainActivity extends BaseActivity implements DualClickListener, FragmentHost, FragmentManager.OnBackStackChangedListener {

    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
    @Bind(R.id.toolbar1)
    Toolbar toolbar;
    @Bind(R.id.toolbar_container)
    FrameLayout toolbarContainer;
    @Bind(R.id.app_bar_reedam)
    AppBarLayout appBarReedam;
    @Bind(R.id.fragment_reedam)
    FrameLayout fragmentReedam;


    /**
     * Public state for the flow's fragments; redeemData and reloadRequired also have setters, and
     * nothing in this class reads these fields itself.
     */
    public List<RedeemOffer> redeemItems;
    public RedeemOffer redeemData;
    public boolean reloadRequired=false;
    public boolean finishing=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reedam_point_main);
        // Binding must come before showInitialFragment, because setupToolbar uses the toolbar
        // fields.
        ButterKnife.bind(this);
        showInitialFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public <T> void response(int id, T data) {

    }

    private void showInitialFragment() {

        setupToolbar();
        // The first fragment is also added to the back stack, so the stack is never empty while it
        // shows. onBackPressed therefore finishes the activity on this screen instead of letting a
        // pop leave the container empty.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_reedam, new RedeemPointFragment(), RedeemPointFragment.class.getName()).addToBackStack(RedeemPointFragment.class.getName()).commit();
        // commit only schedules the transaction, so this listener is already registered when the
        // initial entry is added.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    private void setupToolbar(){

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbarTitleText.setText(getString(R.string.bonus_points_buy));

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.tabIndicatorColor_color));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                // The arrow takes the same path as the system back button.
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_reedam);

            // The start screen and the receipt screen both close the whole activity, so back never
            // leads from a receipt to the confirmation step. Any other screen pops one back-stack
            // entry.
            if (fragment instanceof RedeemPointFragment || fragment instanceof RedeemReceiptFragment){

                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else{

                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
    }

    @Override
    public <T> void onFirstClickListener(T data, int position) {

        // 12 is the position that showNoBalanceDialog stores in the dialog's arguments. This
        // branch opens CashInHomeActivity for adding money, but only when a network connection is
        // available.
        if (position==12){

            if (AppUtils2.isNetworkConnected(BonusPointPurchaseMainActivity.this)){

                Intent intent = new Intent(getApplicationContext(), CashInHomeActivity.class);
                intent.putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
                // The result comes back through onActivityResult, which forwards it to the
                // fragment on screen.
                startActivityForResult(intent,ScreenHelper.addMoneyRequestCode);
            }else {

                showToast(R.string.no_internet);
            }

        }

    }

    @Override
    public <T> void onSecondClickListener(T data, int id) {

    }

    @Override
    public void setTitle(CharSequence title) {

        // With single-line text, the selected state lets a long title scroll when the view's
        // ellipsize is set to marquee.
        toolbarTitleText.setSelected(true);
        toolbarTitleText.setSingleLine(true);
        toolbarTitleText.setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Opens fragment as the next step. If a fragment of the same class is already on the back
     * stack, it returns to that earlier entry and discards the new instance. The class name serves
     * as both the tag and the back-stack name, and new entries slide in from the right and reverse
     * on pop.
     */
    @Override
    public void openFragment(Fragment fragment, int animEnter, int animExit) {

        FragmentTransaction ft;
        ft = getSupportFragmentManager().beginTransaction();

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(fragment.getClass().getName()) != null) {
            // Example: with the stack RedeemPointFragment, RedeemConfirmationFragment,
            // RedeemReceiptFragment and a new RedeemConfirmationFragment, position comes back as
            // 2. Entry 2 and everything above it are popped, so the existing confirmation screen
            // is on top again. If the only match is the top entry, position is -1 and nothing
            // changes.
            int position = findFragmentPosition(fm, fragment.getClass().getName());
            if (position != -1) {
                if (fm.getBackStackEntryCount() > position) {
                    // flag 1 pops the matched entry as well
                    fm.popBackStack(fm.getBackStackEntryAt(position).getId(), 1);
                }
            }
        } else {
            ft.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right).replace(R.id.fragment_reedam, fragment, fragment.getClass().getName()).addToBackStack(fragment.getClass().getName()).commit();
        }
    }

    /**
     * Returns the index just above the first back-stack entry named fname, which is the first
     * entry to pop. The top entry is never searched, so a match only there yields -1, as does no
     * match at all.
     */
    private int findFragmentPosition(FragmentManager fm, String fname) {
        int pos;
        for (pos = 0; pos < fm.getBackStackEntryCount() - 1; pos++)
            if (fname.equals(fm.getBackStackEntryAt(pos).getName())) {
                return pos + 1;
            }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_reedam);

        // Only these two fragments receive forwarded results; a result that arrives while another
        // fragment is shown is not passed on.
        if (fragment instanceof RedeemPointFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }else if (fragment instanceof RedeemConfirmationFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackStackChanged() {

        // The fragment now in the container reruns its onResume work, such as setting the toolbar
        // title. This call can come in addition to the framework's own onResume.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_reedam);

        if (fragment != null)
            fragment.onResume();
    }

    public void setRedeemData(RedeemOffer redeemData) {
        this.redeemData = redeemData;
    }

    public void setReloadRequired(boolean reloadRequired) {
        this.reloadRequired = reloadRequired;
    }

    /**
     * Shows the insufficient-balance dialog, tagged "ContinueDialog". The position 12 in its
     * arguments matches the add-money branch of onFirstClickListener.
     */
    public void showNoBalanceDialog() {

        DialogFragment dialog;

        dialog = new CommonDialogs();

        String message = getString(R.string.no_balance_msg);

        DialogRequest dialogData = new DialogRequest(message, getString(R.string.no_balance),
                true,
                R.drawable.insufficient_balance,
                true,
                true,
                true,
                true,
                false,
                getString(R.string.add_money),
                getString(R.string.oks_agent));


        Bundle arg = new Bundle();
        arg.putInt(AppConstants2.Position, 12);
        arg.putSerializable(AppConstants2.Requested, dialogData);

        dialog.setArguments(arg);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "ContinueDialog");
    }

    public void hideNavigationIcon(){

        // Removes the back arrow from the toolbar; nothing in this class sets it again.
        toolbar.setNavigationIcon(null);
    }
}
