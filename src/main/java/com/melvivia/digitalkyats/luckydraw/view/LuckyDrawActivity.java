package com.melvivia.digitalkyats.luckydraw.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.luckydraw.view.fragment.LuckyConfirmFragment;

import garteto.AppUtils2;

/**
 * Opened after a lucky number was drawn (extra "data": the draw reply as JSON). It shows
 * LuckyConfirmFragment, which fetches and shows the prize won.
 */
public class LuckyDrawActivity extends AppCompatActivity implements LuckyConfirmFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_and_coupon);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        setTitle("");
        CustomTextView title = findViewById(R.id.toolbar_title_text);
        title.setText(getString(R.string.luckydraw));
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            LuckyConfirmFragment fragment = new LuckyConfirmFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
