/*
 * Drives the offer details screen. Each load request shows the loading state, records the dates
 * and filters it was given in fields, and forwards them with the constructor's position to an
 * OffersDetailsInterceptorImpl, which reports back through the RequestCompleteListner callbacks. A
 * success with code 5454 stores the detail list and hands it to the list or map view, whichever
 * page the ViewPager shows, while codes 5455 and 5457 go straight to the view as summary data.
 * Searches and the summary dialog reuse that stored list, and date-picker reloads reuse the
 * recorded filters. setAdapter and setViewPager must be called before the first 5454 result
 * arrives.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.RequestCompleteListner;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferSummaryModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.interceptor.OffersDetailsInterceptorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OfferPagerAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferDetailsListFragment;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferDetailsMapFragment;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OfferDetailsView;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.DateFormatter;

/**
 * T is the result type the interactor reports; only code 5454 casts it, to a list of
 * OfferDetailsNewModel.
 */
public class OfferDetailsPresentorImpl<T> implements RequestCompleteListner<T>, OfferDetailsPresentor {
    private final OfferDetailsView mView;
    private final OffersDetailsInterceptorImpl mInteractor;
    private ViewPager mViewPager;
    private OfferPagerAdapter mPagerAdapter;
    /**
     * Last list from a 5454 success and null until then; getData substitutes an empty list, but
     * showSummary reads this field directly.
     */
    private List<OfferDetailsNewModel> mData;
    /**
     * Passed as the first argument of every interactor call, and compared with 5457 in setDateData
     * to pick the non-offer request.
     */
    private int position;
    private OffersModel offersModel;
    /**
     * Filters and dates recorded by the load methods so setDateData and the three- and
     * four-argument overloads can repeat the last request. toString receives the fromDate argument
     * and fromString the toDate argument.
     */
    private String mFilterPromotion = "", mFilterLocation = "", mFilterAdvMerchant = "", toString = "", fromString = "", transactionType = "";
    /**
     * The filtered load methods store the caller's list reference here rather than a copy.
     */
    private ArrayList mFilterDummyMerchant =new ArrayList<>();
    /**
     * Display name and short code set by updatePromo and used only for the summary dialog.
     */
    private String mPromoName = "";
    private String mPromoCode = "";

    public OfferDetailsPresentorImpl(int position, OfferDetailsView offerDetailsView, OffersModel offersModel) {
        this.mView = offerDetailsView;
        this.position = position;
        this.offersModel = offersModel;
        // A new interactor for each presenter instance; its results come back to this object as
        // the listener.
        this.mInteractor = new OffersDetailsInterceptorImpl();
    }

