/*
 * Full-screen dialog frame for sorting or filtering offers, with a title, a done button, a back
 * button and a container into which the mode's layout is inflated. The constructor picks the mode
 * by choosing the layout and title. init() builds the dialog, and setCallback() then hands it to a
 * SortController or a FilterController. Calls must go init then setCallback, because the
 * controllers look up their buttons inside mDialog.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class SortFilterDialog {

    Dialog mDialog;
    Activity mActivity;
    int layoutId = 0;
    LinearLayout llContainer;
    CustomTextView tvTitle;
    OffersCommonCallback callback;
    /**
     * Stays empty in sort mode; the filter constructor replaces it with the caller's list.
     */
    List<OffersDetailsModel> userList = new ArrayList<>();
    private String title = "";

    public SortFilterDialog(Activity mActivity) {
        this.mActivity = mActivity;
        this.layoutId = R.layout.offers_sort_dialog;
        // setCallback compares against this same string to recognise sort mode.
        title = mActivity.getString(R.string.sort_offer);
    }

    public SortFilterDialog(Activity mActivity, List<OffersDetailsModel> uList) {
        this.mActivity = mActivity;
        this.userList = uList;
        layoutId = R.layout.offers_filter_dialog;
        // Filter mode is detected only because this title differs, ignoring case, from the
        // sort_offer string.
        title = "Filter";
    }

    public SortFilterDialog init() {
        // The Holo no-action-bar theme makes the dialog fill the window instead of showing as a
        // small floating box.
        mDialog = new Dialog(mActivity, android.R.style.Theme_Holo_NoActionBar);
        mDialog.setContentView(R.layout.offer_common_dialog);

        llContainer = (LinearLayout) mDialog.findViewById(R.id.ll_container);
        tvTitle = (CustomTextView) mDialog.findViewById(R.id.tv_title);

        setClickListner();
        setLayout();
        return this;
    }

    void setClickListner() {
        mDialog.findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done and back buttons only dismiss; any sort or filter action goes through
                // the controllers.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    void setLayout() {
        if (layoutId == 0) return;
        // The layout is inflated against llContainer so the container's layout params apply, then
        // added explicitly because attachToRoot is false.
        View v = LayoutInflater.from(mActivity).inflate(layoutId, llContainer, false);
        llContainer.addView(v);
        tvTitle.setText(title);
    }

    public SortFilterDialog setCallback(OffersCommonCallback callback) {
        this.callback = callback;
        // The mode is read back from the title, not the layout id.
        if (title.equalsIgnoreCase(mActivity.getString(R.string.sort_offer))) {
            SortController sorts = new SortController();
            sorts.setSortList(callback, mDialog);
        } else {
            FilterController filters = new FilterController();
            filters.setFilterController(callback, mDialog, userList);
        }
        // Returning this allows chaining init().setCallback(cb).getDialog().
        return this;
    }

    public Dialog getDialog() {
        // Returns null until init() has run.
        return mDialog;
    }
}
