/*
 * Feeds a RecyclerView from a list of HistoryModel items, where an item's view type 0 makes it a
 * date header and any other type a transaction row showing merchant, date, amounts, currency and
 * refund state. It also answers sticky-header queries by walking back to the nearest header. When
 * the last item is bound and both the count check and hasMore pass, it asks the ActionListener for
 * the next page. The mark icon on a row opens a remark dialog whose result is kept in adapter-wide
 * fields and sent by updateMarkUp; a success reply sets the model's markUp, tells the listener and
 * redraws the row.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.showreceipt.UABReceiptResponse;
import com.melvivia.digitalkyats.model.unionPay.history.HistoryModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.CountryCurrency;
import garteto.CountryCurrencyList;
import garteto.DateFormatter;
import garteto.JsonAssetLoader;
import garteto.ApiService;
import garteto.PagingScrollListener;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PagingScrollListener.StickyHeaderCallback {
    /**
     * Currency list parsed from a bundled JSON asset on the first findCurrencyName call and reused
     * afterwards.
     */
    CountryCurrencyList currencyCodes;
    /**
     * Set through setHasMore; when false, the paging check never calls loadMore.
     */
    private boolean hasMore;
    private Context context;

    /**
     * Callbacks to the owner: getPageSize feeds the paging check in onBindViewHolder, and
     * onItemUpdated is called only after the server accepts a mark change.
     */
    interface ActionListener {
        void onItemSelected(HistoryModel model);
        void loadMore();

        int getPageSize();

        void onItemUpdated(HistoryModel model);
    }

    /**
     * Replaced by reference in setHistoryItems; its order defines adapter positions, view types
     * and header positions.
     */
    public List<HistoryModel> historyList;
    private ActionListener listener;
    private static final int HEADER = 0;
    private RecyclerView recyclerView;
    /**
     * Total supplied with the latest setHistoryItems call; the paging check compares it against
     * the page size.
     */
    private int totalCount = 0;
    private int newItemsCount = 0;
    /**
     * Sent as the token parameter of mark updates; stays empty until setToken is called.
     */
    private String token = "";

    public HistoryAdapter(Context context, ActionListener actionListener) {
        this.listener = actionListener;
        // Starts empty so getItemCount is 0 until setHistoryItems supplies data.
        historyList = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 0 gets the header layout and any other value the
        // transaction row layout.
        if (viewType == HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.uab_header_view, parent, false));
        } else {
            return new HistoryAdapter.ViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.uab_inner_view_history, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder kinds read the same list index, so header and row items live in one list.
        HistoryModel model = historyList.get(position);
        if (holder instanceof HistoryAdapter.ViewHolder) {
            ((HistoryAdapter.ViewHolder) holder).bind(model, position);
        } else if (holder instanceof HistoryAdapter.HeaderViewHolder) {
            headerHolder = (HistoryAdapter.HeaderViewHolder) holder;
            headerHolder.bindHeader(model);

        }
        // Request the next page once the last item of a full page is bound
        if (position == historyList.size() - 1) {
            // Worked example: getPageSize returning 2 gives (2 + 1) * 20 = 60, so loadMore runs
            // only when totalCount is exactly 60; any other total, such as 55 after a short last
            // page, stops paging.
            boolean endHasBeenReached = (listener.getPageSize() + 1) * 20 == totalCount;
            if (endHasBeenReached) {
                // hasMore is checked as well, so matching counts alone do not trigger a request.
                if (hasMore) {
                    listener.loadMore();
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public int findHeaderPosition(int position) {
        // Walks backward from position to the nearest item with view type 0 and returns its index;
        // with headers at 0 and 5, position 7 checks 7, 6, 5 and returns 5. If no header is found,
        // the walk stops at 0 instead of reading index -1.
        while (!isHeaderPosition(position)) {
            position--;

            if (position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    @Override
    public int getHeaderLayoutRes(int position) {
        // Only header items get a sticky layout; -1 is returned for every other item.
        if (historyList.get(position).getViewType() == 0) {
            return R.layout.uab_header_view;
        }

        return -1;
    }

    @Override
    public void bindHeaderView(View view, int position) {
        // A null view is ignored, and any exception while finding the header text or reading the
        // item is swallowed, leaving the view's previous text.
        if (view == null) return;

        try {
            CustomTextView tv = view.findViewById(R.id.txtHeader);
            tv.setText(historyList.get(position).getUserShowDate());

        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own view type drives both holder creation and header detection.
        return historyList.get(position).getViewType();
    }


    /**
     * Row holder whose annotated fields are filled by the generated binder during
     * ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.root_cons)
        ConstraintLayout rootCons;

        @Bind(R.id.imgAddrefund)
        ImageView imgAddrefund;

        @Bind(R.id.txtName)
        CustomTextView userName;

        @Bind(R.id.imgAddFavour)
        ImageView imgAddFavour;

        @Bind(R.id.amountText)
        CustomTextView amountText;

        @Bind(R.id.refundTv)
        CustomTextView refundTv;

        @Bind(R.id.imgArrow)
        ImageView imgArrow;
        @Bind(R.id.amountTextcompany)
        CustomTextView amountTextcompany;
        @Bind(R.id.txtcompanyname)
        CustomTextView txtcompanyname;

        /**
         * Replaced on every bind, so the click listeners set once in the constructor always report
         * the item currently shown.
         */
        private HistoryModel model;
        /**
         * The amount colour from the inflated layout, captured once so a recycled holder that
         * showed a refund in green can be reset.
         */
        private final int defaultAmountColor;

        public ViewHolder(View itemView) {

            super(itemView);
            // Must run before amountText and rootCons are used below, since the binder is what
            // assigns them.
            ButterKnife.bind(this, itemView);
            defaultAmountColor = amountText.getCurrentTextColor();

            rootCons.setOnClickListener(v -> listener.onItemSelected(model));
            imgAddrefund.setOnClickListener(v -> {
                listener.onItemSelected(model);
            });
        }

        public void bind(HistoryModel model, int position) {
            this.model = model;
            userName.setText(model.getMerchantName());

            amountText.setText(AppUtils2.formatMmkAmount(amountText.getTextSize(), AppUtils2.formatAmountPlain(model.getAmount(), context), 0));

            // Refund rows get a green amount and a visible refund icon; others get the layout
            // colour back and the icon removed.
            if (this.model.getRefund()) {
                amountText.setTextColor(context.getResources().getColor(R.color.green));
                imgAddrefund.setVisibility(View.VISIBLE);
            } else {
                amountText.setTextColor(defaultAmountColor);
                imgAddrefund.setVisibility(View.GONE);
            }
            // Only the string "1" counts as marked; null or any other value shows the gray icon.
            if (model.getMarkUp() != null && model.getMarkUp().equals("1")) {
                imgAddFavour.setImageResource(R.drawable.mark_blue);
            } else {
                imgAddFavour.setImageResource(R.drawable.mark_gray);
            }
            // Reassigned on each bind because the listener captures this bind's model and
            // position.
            imgAddFavour.setOnClickListener(v -> {
                AppUtils2.showRemarkDialog(new AppUtils2.RemarkDialogListener() {
                    @Override
                    public boolean hasRemark() {
                        return model.getMarkUp() != null && model.getMarkUp().equals("1");
                    }

                    @Override
                    public String getRemarkText() {
                        return model.getReferenceLabel() != null ? model.getReferenceLabel() : "";
                    }

                    @Override
                    public void onRemarkResult(boolean isMarked, String remark, Dialog progressDialog) {
                        // The dialog, remark and flag go into adapter-wide fields, so the latest
                        // result from any row overwrites them; updateMarkUp sends comments from
                        // here.
                        loadingDialog = progressDialog;
                        comments = remark;
                        markUpChecked = isMarked;

                        // Cancelling first keeps a single pending dismissal, which closes
                        // whichever dialog is stored when it runs one second later.
                        handler.removeCallbacks(dismissDialogTask);
                        HistoryAdapter.this.handler.postDelayed(dismissDialogTask, 1000);
                        // Marking an already marked item sends nothing; marking an unmarked one
                        // saves the remark as its label and sends "1"; unmarking always sends "0".
                        if (isMarked) {
                            if (model.getMarkUp() != null && model.getMarkUp().equals("1")) {
                            } else {
                                model.setReferenceLabel(comments);
                                updateMarkUp(model, imgAddFavour, "1", position);
                            }
                        } else {
                            updateMarkUp(model, imgAddFavour, "0", position);
                        }
                    }

                    @Override
                    public Context getContext() {
                        return HistoryAdapter.this.context;
                    }
                });
            });

            // The split keeps only the text before the first double space; without one, the whole
            // formatted string stays.
            String time = DateFormatter.getInstance()
                    .format(model.getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            time = time.split("  ")[0];

            // userName ends up showing the date, while the merchant name goes to txtcompanyname.
            userName.setText(time);

            // The large amount shows the bill amount; the smaller line shows the transaction
            // amount followed by its currency name.
            amountText.setText(AppUtils2.formatMmkAmount(amountText.getTextSize(), AppUtils2.formatAmountPlain(model.getBillAmt().toString(), context), 0));
            amountTextcompany.setText(AppUtils2.formatAmountPlain(model.getAmount(), context) + " " + AppUtils2.toSafeString(findCurrencyName(model.getTrxCurrency())));
            txtcompanyname.setText(model.getMerchantName());
            if (model.getRefund()) {
                refundTv.setVisibility(View.VISIBLE);
            } else {
                refundTv.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Header holder that finds its text view directly instead of through ButterKnife.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txtHeader);

        }

        public void bindHeader(HistoryModel model) {
            headerText.setText(model.getUserShowDate());
        }
    }

    private HistoryAdapter.HeaderViewHolder headerHolder;

    /**
     * The caller's list is kept, not copied, so later changes to it reach the adapter;
     * notifyDataSetChanged redraws every item.
     */
    public void setHistoryItems(List<HistoryModel> historyItems, int newTotalCount) {
        totalCount = newTotalCount;
        newItemsCount = (historyItems.size()) - totalCount;
        this.historyList = historyItems;
        notifyDataSetChanged();

    }


    //Getters-Setters

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public boolean isHeaderPosition(int i) {
        // Header detection used by findHeaderPosition; view type 0 is the header.
        return historyList.get(i).getViewType() == HEADER;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Linear search for the first currency whose code equals currencyCode; returns an empty string
     * when none matches. The list is parsed on the first call, using CrashActivity.getInstance()
     * as the context for reading the asset.
     */
    private String findCurrencyName(String currencyCode) {

        if (currencyCodes == null) {
            JsonAssetLoader loader = new JsonAssetLoader(CrashActivity.getInstance());
            currencyCodes = (CountryCurrencyList) loader.parseObject("country_currency_code.json", CountryCurrencyList.class);
        }

        for (CountryCurrency currencyObj : currencyCodes.getCurrencies()) {
            if (AppUtils2.toSafeString(currencyObj.getCode()).equals(currencyCode)) {
                return currencyObj.getName();
            }
        }
        return "";

    }

    private Dialog loadingDialog;
    private boolean markUpChecked = false;
    private String comments = "";
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter.
     */
    private Handler handler = new Handler();
    /**
     * Reads loadingDialog when it runs, so it dismisses the most recently stored dialog if that
     * dialog is still showing.
     */
    private Runnable dismissDialogTask = () -> {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    };

    private void updateMarkUp(HistoryModel historyModel, ImageView imgMark, String markUp, int position) {
        // Items without an order number are skipped with no request, no progress dialog and no
        // state change.
        if (AppUtils2.toSafeString(historyModel.getAppOrderNo()).isEmpty()) {
            return;
        }
        AppUtils2.showProgressDialog(context, "", true);
        // A new Retrofit service is built for each update, and the call runs asynchronously via
        // enqueue.
        ApiService walletApi = RetrofitClients.createGsonRetrofit(ApiUrls.en).create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("appOrderNo", historyModel.getAppOrderNo());
        params.put("comments", AppUtils2.toSafeString(comments));
        params.put("markUp", markUp);
        // PAN and mobile number come from preferences and default to empty strings.
        params.put("pan", AppPreferences.getInstance().getString("UPI_PAN_NUMBER", ""));
        params.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.put("token", token);

        Call<UABReceiptResponse> call = walletApi.updateUpiMark(params);
        call.enqueue(new Callback<UABReceiptResponse>() {
            @Override
            public void onResponse(@NonNull Call<UABReceiptResponse> call, @NonNull Response<UABReceiptResponse> response) {
                AppUtils2.dismissProgressDialog();
                // Only an HTTP success with a body whose code is "200" applies the change; any
                // other reply leaves the model and icon as they were.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    // Any markUp other than "1" is stored as "0".
                    if (markUp.equals("1")) {
                        historyModel.setMarkUp("1");
                    } else {
                        historyModel.setMarkUp("0");
                    }
                    historyList.set(position, historyModel);
                    listener.onItemUpdated(historyModel);
                    // Redraws this row so the icon reflects the new markUp.
                    notifyItemChanged(position, historyModel);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UABReceiptResponse> call, @NonNull Throwable t) {
                // On network failure only the progress dialog closes; the model keeps its old
                // markUp.
                AppUtils2.dismissProgressDialog();
            }
        });

    }

}