    @Override
    public void setAdapter(OfferPagerAdapter mPagerAdapter) {
        this.mPagerAdapter = mPagerAdapter;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    @Override
    public void getOffersDetails(String promotionName, String fromDate, String toDate, OffersModel offersModel) {
        // Loading is shown before the request and is hidden again by onSuccess, onFailure or
        // onInternetFailure.
        this.mView.showLoading();
        this.mFilterPromotion = promotionName;
        this.toString = fromDate;
        this.fromString = toDate;
        // Unfiltered request: only the promotion and date range go to the interactor, with this
        // presenter as the callback.
        this.mInteractor.getOfferDetails(this.position, promotionName, fromDate, toDate, offersModel, this);
    }

    @Override
    public void getNonOffersDetails(String fromDate, String toDate, String transactionType, OffersModel offersModel) {
        this.mView.showLoading();
        this.toString = fromDate;
        this.fromString = toDate;
        // Non-offer requests also record the transaction type so setDateData can repeat them.
        this.transactionType = transactionType;
        this.mInteractor.getNonOfferDetails(this.position, fromDate, toDate, transactionType, offersModel, this);
    }

    @Override
    public void getOffersDetails(String promotionName, String mFilterLocation, String mFilterAdvMerchant,ArrayList mFilterDummyMerchant, String fromDate, String toDate, OffersModel offersModel) {
        this.mView.showLoading();
        this.mFilterPromotion = promotionName;
        this.mFilterLocation = mFilterLocation;
        this.mFilterAdvMerchant = mFilterAdvMerchant;
        // Replaces all three stored filters, so a later date change keeps filtering by them.
        this.mFilterDummyMerchant = mFilterDummyMerchant;
        this.toString = fromDate;
        this.fromString = toDate;
        this.mInteractor.getOfferDetails(this.position, promotionName, mFilterLocation, mFilterAdvMerchant,mFilterDummyMerchant, fromDate, toDate, offersModel, this);
    }

    @Override
    public void getNonOffersDetails(String mFilterLocation, String mFilterAdvMerchant,ArrayList mFilterDummyMerchant, String fromDate, String toDate, String transactionType, OffersModel offersModel) {
        this.mView.showLoading();
        this.mFilterLocation = mFilterLocation;
        this.mFilterAdvMerchant = mFilterAdvMerchant;
        this.mFilterDummyMerchant = mFilterDummyMerchant;
        this.toString = fromDate;
        this.fromString = toDate;
        this.transactionType = transactionType;
        this.mInteractor.getNonOfferDetails(this.position, mFilterLocation, mFilterAdvMerchant,mFilterDummyMerchant, fromDate, toDate, transactionType, offersModel, this);
    }

    /**
     * Repeats the last offer request for new dates using the stored promotion and filters. The
     * filtered interactor call is chosen only when an advanced merchant is set; for example, with
     * mFilterAdvMerchant empty and mFilterLocation set, the unfiltered call runs and the location
     * is not passed on.
     */
    public void getOffersDetails(OffersModel offersModel, String fromDate, String toDate) {
        this.mView.showLoading();
        this.toString = fromDate;
        this.fromString = toDate;
        if (mFilterAdvMerchant.length() > 0) {
            this.mInteractor.getOfferDetails(this.position, mFilterPromotion, mFilterLocation, mFilterAdvMerchant,mFilterDummyMerchant, fromDate, toDate, offersModel, this);
        } else {
            this.mInteractor.getOfferDetails(this.position, mFilterPromotion, fromDate, toDate, offersModel, this);
        }
    }
    /**
     * Same rule as the offer overload above, for non-offer transactions; it also records the new
     * transaction type.
     */
    public void getNonOffersDetails(OffersModel offersModel, String fromDate, String toDate,String transactionType) {
        this.mView.showLoading();
        this.toString = fromDate;
        this.fromString = toDate;
        this.transactionType = transactionType;
        if (mFilterAdvMerchant.length() > 0) {
            this.mInteractor.getNonOfferDetails(this.position, mFilterLocation, mFilterAdvMerchant,mFilterDummyMerchant, fromDate, toDate, transactionType, offersModel, this);
        } else {
            this.mInteractor.getNonOfferDetails(this.position, fromDate, toDate, transactionType, offersModel, this);
        }
    }

    @Override
    public void sortByDate(String promotionId, String fromDate, String toDate, OffersModel offersModel) {
        // Clears the view before reloading with the given promotion and dates; unlike the load
        // methods it records neither, so setDateData still repeats the earlier filters.
        mView.destroy();
        mView.showLoading();
        this.mInteractor.getOfferDetails(this.position, promotionId, fromDate, toDate, offersModel, this);
    }

    @Override
    public void onSuccess(int requestCode, T result) {
        // Loading is hidden for every request code, including codes this method ignores.
        this.mView.hideLoading();
        // The unchecked cast relies on the interactor sending a List of OfferDetailsNewModel for
        // code 5454.
        if (requestCode == 5454) {
            this.mData = (List<OfferDetailsNewModel>) result;
            showData();
        }
        // Summary codes 5457 and 5455 pass the raw result to the view without storing it, so mData
        // keeps the last detail list.
        if(requestCode == 5457){
            this.mView.sendSummaryData(result);
        }
        if(requestCode == 5455){
            this.mView.sendSummaryData(result);
        }
    }

    @Override
    public void onMoreSuccess(int requestCode, T result) {

    }

    @Override
    public void onFailure(int requestCode, T result) {
        // Every failure result is shown as a toast through its toString, so the interactor's
        // failure object must not be null.
        this.mView.hideLoading();
        this.mView.showToast(result.toString());
    }

    @Override
    public void onInternetFailure(int requestCode) {
        this.mView.hideLoading();
        // Network failures show the NETWORK alert rather than a message from the request.
        this.mView.showAlert(BaseView.AlertType.NETWORK);
    }

    private void showData() {
        // The page shown decides the target: a list fragment gets showListData, a map fragment
        // gets showMapData, and any other fragment type gets nothing. Needs setAdapter and
        // setViewPager to have been called.
        Fragment fragment = mPagerAdapter.getItem(getCurrentPosition());
        if (fragment instanceof OfferDetailsListFragment) {
            mView.showListData(getData());
        } else if (fragment instanceof OfferDetailsMapFragment) {
            mView.showMapData(getData());
        }
    }

    /**
     * Same routing as showData but for a given list, so search results replace the display without
     * changing mData.
     */
    private void filterData(List<OfferDetailsNewModel> detailsModels) {
        Fragment fragment = mPagerAdapter.getItem(getCurrentPosition());
        if (fragment instanceof OfferDetailsListFragment) {
            mView.showListData(detailsModels);
        } else if (fragment instanceof OfferDetailsMapFragment) {
            mView.showMapData(detailsModels);
        }
    }

    private int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }


