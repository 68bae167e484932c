/*
 * Shows the secure-meter history screen. onCreate hides the soft keyboard, inflates the layout and
 * binds views, then setupToolbar sets the status bar color, a title and a back arrow that calls
 * onBackPressed. onDestroy clears the adapter reference before the superclass teardown.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.SecureMeter.ui.adapter.RecentSecureMeterHistoryAdapter;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

public class RecentSecureMeterHistoryActivity extends BaseActivity {

    @Bind(R.id.toolbar1)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;

    @Bind(R.id.custom_textview_timer)
    CustomTextView toolbarTimerText;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts null and is only cleared in onDestroy.
     */
    RecentSecureMeterHistoryAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden whenever the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.layout_recent_secure_meter_history);
        // Binding must follow setContentView so the ids resolve, and must precede setupToolbar,
        // which uses the bound fields.
        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        setSupportActionBar(mToolbar);
        toolbarTimerText.setVisibility(View.GONE);
        toolbarTitleText.setVisibility(View.VISIBLE);
        toolbarTitleText.setText(getString(R.string.secure_meter_history));
        // Clearing the toolbar title and disabling the action-bar title leaves toolbarTitleText as
        // the only heading.
        mToolbar.setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back_arrow);
        mToolbar.setNavigationIcon(upArrow);
        // The back arrow behaves like the system back key.
        mToolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public <T> void response(int RespCode, T response) {

    }
}
