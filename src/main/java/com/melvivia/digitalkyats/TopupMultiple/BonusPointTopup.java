/*
 * Hosts a bonus-point top-up flow whose plan, confirmation and receipt fragments take turns in
 * frame_container, with the plan fragment added first in onCreate. Intent extras are copied into
 * public fields before the toolbar is built, because the toolbar shows the operator name and
 * colour. A back-stack listener retitles and recolours the toolbar for whichever fragment is now
 * on screen. Back finishes the activity from the plan, goes home from the receipt, and pops one
 * step anywhere else. Fragment switching goes through showFragment, and a rating from the rating
 * dialog is passed on to the receipt.
 */
package com.melvivia.digitalkyats.TopupMultiple;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.BonusPointReceiptFragment;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.BonusPointTopupConfirmation;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.BonusPointTopupPlanFragment;
import com.melvivia.digitalkyats.TopupMultiple.Model.BuyRedeemPointsModel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.RatingDialogFragment;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.fragment.app.FragmentManager;
import garteto.FragmentNavigator;
import androidx.fragment.app.FragmentTransaction;
import garteto.Refreshable;
import garteto.ValueListener;

public class BonusPointTopup extends AppCompatActivity implements RatingDialogFragment.FeedbackRatingListener , FragmentNavigator,FragmentManager.OnBackStackChangedListener {