    public List<OfferDetailsNewModel> getData() {
        // Never returns null, so callers can loop without a check; the empty list is new on each
        // call and is not stored.
        return mData == null ? new ArrayList<OfferDetailsNewModel>() : mData;
    }

    /**
     * Sums discounts over mData, giving 0 when it is empty or not loaded, and formats with two
     * decimals in Locale.US so the decimal mark is a dot on any device locale; for example 12.5
     * plus 3.25 gives "15.75" before OfferUtils.convertNumberStringThousand.
     */
    private void showDiscountAmt(){
        double discountAmt = 0;
        if(mData!=null&&mData.size()>0){
            for(OfferDetailsNewModel model : mData){
                discountAmt+= model.getTotalDiscountAmount();
            }
        }
        mView.showDiscountAmt(OfferUtils.convertNumberStringThousand(String.format(Locale.US,"%.2f",discountAmt)));
    }

    /**
     * Sums each row's buying quantity and shows it as the selling quantity, in the same
     * two-decimal format as showDiscountAmt.
     */
    private void showSellingQuantity(){
        double sellingQty = 0;
        if(mData!=null&&mData.size()>0){
            for(OfferDetailsNewModel model : mData){
                sellingQty+= model.getBuyingQty();
            }
        }
        mView.showSellingQuantity(OfferUtils.convertNumberStringThousand(String.format(Locale.US,"%.2f",sellingQty)));
    }

    /**
     * Sums each row's free quantity into buyingQty and shows it through showFreeQuantity.
     */
    private void showBuyingQuantity(){
        double buyingQty = 0;
        if(mData!=null&&mData.size()>0){
            for(OfferDetailsNewModel model : mData){
                buyingQty+= model.getFreeQty();
            }
        }
        mView.showFreeQuantity(OfferUtils.convertNumberStringThousand(String.format(Locale.US,"%.2f",buyingQty)));
    }

    /**
     * Totals the bill amounts from getData, showing 0.00 when nothing is loaded.
     */
    private void showTotalAmt(){
        double totalAmount = 0;
        if(getData()!=null && getData().size()>0){
            for(OfferDetailsNewModel model:getData()){
                totalAmount+= model.getTotalBillAmount();
            }
        }
        mView.showTotalAmt(OfferUtils.convertNumberStringThousand(String.format(Locale.US,"%.2f",totalAmount)));
    }

