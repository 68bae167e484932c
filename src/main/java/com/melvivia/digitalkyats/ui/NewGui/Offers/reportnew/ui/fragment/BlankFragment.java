/*
 * Shows one page of filter choices (offers, locations or merchant lists) inside the filter
 * selector activity and reports the user's pick back to it. A factory stores the page name in the
 * arguments, and can also store an offer list and a position. onViewCreated turns the name back
 * into a Page, builds a FilterGlobalAdapter typed for that page, then creates an
 * OfferFilterPresentorImpl for it. The presenter answers through the FilterDataView methods, which
 * replace or extend the adapter's list and toggle the host's menu. A tap either toggles
 * multi-selection or stores the pick in the FilterOptionData singleton and notifies the host
 * through changePage.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.FilterSearchListner;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.MultiSelectCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterMerchantModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterNonLocationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterOptionData;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OffersInteractor;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OfferFilterPresentorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferFilterDataSelectorActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.FilterGlobalAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.GlobalAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.FilterDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.AppUtils2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

public class BlankFragment extends Fragment implements FilterSearchListner, MultiSelectCallback, GlobalAdapter.OnViewHolderClick, FilterDataView {
    @Bind(R.id.rv_common)
    RecyclerView rvList;
    @Bind(R.id.srl_common)
    SwipeRefreshLayout srlCommon;
    @Bind(R.id.fab_filterDone)
    FloatingActionButton fabFilterDone;
    /**
     * The same host activity as listner, taken from getActivity(). It is used to set its showTick
     * and showMenu flags and to reach its search box.
     */
    private OfferFilterDataSelectorActivity parentActivity;


    /**
     * Lookup from a Page name to its constant. It is built on the first getPage call and reused
     * after that.
     */
    private HashMap<String, FilterDataView.Page> map = null;
    /**
     * Created in initPresentor for the current page. search and getDataAsPage go through it, so
     * initPresentor must have run before either is called.
     */
    private OfferFilterPresentorImpl presentor = null;


    /**
     * The attached context cast to the host activity. It receives changePage after each single
     * pick.
     */
    private OfferFilterDataSelectorActivity listner = null;
    /**
     * Backs rvList. Its element type depends on mCurrPage and is chosen in setAdapter. The show,
     * search and selection methods all act on it.
     */
    private FilterGlobalAdapter rvAdapter;
    private Page mCurrPage = null;
    private HashMap<String, FilterMerchantModel> multiSelectData;


    /**
     * Fragment with no position or offers, so initPresentor falls back to 5454 as the position.
     * Only the enum name is stored, and getPage maps it back to the constant.
     */
    public static BlankFragment getInstance(FilterDataView.Page page) {
        BlankFragment blankFragment = new BlankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page.name());

        blankFragment.setArguments(bundle);

        return blankFragment;
    }

    /**
     * Stores the position under "position". initPresentor reads it only when that key is present.
     */
    public static BlankFragment getInstance(FilterDataView.Page page, int position) {
        BlankFragment blankFragment = new BlankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page.name());

        bundle.putInt("position", position);
        blankFragment.setArguments(bundle);

        return blankFragment;
    }

    /**
     * allOffers must be an ArrayList, because it is cast before being stored as a Serializable. An
     * OFFER page shows this list at once in initPresentor.
     */
    public static BlankFragment getInstance(FilterDataView.Page page, List<OffersModel> allOffers) {
        BlankFragment blankFragment = new BlankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page.name());
        bundle.putSerializable("all_offers", (ArrayList<OffersModel>) allOffers);


        blankFragment.setArguments(bundle);

        return blankFragment;
    }

    /**
     * Stores both the offers list and an explicit position. allOffers must be an ArrayList here
     * too.
     */
    public static BlankFragment getInstance(FilterDataView.Page page, List<OffersModel> allOffers, int position) {
        BlankFragment blankFragment = new BlankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page.name());
        bundle.putSerializable("all_offers", (ArrayList<OffersModel>) allOffers);

        bundle.putInt("position", position);
        blankFragment.setArguments(bundle);

        return blankFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host is an
        // OfferFilterDataSelectorActivity.
        listner = (OfferFilterDataSelectorActivity) context;
        parentActivity = (OfferFilterDataSelectorActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Fills rvList, srlCommon and fabFilterDone. Every later view call depends on this having
        // run.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. setAdapter inside init switches on mCurrPage, and the OFFER branch of
        // initPresentor calls showOfferData, which needs rvAdapter already built.
        mCurrPage = getPage();
        init();
        initPresentor();

    }

    /**
     * Reloads the current page. The menu is hidden first, and the show methods turn it back on
     * once data arrives non-empty. OFFER has nothing to fetch, so it only restores the menu and
     * stops the spinner.
     */
    public void getDataAsPage() {
        invalidateMenu(false);
        switch (mCurrPage) {
            case DUMMY:
                presentor.getDummyMerchant();
                break;
            case ADVANCE:
                presentor.getAdvanceMerchant();
                break;
            case OFFER:
                invalidateMenu(true);
                hideLoading();
                break;
            case LOCATION:
                presentor.getLocation(OffersInteractor.RequestType.NEW, 50, 0);
                break;
            case NON_DUMMY:
                presentor.getNonDummyMerchant();
                break;
            case NON_ADVANCE:
                presentor.getNonAdvanceMerchant();
                break;
            case NON_LOCATION:
                presentor.getNonLocation(OffersInteractor.RequestType.NEW, 50, 0);
                break;


        }


    }

    /**
     * Builds the presenter for mCurrPage, passing the stored position or 5454 when the key is
     * missing. No presenter is created when the fragment has no arguments.
     */
    private void initPresentor() {
        if (getArguments() != null) {
            presentor = null;
            switch (mCurrPage) {
                case DUMMY:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.DUMMY);
                    break;

                case ADVANCE:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.ADVANCE);
                    break;
                case OFFER:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.OFFER);
                    // Offers come straight from the arguments instead of being fetched. The
                    // presenter also receives the same value, which is null when the key was
                    // absent.
                    if (getArguments().containsKey("all_offers")) {
                        showOfferData((List<OffersModel>) getArguments().getSerializable("all_offers"));
                    }
                    presentor.setOfferData(getArguments().getSerializable("all_offers"));
                    break;

                case LOCATION:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.LOCATION);
                    break;
                case NON_DUMMY:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.NON_DUMMY);
                    break;

                case NON_ADVANCE:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.NON_ADVANCE);
                    break;
                case NON_LOCATION:
                    presentor = new OfferFilterPresentorImpl<>((getArguments().get("position") == null) ?
                            5454 : getArguments().getInt("position"), this, Page.NON_LOCATION);
                    break;
            }
        }
    }

    /**
     * Skipped while detached, since the layout manager and divider need an activity context. The
     * FAB starts hidden and appears only once something is multi-selected.
     */
    void init() {
        if (getActivity() != null) {
            fabFilterDone.hide();
            setAdapter();
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            rvList.setItemAnimator(new DefaultItemAnimator());
            rvList.setAdapter(rvAdapter);

            setSRLlistner();
            setFabListner();
        }


    }

    private void setFabListner() {
        // The done button returns every multi-selected item at once.
        fabFilterDone.setOnClickListener(view -> {
            setResult(rvAdapter.getMultiData());
        });
    }

    /**
     * Publishes the chosen merchants through FilterOptionData as the dummy merchant selection,
     * then closes the host with RESULT_OK and a fade. The FAB and single taps on DUMMY and
     * NON_DUMMY pages both end here.
     */
    private void setResult(List<FilterMerchantModel> merchant) {
        if (getActivity() != null) {
            FilterOptionData.getInstance().setDummyMerchant(merchant);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }

    /**
     * Each page gets an empty adapter typed to its model. OFFER uses OffersModel, LOCATION uses
     * FilterLocationModel, NON_LOCATION uses FilterNonLocationModel, and the four merchant pages
     * use FilterMerchantModel.
     */
    private void setAdapter() {
        switch (mCurrPage) {
            case DUMMY:
                rvAdapter = new FilterGlobalAdapter<FilterMerchantModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;
            case ADVANCE:
                rvAdapter = new FilterGlobalAdapter<FilterMerchantModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;
            case OFFER:
                rvAdapter = new FilterGlobalAdapter<OffersModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;
            case LOCATION:
                rvAdapter = new FilterGlobalAdapter<FilterLocationModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;

            case NON_DUMMY:
                rvAdapter = new FilterGlobalAdapter<FilterMerchantModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;
            case NON_ADVANCE:
                rvAdapter = new FilterGlobalAdapter<FilterMerchantModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;
            case NON_LOCATION:
                rvAdapter = new FilterGlobalAdapter<FilterNonLocationModel>(getActivity(), new ArrayList<>(), mCurrPage, this);
                break;

        }
    }

    void setSRLlistner() {
        // Pull-to-refresh reruns the page request. The spinner is turned off by hideLoading, which
        // the OFFER branch of getDataAsPage calls directly.
        srlCommon.setOnRefreshListener(() -> {
            srlCommon.setRefreshing(true);
            getDataAsPage();
        });
    }


    /**
     * Restores the Page from the name saved by getInstance, for example "LOCATION" maps back to
     * Page.LOCATION. The map holds the seven names put in below.
     */
    FilterDataView.Page getPage() {
        if (map == null) {
            map = new HashMap<>();
            map.put(FilterDataView.Page.OFFER.name(), FilterDataView.Page.OFFER);
            map.put(FilterDataView.Page.LOCATION.name(), FilterDataView.Page.LOCATION);
            map.put(FilterDataView.Page.ADVANCE.name(), FilterDataView.Page.ADVANCE);
            map.put(FilterDataView.Page.DUMMY.name(), FilterDataView.Page.DUMMY);
            map.put(FilterDataView.Page.NON_LOCATION.name(), FilterDataView.Page.NON_LOCATION);
            map.put(FilterDataView.Page.NON_ADVANCE.name(), FilterDataView.Page.NON_ADVANCE);
            map.put(FilterDataView.Page.NON_DUMMY.name(), FilterDataView.Page.NON_DUMMY);
        }
        FilterDataView.Page page = map.get(getArguments().getString("page"));
        Log.e("currPage", page.name());
        return page;
    }

    /**
     * Replaces the adapter contents. The menu is enabled only for a non-empty list; otherwise it
     * stays as getDataAsPage left it.
     */
    public void showOfferData(List<OffersModel> offersData) {

        rvAdapter.reset();
        rvAdapter.addAll(offersData);

        if (offersData.size() > 0) {
            invalidateMenu(true);
        }


    }

    public void showMerchantData(List<FilterMerchantModel> merchantModels) {
        rvAdapter.reset();
        rvAdapter.addAll(merchantModels);
        if (merchantModels.size() > 0) {

            try {
                // Only the DUMMY and NON_DUMMY pages set the host's showTick flag. An exception
                // here is printed, and the menu update is then skipped.
                if (mCurrPage == Page.DUMMY ||
                        mCurrPage == Page.NON_DUMMY) {
                    parentActivity.showTick = true;
                }


                invalidateMenu(true);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

    }

    public void showLocationData(List<FilterLocationModel> locationModel) {

        rvAdapter.reset();
        rvAdapter.addAll(locationModel);
        if (locationModel.size() > 0) {
            invalidateMenu(true);
        }

    }

    public void showNonLocationData(List<FilterNonLocationModel> locationModel) {
        rvAdapter.reset();
        rvAdapter.addAll(locationModel);
        if (locationModel.size() > 0) {
            invalidateMenu(true);
        }


    }


    /**
     * Search results replace the list but leave the menu alone, unlike the show methods.
     */
    public void searchOffer(List<OffersModel> offersModels) {
        rvAdapter.reset();
        rvAdapter.addAll(offersModels);
    }

    public void searchMerchant(List<FilterMerchantModel> merchantModels) {
        rvAdapter.reset();
        rvAdapter.addAll(merchantModels);
    }

    public void searchLocation(List<FilterLocationModel> locationModels) {
        rvAdapter.reset();
        rvAdapter.addAll(locationModels);
    }

    public void searchNonLocation(List<FilterNonLocationModel> locationModels) {
        rvAdapter.reset();
        rvAdapter.addAll(locationModels);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three view fields to null, which is why hideLoading checks srlCommon
        // before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClickListner(View v, int pos, Object data) {
        String msg = "";

        searchToggle();

        // In check mode the item is cast to FilterMerchantModel, and changePage is not called.
        if (rvAdapter.canCheck) {
            rvAdapter.multiData((FilterMerchantModel) data, pos);
            checkAllSelectUncheck();
            return;
        }


        else {
            switch (mCurrPage) {
                // DUMMY and NON_DUMMY wrap the single merchant in a list and finish the activity
                // through setResult. The other pages only store the pick in FilterOptionData.
                case DUMMY:
                    FilterMerchantModel fdataDum = (FilterMerchantModel) data;
                    msg = "Filter Merchant -- " + fdataDum.getName() + " , " + fdataDum.getNumber() + " , " + fdataDum.getAmount();
                    List<FilterMerchantModel> temp = new ArrayList<>();
                    temp.add(fdataDum);
                    setResult(temp);
                    break;

                case ADVANCE:
                    FilterMerchantModel fdataAdv = (FilterMerchantModel) data;
                    msg = "Filter Adv Merchant -- " + fdataAdv.getName() + " , " + fdataAdv.getNumber() + " , " + fdataAdv.getAmount();
                    FilterOptionData.getInstance().setAdvMerchant(fdataAdv);
                    break;
                case OFFER:
                    OffersModel fdataOffer = (OffersModel) data;
                    msg = "Filter offer " + fdataOffer.getPromotionName() + " , " + fdataOffer.getPromotionCode() + " , " + fdataOffer.getPromotionId();
                    FilterOptionData.getInstance().setOffer(fdataOffer);
                    break;
                case LOCATION:
                    FilterLocationModel fdataLoc = (FilterLocationModel) data;
                    msg = "Filter location " + fdataLoc.getName();
                    FilterOptionData.getInstance().setLocation(fdataLoc);
                    break;

                case NON_DUMMY:
                    FilterMerchantModel fdataDumNon = (FilterMerchantModel) data;
                    msg = "Filter Merchant -- " + fdataDumNon.getName() + " , " + fdataDumNon.getNumber() + " , " + fdataDumNon.getAmount();
                    List<FilterMerchantModel> tempDumnon = new ArrayList<>();
                    tempDumnon.add(fdataDumNon);
                    setResult(tempDumnon);
                    break;

                case NON_ADVANCE:
                    FilterMerchantModel fdataAdvNon = (FilterMerchantModel) data;
                    msg = "Filter Adv Merchant -- " + fdataAdvNon.getName() + " , " + fdataAdvNon.getNumber() + " , " + fdataAdvNon.getAmount();
                    FilterOptionData.getInstance().setAdvMerchant(fdataAdvNon);
                    break;
                case NON_LOCATION:
                    FilterNonLocationModel fdataLocNon = (FilterNonLocationModel) data;
                    msg = "Filter location " + fdataLocNon.getLocationName();
                    FilterOptionData.getInstance().setNonLocation(fdataLocNon);
                    break;
            }

        }
        // Runs after every single pick, including DUMMY picks that have already finished the
        // activity. msg carries a text summary of the chosen item.
        if (listner != null)
            listner.changePage(msg, mCurrPage);
    }

    private void searchToggle() {
        parentActivity.tbMaterialSearch.setText("");
        parentActivity.tbMaterialSearch.closeSearch();
    }

    /**
     * Updates the select icon depending on whether every item is selected,
     * then shows or hides the done button.
     */

    private void checkAllSelectUncheck() {
        // Passes false when every item is selected, for example 4 of 4, and true otherwise, for
        // example 3 of 4.
        if (rvAdapter.getMultiData().size() == rvAdapter.getList().size()) {
            ((OfferFilterDataSelectorActivity) getActivity()).checkSelectIconStatus(false);
        } else {
            ((OfferFilterDataSelectorActivity) getActivity()).checkSelectIconStatus(true);
        }
        showHideFab();
    }

    @Override
    public void showLoading() {
        srlCommon.setRefreshing(true);

    }

    @Override
    public void hideLoading() {
        if (srlCommon != null) {
            srlCommon.setRefreshing(false);
        }

    }

    @Override
    public void showToast(String msg) {
        AppUtils2.showToast(getActivity(), msg);

    }

    @Override
    public void showAlert(BaseView.AlertType alertType) {
        switch (alertType) {
            default:
                break;
        }
    }


    @Override
    public <T> void showMoreData(T data, Page mCurrPage) {
        switch (mCurrPage) {
            case DUMMY:
                break;
            case ADVANCE:
                break;
            case OFFER:
                List<OffersModel> offers = rvAdapter.getList();
                offers.addAll((List<OffersModel>) data);
                showOfferData(offers);
                break;
            case LOCATION:
                List<FilterLocationModel> location = rvAdapter.getList();
                location.addAll((List<FilterLocationModel>) data);
                showLocationData(location);
                break;
            case NON_DUMMY:

                break;
            case NON_ADVANCE:
                break;
            case NON_LOCATION:
                List<FilterNonLocationModel> locNon = rvAdapter.getList();
                locNon.addAll((List<FilterNonLocationModel>) data);
                showNonLocationData(locNon);
                break;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public <T> void showData(T data, Page mCurrPage) {
        switch (mCurrPage) {
            case DUMMY:
                showMerchantData((List<FilterMerchantModel>) data);
                break;
            case ADVANCE:
                showMerchantData((List<FilterMerchantModel>) data);
                break;
            case OFFER:
                showOfferData((List<OffersModel>) data);
                break;
            case LOCATION:
                showLocationData((List<FilterLocationModel>) data);
                break;
            case NON_DUMMY:
                showMerchantData((List<FilterMerchantModel>) data);
                break;
            case NON_ADVANCE:
                showMerchantData((List<FilterMerchantModel>) data);
                break;
            case NON_LOCATION:
                showNonLocationData((List<FilterNonLocationModel>) data);
                break;
        }
    }

    @Override
    public <T> void searchData(T data, Page mCurrPage) {
        switch (mCurrPage) {
            case DUMMY:
                searchMerchant((List<FilterMerchantModel>) data);
                break;
            case ADVANCE:
                searchMerchant((List<FilterMerchantModel>) data);
                break;
            case OFFER:
                searchOffer((List<OffersModel>) data);
                break;
            case LOCATION:
                searchLocation((List<FilterLocationModel>) data);
                break;
            case NON_DUMMY:
                searchMerchant((List<FilterMerchantModel>) data);
                break;
            case NON_ADVANCE:
                searchMerchant((List<FilterMerchantModel>) data);
                break;
            case NON_LOCATION:
                searchNonLocation((List<FilterNonLocationModel>) data);
                break;
        }
    }

    @Override
    public void search(String query) {
        // Requires initPresentor to have created the presenter.
        presentor.performSearch(query);
    }

    @Override
    public void showDate(String filterDate) {

    }

    @Override
    public void showDate(String fromDate, String toDate) {

    }


    @Override
    public void onMultiSelect(boolean selection) {
        if (selection)
            rvAdapter.addAllMultiSelect();
        else
            rvAdapter.removeAllMultiSelect();
        showHideFab();
    }

    /**
     * The FAB stays visible while at least one item is selected: 1 selected shows it, 0 hides it.
     */
    void showHideFab() {
        if (rvAdapter.getMultiData().size() > 0) {
            fabFilterDone.show();
        } else {
            fabFilterDone.hide();
        }
    }

    //Menu show/hide on data change
    void invalidateMenu(boolean showMenuBtn) {
        // With exactly one item, the host's showMenu flag and options menu are left unchanged, so
        // a single-result list keeps whatever menu state it had.
        if (rvAdapter.getList().size() == 1)
            return;
        parentActivity.showMenu = showMenuBtn;
        parentActivity.invalidateOptionsMenu();
    }


}