    /**
     * The empty-string defaults only last until readIntentExtras runs, because a missing string
     * extra comes back as null and replaces them.
     */
    public String operatorName ="" ;
    /**
     * -1 stands for "no colour given". It is both the extra's default and the value setupToolbar
     * checks before tinting.
     */
    public int operatorColor = -1;
    public String customerName="" ;
    public String phoneNumber="" ;
    public String earningPoints="";
    public ArrayList<BuyRedeemPointsModel> denominations ;
    /**
     * Kept as a reference so onBackPressed can tell when the first screen is showing.
     */
    Fragment planFragment;
    private Toolbar toolbar ;
    private CustomTextView headingText ;
    private CustomTextView operatorText ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_point_topup);
        readIntentExtras();
        planFragment = BonusPointTopupPlanFragment.newInstance();
        // The plan fragment also goes on the back stack, so the system back behaviour alone would
        // pop it and leave an empty container. onBackPressed therefore finishes the activity at
        // that point.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,planFragment,planFragment.getClass().getSimpleName()).addToBackStack(planFragment.getClass().getName()).commit();
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        setupToolbar();

    }

    /**
     * Runs before setupToolbar, which reads operatorName and operatorColor.
     */
    private void readIntentExtras(){
        if (getIntent() != null){
            operatorName = getIntent().getStringExtra("operator");
            operatorColor = getIntent().getIntExtra("operator_color",-1);
            phoneNumber  = getIntent().getStringExtra("phone_no");
            customerName = getIntent().getStringExtra("name");
            earningPoints = getIntent().getStringExtra("earning_points");
            // This is an unchecked cast of the serializable extra, and it is null when the extra
            // is absent.
            denominations = (ArrayList<BuyRedeemPointsModel>) getIntent().getSerializableExtra("denomation");
        }
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar_topup);
        headingText = findViewById(R.id.toolbar_heading);
        operatorText = findViewById(R.id.toolbar_operator);
        headingText.setText(getString(R.string.topup__bonus_other));
        headingText.setSingleLine();
        headingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        operatorText.setText(operatorName);
        headingText.setSingleLine();
        headingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        if(operatorColor != -1) {
            toolbar.setBackgroundColor(operatorColor);
            // Window.setStatusBarColor exists only from API 21, so older devices keep their
            // default status bar colour.
            if(Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(operatorColor);
            }
        }

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The navigation arrow goes through onBackPressed, so it follows the same plan/receipt/pop
        // rules as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * method to display a fragment
     */
    @Override
    public void showFragment(Fragment fragment, int enterAnimationId, int exitAnimationId, int popEnterAnimationId, int popExitAnimationId, Boolean popIfExists, Boolean addToBackStack) {
        // Fragments are tagged and named on the back stack by their full class name, which is the
        // key for both findFragmentByTag and findFragmentIndex.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existingFragment = manager.findFragmentByTag(fragment.getClass().getName());
        // When an instance of the same class already exists, the stack is popped back to it. The
        // passed fragment and the animations are not used in that case, and the new transaction is
        // never committed.
        if (popIfExists && existingFragment != null) {
            int index = findFragmentIndex(manager, fragment.getClass().getName());
            if (index != -1 && manager.getBackStackEntryCount() > index) {
                // 1 pops inclusively
                manager.popBackStack(manager.getBackStackEntryAt(index).getId(), 1);
            }
        } else {
            // Custom animations are set only when an exit animation is given, so passing 0 keeps
            // the default transition.
            if (exitAnimationId != 0) {
                transaction.setCustomAnimations(enterAnimationId, exitAnimationId, popEnterAnimationId, popExitAnimationId);
            }
            transaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getName());
            }
            transaction.commit();
        }
    }


    /**
     * This method find fragment index
     */
    public int findFragmentIndex(FragmentManager manager, String nameOfClass) {
        // Every entry except the topmost is scanned. At the first entry whose name matches, the
        // position after it is returned, so an inclusive pop from there leaves the match on top.
        // For example, with [Plan, Confirm, Receipt] and Plan's name, it returns 1, and the pop
        // removes Confirm and Receipt. With no match it returns -1.
        for (int i = 0; i < manager.getBackStackEntryCount() - 1; i++) {
            if (TextUtils.equals(nameOfClass, manager.getBackStackEntryAt(i).getName())) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the result of a login started with this request code. The on-screen fragment
        // reloads only if the user is now logged in and the fragment implements Refreshable.
        if (requestCode == 10048) {
            if (AppUtils2.isLoggedIn()) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                if(fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
        }
    }
    @Override
    public void setTitle(CharSequence title) {
        // The toolbar title is blanked in setupToolbar, so titles are shown through the custom
        // heading view.
        super.setTitle(title);
        headingText.setText(title);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if(fragment == planFragment){
            finish();
        }else if (fragment instanceof BonusPointReceiptFragment){
            // From the receipt, back opens the home screen instead of returning to the
            // confirmation.
            startHomeScreen();
        }else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }

    public void startHomeScreen() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BonusPointTopup.this, NewHomeScreen.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing home screen in the task is brought
                // forward and the activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        thread.start();
    }

    public void startLoginActivity(int requestCode) {
        Intent intent = new Intent(this, OKLoginActivity.class);
        // The login screen gets the bonus-top-up source, the login flag, the stored mobile number
        // (empty if none is stored) and the stored code. Its result comes back to onActivityResult
        // with the given requestCode.
        intent.putExtra(AppConstants2.EXTRA_LOGIN_FROM, AppConstants2.LOGIN_FROM_BONUS_TOPUP);
        intent.putExtra(AppConstants2.EXTRA_LOGIN_FLAG, true);
        intent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getCode(this));
        intent.putExtra("SECURELOGIN", 26);
        startActivityForResult(intent, requestCode);

    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The receipt gets a distinct look: no operator text, a receipt heading, different colours
        // and no navigation icon, so only the back key leaves it.
        if (fragment instanceof BonusPointReceiptFragment){
            operatorText.setText("");
            headingText.setText(getString(R.string.str_receipt));
            headingText.setTextColor(getResources().getColor(R.color.AppColor_blue));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dark_yellow));
            toolbar.setNavigationIcon(null);
            if(Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.dark_yellow));
            }
        }else if (fragment instanceof BonusPointTopupConfirmation){
            headingText.setText(getString(R.string.pay_confirmation));
            operatorText.setText("");
        }else if (fragment instanceof  BonusPointTopupPlanFragment){
            headingText.setText(getString(R.string.topup__bonus_other));
            // The plan fragment's onResume is called directly so it refreshes when it becomes
            // visible again after a pop.
            fragment.onResume();
            operatorText.setText(operatorName);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof BonusPointTopupPlanFragment){
            fragment.onResume();
        }

    }

    @Override
    public void feedbackRatingChanged(float rating, String feedback) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The rating is delivered only while the receipt is on screen. The receipt is cast to
        // ValueListener to receive it.
        if (fragment instanceof BonusPointReceiptFragment){
            ((ValueListener)fragment).onValueChanged(rating,feedback);
        }
    }
}
