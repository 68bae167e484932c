/*
 * Shows one campaign passed in the arguments: its company name, package image and name, formatted
 * end date, and a list built from its products. onCreateView binds the views, reads the arguments
 * and fills the screen straight away. onViewCreated then sets the soft-input mode and logs an
 * analytics event. The list, scan and item-click callbacks it implements have empty bodies.
 */
package com.melvivia.digitalkyats.promotion.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AnalyticsLogger;
import garteto.AppPreferences;
import garteto.DateFormatter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import garteto.LuckyPromotionAdapter;
import garteto.PromotionCampaign;
import garteto.PromotionItem;
import garteto.PromotionListCallback;
import garteto.ProductEntry;
import garteto.RecyclerItemTouchHandler;
import garteto.PromotionScanCallback;
import garteto.PromotionScanResult;
import garteto.SnackbarHelper;

/**
 * Shows one campaign taken from the arguments: a Serializable PromotionCampaign under "products"
 * and a JSON PromotionScanResult under "data".
 */
public class LuckyPromotionDetailsFragment extends Fragment implements PromotionListCallback,PromotionScanCallback, RecyclerItemTouchHandler.ItemClickListener {

    private String argument1;
    private String argument2;
    View rootView;
    PromotionScanResult promotionDetail;
    PromotionCampaign promotionData;
    /**
     * These fields are package-visible so the ViewBinder can assign them during ButterKnife.bind.
     */
    @Bind(R.id.list)
    RecyclerView mRecycler;
    @Bind(R.id.product_image)
    ImageView productParentImage;
    @Bind(R.id.company_name_txt)
    CustomTextView companyName;
    @Bind(R.id.myami_description_txt)
    CustomTextView myamiDescription;
    @Bind(R.id.no_date_found)
    ConstraintLayout noRecordFound;
    @Bind(R.id.detail_view)
    ConstraintLayout detailView;
    @Bind(R.id.end_date_txt)
    CustomTextView endDAte;
    @Bind(R.id.number_promotion)
    CustomTextView noPromotion;
    List<PromotionItem> promotions;
    private PromotionScanCallback listener;
    private PromotionItem promotion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView  = inflater.inflate(R.layout.fragment_lucky_promotion_details, container, false);
        ButterKnife.bind(this,rootView);
        // When "products" is missing, promotionData is null, and the exception thrown while
        // filling the screen is logged. Any other failure while filling is logged in the same way,
        // and the view is still returned partly filled.
        Bundle bundle = getArguments();
        if(bundle!=null) {
            promotionDetail = new Gson().fromJson(bundle.getString("data"), PromotionScanResult.class);
            promotionData = (PromotionCampaign) bundle.getSerializable("products");
            try {
                showPromotionDetails(promotionData);
            }catch(Exception e){
                Log.e("Exception", "" + e);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listener = this;
        // Assumes the fragment is attached to an activity; the window resizes when the keyboard
        // opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        trackScreen(view);
    }

    private void trackScreen(View view) {
        String nameID = AppPreferences.getInstance().getString("names", "");
        String myaccout = AppPreferences.getInstance().getString("MOBILENO", "");
        AnalyticsLogger.logEvent("LuckyPromotionDetailsScreen",nameID,myaccout);
    }

    public void showPromotionDetails(PromotionCampaign productData){
        // The screen is filled only when the campaign's product list is non-null. Otherwise a
        // no_records snackbar is shown and the detail and no-record layouts keep their visibility
        // from the layout. Each product entry becomes one PromotionItem, so two products give two
        // rows and the count text "<number_of_promotion> - 2".
        promotions = new ArrayList<>();
        if(productData.getProducts()!=null) {
            detailView.setVisibility(View.VISIBLE);
            noRecordFound.setVisibility(View.GONE);
            companyName.setText(productData.getCompany().getCompanyName());
            Glide.with(this).load(productData.getPackageImage())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.biller_name)
                    .into(productParentImage);
            myamiDescription.setText(productData.getPackageName());
            // The end date is formatted by the shared DateFormatter using the LOCALE_T and
            // OUTPUT_DAY_DATE types.
            String date = DateFormatter.getInstance().format(productData.getEndDate(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE);
            endDAte.setText(date);
            for (int i = 0; i < productData.getProducts().size(); i++) {
                promotion = new PromotionItem();
                // The campaign's package image goes into packageName and its end date into
                // packageDescription. Each entry's product supplies the company, product name and
                // brand.
                promotion.setPackageName(productData.getPackageImage());
                promotion.setPackageDescription(productData.getEndDate());
                promotion.setCompanyName(productData.getProducts().get(i).getProduct().getCompanyName());
                promotion.setProductName(productData.getProducts().get(i).getProduct().getProductName());
                promotion.setProductBrand(productData.getProducts().get(i).getProduct().getProductBrand());
                promotions.add(promotion);
            }
            String noofItem = getActivity().getResources().getString(R.string.number_of_promotion) + " - " + promotions.size();
            noPromotion.setText(noofItem);
            mRecycler = (RecyclerView) rootView.findViewById(R.id.list);
            // Row taps and long presses are reported through RecyclerItemTouchHandler to this
            // fragment, which is passed as its ItemClickListener.
            mRecycler.addOnItemTouchListener(new RecyclerItemTouchHandler(getContext(), mRecycler, this));
            Context context = rootView.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets true and a null item listener; row touches come through the touch
            // handler added above.
            mRecycler.setAdapter(new LuckyPromotionAdapter(promotions, getContext(), true, null));
        }else {
            SnackbarHelper.getInstance();
            SnackbarHelper.showSnackbar(rootView, getResources().getString(R.string.no_records));
        }
    }

    /**
     * This callback and the ones after it are required by the implemented interfaces and do
     * nothing here.
     */
    @Override
    public void onPromotionsLoaded(List<PromotionCampaign> promotions, List<PromotionItem> promotionItems,
                                   List<String> filters) {

    }

    @Override
    public void onError(int errorType) {
    }

    @Override
    public void onStatusCode(int statusCode) {
    }

    @Override
    public void onScanResult(PromotionScanResult scanResult) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