    /**
     * Filters the stored rows without changing them, and an empty query restores the full list. A
     * row matches if its advanced merchant number, or the Double.toString text of its discount or
     * bill amount, starts with the query, ignoring case; for example a bill amount of 1500.0
     * becomes "1500.0" and matches the query "15".
     */
    public void performSearch(String searchText) {
        if (searchText.isEmpty())
            showData();
        else {
            List<OfferDetailsNewModel> filteredList = new ArrayList<>();
            for (OfferDetailsNewModel detailsModel : getData()) {
                // The checks stop at the first match, so each row is added at most once.
                if (detailsModel.getAdvanceMerchantNumber().toLowerCase().startsWith(searchText.toLowerCase())) {
                    filteredList.add(detailsModel);
                } else if (Double.toString(detailsModel.getTotalDiscountAmount()).toLowerCase().startsWith(searchText.toLowerCase())) {
                    filteredList.add(detailsModel);
                } else if (Double.toString(detailsModel.getTotalBillAmount()).startsWith(searchText.toLowerCase())) {
                    filteredList.add(detailsModel);
                }
            }
            filterData(filteredList);
        }
    }

    /**
     * Opens the date range picker preset from the given dates; choosing a range reloads through
     * setDateData.
     */
    public void showDatePicker(final Activity mActivity, final OffersModel offersModel, final String fromDate, final String toDate) {
        // Each value stays -1 when its date is missing or could not be parsed
        int monthNumberDay = -1;
        int monthNumberMonth = -1;
        int monthNumberYear = -1;
        int monthNumberDayTo = -1;
        int monthNumberMonthTo = -1;
        int monthNumberYearTo = -1;

        // Split index 0 is parsed as the day, index 2 as the year, and index 1 as an English month
        // abbreviation. fromDate is read only when toDate parsed without error. A failure part-way
        // can leave some of the values already set.
        if (!toDate.equals("")) {
            try {
                // toDate, with a midnight time appended, fills the first date triple given to the
                // picker, and fromDate below fills the second, "To" triple.
                String outputDateStr = DateFormatter.getInstance().format(toDate + " 00:00:00.0", DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                String[] outputDate = outputDateStr.split("-");
                monthNumberYear = Integer.parseInt(outputDate[2]);
                monthNumberDay = Integer.parseInt(outputDate[0]);
                // Calendar.MONTH is zero-based, so a parsed "Mar" gives 2.
                Date date = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(outputDate[1]);
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTime(date);
                monthNumberMonth = cal.get(Calendar.MONTH);
                if (!fromDate.equals("")) {
                    try {
                        String outputDateStrTo = DateFormatter.getInstance().format(fromDate + " 00:00:00.0", DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                        String[] outputDateTo = outputDateStrTo.split("-");
                        monthNumberYearTo = Integer.parseInt(outputDateTo[2]);
                        monthNumberDayTo = Integer.parseInt(outputDateTo[0]);
                        Date dateTo = new SimpleDateFormat("MMM", Locale.ENGLISH).parse(outputDateTo[1]);
                        Calendar calTo = Calendar.getInstance(Locale.ENGLISH);
                        calTo.setTime(dateTo);
                        monthNumberMonthTo = calTo.get(Calendar.MONTH);
                    } catch (Exception ex) {
                        Log.i("Exception", "" + ex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SmoothDateRangePickerFragment.OnDateRangeSetListener datePickerCallback = new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
            @Override
            public void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart,
                                       int dayStart, int yearEnd, int monthEnd,
                                       int dayEnd, int extra) {
                // Months are handled zero-based, as with Calendar.MONTH above, so one is added
                // before the yyyy-MM-dd text is built.
                monthStart = monthStart + 1;
                monthEnd = monthEnd + 1;
                String day = "" + dayStart;
                String dayTo = "" + dayEnd;
                String month = "" + monthStart;
                String monthTo = "" + monthEnd;

                // Day and month are zero-padded to two digits; for example month index 2 and day 7
                // become "03" and "07".
                if (dayStart < 10) {
                    day = "0" + dayStart;
                }
                if (dayEnd < 10) {
                    dayTo = "0" + dayEnd;
                }
                if (monthStart < 10) {
                    month = "0" + monthStart;
                }
                if (monthEnd < 10) {
                    monthTo = "0" + monthEnd;
                }
                String dateggg = String.valueOf(yearStart) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
                String dateggg1 = String.valueOf(yearEnd) + "-" + String.valueOf(monthTo) + "-" + String.valueOf(dayTo);
                // The dialog is dismissed before the reload starts.
                view.dismiss();
                setDateData(dateggg, dateggg1);

            }

            @Override
            public void onDateRangeCancel() {
                // Cancel acts only when the picker opened with both dates set: it then resets both
                // ends through setDateData with empty strings. If either date was empty, nothing
                // changes.
                if (fromDate.equalsIgnoreCase("") || toDate.equalsIgnoreCase("")) {

                } else {
                    setDateData("", "");
                }
            }
        };

        SmoothDateRangePickerFragment smoothDateRangePickerFragment;
        // The stored "lang" preference, defaulting to "my", is passed to the picker as its
        // language.
        String selectedLanguage = AppPreferences.getInstance().getString("lang", "my");
        smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(datePickerCallback, monthNumberYear, monthNumberMonth, monthNumberDay, monthNumberYearTo, monthNumberMonthTo, monthNumberDayTo, selectedLanguage);
        // Days after the current day cannot be picked.
        smoothDateRangePickerFragment.setMaxDate(Calendar.getInstance(Locale.ENGLISH));
        smoothDateRangePickerFragment.show(mActivity.getFragmentManager(), "smoothDateRangePicker");
    }

    /**
     * Records the new range, replaces an empty end, reloads the matching request and updates the
     * date label. The reload passes toString as the fromDate argument and fromString as toDate.
     */
    @SuppressLint("SetTextI18n")
    public void setDateData(String from, String to) {

        String showDate = "";
        String showDateTo = "";

        fromString = from;
        toString = to;
        // If either side is empty, both are replaced by the same text from DateFormatter with an
        // empty input and LOCALE_CURRENT, so the label shows that one day twice.
        if (fromString.equalsIgnoreCase("") || toString.equalsIgnoreCase("")) {
            toString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
            fromString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);

            showDate = DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
            showDateTo = " - " + DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
        } else {
            showDate = DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
            showDateTo = " - " + DateFormatter.getInstance().format(toString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
        }

        // position, not a request result, selects the reload: 5457 repeats the non-offer request
        // with the stored transaction type, and any other value repeats the filtered offer request
        // with the stored filters.
        if(position == 5457) {
            getNonOffersDetails(toString, fromString,transactionType, offersModel);
        }else{
            getOffersDetails(mFilterPromotion, mFilterLocation, mFilterAdvMerchant,mFilterDummyMerchant, toString, fromString, offersModel);
        }
        // The view receives the label text first, then the raw yyyy-MM-dd pair in from, to order.
        this.mView.showDate(showDate + showDateTo);
        this.mView.showDate(fromString,toString);
    }


    /**
     * Sets the process default locale and the activity's resource configuration to English or to
     * the stored "lang" preference.
     */
    private void resetLanguage(Activity mActivity, boolean english) {
        String lang;
        if (english) {
            lang = "en";
        } else {
            lang = AppPreferences.getInstance().getString("lang", "my");
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mActivity.getResources().updateConfiguration(config, mActivity.getResources().getDisplayMetrics());
    }

    /**
     * Zero-pads values below 10: 9 gives "09" and 10 gives "10".
     */
    private String formatDate(int days) {
        if (days > 9)
            return days + "";
        else
            return "0" + days;
    }

    /**
     * Builds the summary dialog model from mData, which must already hold a 5454 result because
     * the loop reads it directly. Each row's latitude and longitude must parse as doubles, or a
     * NumberFormatException is thrown.
     */
    public void showSummary(Activity mActivity, OffersModel offersModel) {
        OfferSummaryModel offerSummaryModel = new OfferSummaryModel();

        double discAmt = 0;
        double grossAmt = 0;
        double billAmt = 0;

        double sellingQty = 0;
        double buyingQty = 0;

        List latLanModels = new ArrayList<>();
        // Distinct merchant numbers are collected with indexOf, so the counts ignore repeats; for
        // example rows with numbers A, B, A give a count of 2.
        List<String> numberofDummyMerchantCountList = new ArrayList<>();
        List<String> numberofAdvanceMerchantCountList = new ArrayList<>();
        for (OfferDetailsNewModel offersModels : this.mData) {
            latLanModels.add(new Double[]{Double.parseDouble(offersModels.getLattitude()), Double.parseDouble(offersModels.getLongitude())});
            if (!(numberofDummyMerchantCountList.indexOf(offersModels.getDummyMerchantNumber()) != -1)) {
                numberofDummyMerchantCountList.add(offersModels.getDummyMerchantNumber());
            }
            if (!(numberofAdvanceMerchantCountList.indexOf(offersModels.getAdvanceMerchantNumber()) != -1)) {
                numberofAdvanceMerchantCountList.add(offersModels.getAdvanceMerchantNumber());
            }

            billAmt+= offersModels.getTotalBillAmount();
             grossAmt += offersModels.getTotalNetAmount();
            discAmt += offersModels.getTotalDiscountAmount();

            // sellingQty sums the free quantities and feeds setFreeQty, while buyingQty sums the
            // buying quantities.
            sellingQty+=offersModels.getFreeQty();
            buyingQty+=offersModels.getBuyingQty();

        }
        offerSummaryModel.setLatLan(latLanModels);
        offerSummaryModel.setNumberofDummyMerchantCount(numberofDummyMerchantCountList.size());
        offerSummaryModel.setNumberofAdvanceMerchantCount(numberofAdvanceMerchantCountList.size());
        // The transaction count is the number of rows, including repeats of the same merchant.
        offerSummaryModel.setmTotalTransaction(this.mData.size());
        offerSummaryModel.setPromotionCode(mPromoCode);
        offerSummaryModel.setPromotionName(mPromoName);
        offerSummaryModel.setPromotionDateTime(DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_DAY_TIME));
        offerSummaryModel.setPromotionId(mFilterPromotion);
        offerSummaryModel.setTotalBillAmount(billAmt);
        offerSummaryModel.setTotalNetAmount(grossAmt);
        offerSummaryModel.setTotalDiscountAmount(discAmt);
        offerSummaryModel.setAmountType(offersModel.getAmountType());
        // Free-item promotion types set both quantities and buy types set only the buying
        // quantity; other types set neither.
        if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE_FIXED.ordinal()||offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal()||offersModel.getAmountType()==PromotionTypeOffers.TYPE_FREE.ordinal()) {
            offerSummaryModel.setFreeQty(sellingQty);
            offerSummaryModel.setBuyingQty(buyingQty);
        }
        if(offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY_FIXED.ordinal()||offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal()||offersModel.getAmountType()==PromotionTypeOffers.TYPE_BUY.ordinal()) {
            offerSummaryModel.setBuyingQty(buyingQty);
        }
        OfferUtils.showDetails(mActivity, offerSummaryModel, offersModel);
    }

    /**
     * Stores the promotion for later reloads and for the summary; mFilterPromotion is the id that
     * getOffersDetails and showSummary pass on.
     */
    public void updatePromo(String id, String shortCode, String name) {
        mFilterPromotion = id;
        mPromoName = name;
        mPromoCode = shortCode;
    }
}
