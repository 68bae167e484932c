/*
 * Shows a list of favorites with an empty-state placeholder and asks a presenter to fetch the
 * data. onAttach keeps the context and, when it is an Activity, the activity as well. getPresenter
 * creates the presenter, which onStart2 then calls with request code 133. onStop2 and onRetry show
 * and dismiss the shared progress dialog while the fragment is visible, and the back image pops
 * the fragment back stack.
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

import garteto.ActionPresenter;
import garteto.AppUtils2;
import garteto.BaseCrashHandler;
import garteto.RecyclerItemClickListener;
import garteto.StepListener;

public class TollFavoriteFragment extends BaseFragment implements StepListener {

    @Bind(R.id.recyclerView_favourite)
    RecyclerView recyclerViewFav;
    /**
     * activity stays null when the attached context is not an Activity; onStart2 passes it to the
     * layout manager and the divider.
     */
    Context context;Activity activity;

    @Bind(R.id.action_bar_title)
    CustomTextView actionBarTitle;

    NearByFavListAdapter adapter;
    ArrayList<PromotionModel> favorites;
    ActionPresenter presenter;
    boolean loaded = false;
    @Bind(R.id.llinear_contact_item_row) RelativeLayout emptyContainer;
    @Bind(R.id.image) ImageView emptyImage;
    @Bind(R.id.text) CustomTextView emptyText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favourite_nearby;
    }

    @Override
    public void onAttach(Context conext) {
        super.onAttach(conext);
        context = conext;
        if(conext instanceof Activity) {
            activity = (Activity) conext;
        }
    }

    @Override
    public BaseCrashHandler getPresenter() {
        presenter = new ActionPresenter(CrashActivity.getInstance(), this);
        return presenter;
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onError2(String message) {

    }

    @Override
    public void onStart2() {
        emptyImage.setImageResource(R.drawable.favorites_yellow);
        emptyText.setText(getString(R.string.no_favourite_found));
        actionBarTitle.setText(getString(R.string.favourite));
        // The adapter is built over a new empty list, so the size check below always takes the
        // empty branch at this point and the placeholder is shown.
        favorites = new ArrayList<>();
        adapter = new NearByFavListAdapter(favorites, false);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFav.setLayoutManager(llm);
        recyclerViewFav.addItemDecoration(new DividerItemDecoration(activity, null));
        recyclerViewFav.setAdapter(adapter);
            if (favorites.size() > 0) {
                recyclerViewFav.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            } else {
                recyclerViewFav.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
            // Taps are mapped back to the favorites list by adapter position.
            recyclerViewFav.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PromotionModel item =favorites.get(position);

                }
            }));
        // This call uses the presenter field, so getPresenter must already have created it.
        presenter.fetchData(context, 133);
    }

    /**
     * Shows the progress dialog, which onRetry below dismisses. Both do nothing unless the
     * fragment is visible and added.
     */
    @Override
    public void onStop2() {
        if (this.isVisible() && this.isAdded()) {
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        }

    }

    @Override
    public void onRetry() {
        if (this.isVisible() && this.isAdded()) {
            AppUtils2.dismissProgressDialog();
        }
    }

    /**
     * Hides the soft keyboard before popping, so it does not stay open over the previous screen.
     */
    @OnClick(R.id.image_back)
    public void OnClick(final View view) {
        int i = view.getId();
        if (i == R.id.image_back) {
            AppUtils2.hideKeyboard(getActivity());
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
