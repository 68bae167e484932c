package com.melvivia.digitalkyats.helpSupport.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.helpSupport.fragments.ContactUsFragment;
import com.melvivia.digitalkyats.helpSupport.fragments.HelpFaqFragment;
import com.melvivia.digitalkyats.helpSupport.fragments.HelpSupportFragment;
import com.melvivia.digitalkyats.helpSupport.fragments.HelpSupportGridFragment;
import com.melvivia.digitalkyats.helpSupport.fragments.HelpSupportQueryFragment;
import com.melvivia.digitalkyats.helpSupport.fragments.MyQueryHelpFragment;
import com.melvivia.digitalkyats.helpSupport.fragments.QueryForm;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;

import garteto.IssueCategoryListResponse;
import garteto.ScreenActions;

/**
 * Help and support host. The menu (HelpSupportFragment) leads to the issue categories, the FAQ
 * tags and contact-us; a category opens the query form. Started with "screenName" (the help
 * bubble) it opens the categories and the one matching that screen; started with "id" (the
 * CloseTicket push) it opens contact-us with that ticket, whose details ask to confirm and rate it.
 */
public class HelpSupportActivity extends BaseActivity implements ScreenActions {

    /**
     * "" opens nothing by itself; the calling screen's name makes HelpSupportGridFragment open its
     * category, after which it is "finish" and the activity closes when the categories show again.
     */
    public static String currentScreenKey = "";

    private CustomTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_support);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        toolbarTitle = findViewById(R.id.toolbar_title_text);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText(getString(R.string.nav_help_support));

        if (savedInstanceState != null) {
            return;
        }
        String screenName = getIntent().getStringExtra("screenName");
        if (getIntent().hasExtra("id")) {
            currentScreenKey = "";
            showFragment(ContactUsFragment.newInstance(getIntent().getStringExtra("id")), false);
        } else if (screenName != null && !screenName.isEmpty()) {
            currentScreenKey = screenName;
            showFragment(HelpSupportGridFragment.newInstance(screenName, ""), false);
        } else {
            currentScreenKey = "";
            showFragment(new HelpSupportFragment(), false);
        }
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            toolbarTitle.setText(getString(R.string.nav_help_support));
        } else {
            currentScreenKey = "";
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /** Query form sent: back to the categories (which close the screen when opened from a bubble). */
    @Override
    public void onCancel3() {
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /** A category was picked: the query form for it. */
    @Override
    public void onItemsLoaded(ArrayList<IssueCategoryListResponse> items, int itemCount, String lastOverallRevision) {
        showFragment(QueryForm.newInstance(items, itemCount, lastOverallRevision), true);
    }

    /** Help: the FAQ tags. */
    @Override
    public void onRefresh() {
        showFragment(HelpSupportQueryFragment.newInstance(""), true);
    }

    /** The query form's issue title. */
    @Override
    public void onWarning(String message) {
        toolbarTitle.setText(message);
    }

    /** Resolve an issue: the issue categories. */
    @Override
    public void onClear() {
        showFragment(HelpSupportGridFragment.newInstance("", ""), true);
    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    /** Contact us. */
    @Override
    public void onFinish() {
        showFragment(ContactUsFragment.newInstance(""), true);
    }

    /** A FAQ tag was picked: its questions. */
    @Override
    public void onMessage(String message) {
        toolbarTitle.setText(message);
        showFragment(HelpFaqFragment.newInstance(message), true);
    }

    /** My queries (contact us). */
    @Override
    public void onRetry() {
        showFragment(MyQueryHelpFragment.newInstance(""), true);
    }
}
