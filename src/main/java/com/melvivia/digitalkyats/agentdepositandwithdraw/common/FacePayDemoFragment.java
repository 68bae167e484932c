/*
 * Shows a list of demo items fetched through PayToPresenter, and opens an item's link in another
 * app after the user confirms in a dialog. onCreateView inflates the layout and binds the
 * annotated views. onViewCreated then sets up the toolbar and creates the presenter, which starts
 * the status request. Results arrive through the view-interface callbacks: showTransferInfo fills
 * the list or shows the status text, showMessage reports errors, and showVideoUrl opens the
 * confirmation dialog. Many PayToView callbacks have empty bodies here, so those events have no
 * effect on this screen.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

import garteto.BaseView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.DemoAdapter;
import garteto.PayToPresenter;
import garteto.PayToView;
import garteto.ContentResponse;
import garteto.DemoWrapper;
import garteto.DemoListResponse;
import garteto.MerchantResponse;
import garteto.AppUtils2;

public class FacePayDemoFragment extends Fragment implements BaseView, PayToView {

    /**
     * Assigned by ButterKnife.bind in onCreateView and null before that call, so any code that
     * uses these fields must run after the view is created.
     */
    @Bind(R.id.demo_rv)
    RecyclerView demoRV;

    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;

    @Bind(R.id.toolbar1)
    Toolbar toolbar;

    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitle;

    @Bind(R.id.demo_iv)
    ImageView demoIV;

    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;

    @Bind(R.id.imageview_change_language)
    ImageView imageViewChangeLanguage;

    @Bind(R.id.status_ctv)
    CustomTextView statusCTV;

    /**
     * Created in initPresenter, with this fragment passed in as the view that receives the
     * callbacks.
     */
    PayToPresenter presenter;

    public FacePayDemoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_face_pay_demo, container, false);
        // Binding must happen here, because onViewCreated calls setupToolbar, which dereferences
        // the bound fields right away.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set up before the presenter starts its request, so the bound views are
        // configured before any callback can change them.
        setupToolbar();
        initPresenter();
    }

    private void setupToolbar(){
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow hands off to the activity's back handling instead of popping fragments
        // itself.
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarTitle.setText(getString(R.string.face_pay_demo_video));
        // Hides the language selector and the demo image, which this screen does not use.
        llFlagLanguage.setVisibility(View.GONE);
        imageViewChangeLanguage.setVisibility(View.GONE);
        demoIV.setVisibility(View.GONE);
    }

    private void onNavigationClick(View v){
        getActivity().onBackPressed();
    }

    private void initPresenter() {
        presenter = new PayToPresenter(this);
        presenter.requestStatusCheck();
    }


    /**
     * These interface callbacks are left as no-ops on this screen.
     */
    @Override
    public void showStep(int step) {

    }

    @Override
    public void showSummary(ContentResponse data) {

    }

    @Override
    public void showPayToResponse(final MerchantResponse data) {
    }

    @Override
    public void onPayToConfirm(int step) {

    }

    @Override
    public void showConfirmation(MerchantResponse data) {

    }

    @Override
    public void resetForm() {

    }

    @Override
    public void onCancelAction(int step) {

    }

    @Override
    public void showResult(Object data) {

    }

    /**
     * iframeTag is passed unchanged to the dialog and is used as the URI to open when the user
     * taps OK.
     */
    @Override
    public void showVideoUrl(final String iframeTag) {
        showMessageDialog(getActivity(), getString(R.string.this_open_youtube), getString(R.string.ok), R.drawable.ic_fgifdemo, iframeTag);
    }

    /**
     * Builds a two-button confirmation dialog from show_message_registration_new, with the given
     * image and message and a bold app typeface on both buttons.
     */
    private void showMessageDialog(Context context, String message, String okTitle, int imageShow, String iframeTag) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with setCancelable(true) further down, a touch outside the dialog does not
        // close it, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.show_message_registration_new);
        ImageView logoImageView = (ImageView) dialog.findViewById(R.id.alert);
        logoImageView.setImageResource(imageShow);

        CustomTextView messageTV = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        messageTV.setText(message);
        messageTV.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);

        CustomTextView cancel = (CustomTextView) dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        CustomTextView okTV = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        okTV.setText(okTitle);
        okTV.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);

        dialog.setCancelable(true);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is dismissed before the activity is started, so it does not stay on screen
        // behind the app that opens the link.
        okTV.setOnClickListener((v) -> {
            dialog.dismiss();


            // iframeTag is parsed as given. If no installed app handles the resulting URI,
            // the ActivityNotFoundException from startActivity is caught and printed.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(iframeTag)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        });

        dialog.show();
    }

    /**
     * Code 200 means the items are shown; any other code shows the server's message as a toast and
     * replaces the list with the status text. An exception such as a null data or a null item list
     * is caught and printed, which leaves the views as they were.
     */
    @Override
    public void showTransferInfo(DemoListResponse data) {
        try {
            if (data.getCode() == 200) {
                showVideoList(data.getItems());
            } else {
                AppUtils2.showCustomToastString(getActivity(), data.getMessage(), false);
                demoRV.setVisibility(View.GONE);
                statusCTV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailureMessage(String message) {

    }

    /**
     * The layout depends on the item count: one item uses a single-column list, and two or more
     * use a two-column grid. For example, 3 items fill one row of 2 and a second row of 1, while
     * an empty list shows the status text instead.
     */
    private void showVideoList(List<DemoWrapper> items) {
        if (items.size() > 0) {
            DemoAdapter adapter = new DemoAdapter(getActivity(), items, this);
            if (items.size() > 1) {
                demoRV.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                demoRV.setItemAnimator(new DefaultItemAnimator());
            } else {
                demoRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            demoRV.setAdapter(adapter);
            demoRV.setVisibility(View.VISIBLE);
            statusCTV.setVisibility(View.GONE);
        } else {
            demoRV.setVisibility(View.GONE);
            statusCTV.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showProgress() {
        // Shows a progress dialog with an empty message; the false argument is passed through to
        // AppUtils2 unchanged.
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showMessage(String errorMessage) {
        // Only a message that toSafeString turns into non-empty text changes the screen, swapping
        // the list for the status text; otherwise nothing happens.
        if (!AppUtils2.toSafeString(errorMessage).isEmpty()) {
            AppUtils2.showCustomToastString(getActivity(), errorMessage, false);
            statusCTV.setVisibility(View.VISIBLE);
            demoRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isViewActive() {
        // Counts as active only while the fragment is both attached and visible.
        return isAdded() && isVisible();
    }

    @Override
    public void showServerError(String message) {

    }

}
