/*
 * Shows a vertical list of recently viewed toll items, with an empty-state panel and a back
 * button. onBegin sets the empty-state icon, the text and the title, creates the list and its
 * adapter, attaches them to the RecyclerView, and chooses between the list and the empty panel by
 * list size. The back image hides the keyboard and pops the fragment back stack. onAttach must
 * have run first, because onBegin passes the stored activity to the layout manager and the
 * divider.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.DividerItemDecoration;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.adapter.NearByFavListAdapter;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import garteto.CancelListener;
import garteto.RecyclerItemClickListener;
import garteto.ViewPresenter;

public class TollRecentlyViewedFragment extends BaseFragment implements CancelListener {

    @Bind(R.id.recyclerView_favourite)
    RecyclerView recyclerViewFav;

    @Bind(R.id.action_bar_title)
    CustomTextView actionBarTitle;

    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout emptyContainer;

    @Bind(R.id.image)
    ImageView emptyImage;

    @Bind(R.id.text)
    CustomTextView emptyText;

    boolean showRecent = false;

    Activity activity;
    /**
     * The list handed to the adapter; the item-tap listener reads from it by position.
     */
    ArrayList<PromotionModel> promotions;
    ViewPresenter presenter;
    NearByFavListAdapter adapter;

    public TollRecentlyViewedFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the context is not an Activity, and onBegin would then pass
        // null to the layout manager and the divider.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public BaseCrashHandler getPresenter() {
        // Each call makes a new ViewPresenter and keeps it in presenter.
        presenter = new ViewPresenter(CrashActivity.getInstance(), this);
        return presenter;
    }

    @Override
    public void onBegin() {
        emptyImage.setImageResource(R.drawable.ic_history_clock);
        emptyText.setText(getString(R.string.no_recents_found));
        actionBarTitle.setText(getString(R.string.toll_recently_viewed));
        promotions = new ArrayList<>();
        adapter = new NearByFavListAdapter(promotions, false);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFav.setLayoutManager(horizontalLayoutManager);
        // Every onBegin call adds another divider decoration and another touch listener to the
        // same RecyclerView.
        recyclerViewFav.addItemDecoration(new DividerItemDecoration(activity, null));
        recyclerViewFav.setAdapter(adapter);
        // A size of 0, as right after the list is created above, hides the list and shows the
        // empty panel; one or more items do the reverse.
        if (promotions.size() > 0) {
            recyclerViewFav.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerViewFav.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
        // Each tap is turned into a position in promotions.
        recyclerViewFav.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PromotionModel model = promotions.get(position);
            }
        }));
    }

    @OnClick(R.id.image_back)
    public void OnClick(View view) {
        // Hides the soft keyboard before popping the top back-stack entry; popBackStack runs
        // asynchronously, after this method returns.
        if (view.getId() == R.id.image_back) {
            AppUtils2.hideKeyboard(getActivity());
            androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favourite_nearby;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError2(String result) {

    }
}
