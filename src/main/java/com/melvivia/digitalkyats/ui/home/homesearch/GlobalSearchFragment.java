package com.melvivia.digitalkyats.ui.home.homesearch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.LookupListAdapter;
import garteto.CountryDetector;
import garteto.DbHelper;
import garteto.ItemEventListener;
import garteto.PaymentItem;
import garteto.PaymentOption;
import garteto.ResultReceiver;
import garteto.PendingContactSync;

public class GlobalSearchFragment extends Fragment implements ItemEventListener
{
    ArrayList<PaymentItem> allItems;
    ArrayList<PaymentItem> filteredItems;
    ArrayList<PaymentItem> resultItems;
    LookupListAdapter adapter;
    ResultReceiver clickListener;
    CountryDetector filter;

    @Bind(R.id.tv_search_hot)
    CustomTextView tvSearch_hot;
    @Bind(R.id.rv_homeSearch)
    RecyclerView rvHomeSearch;
    @Bind(R.id.progress)
    ProgressBar progress;

    private long lastClickTime = 0;
    private boolean dataLoaded = false;
    Activity activity;

    public static GlobalSearchFragment newInstance(String message)
    {
        Bundle args = new Bundle();
        args.putString(AppConstants2.Data, message);
        GlobalSearchFragment fragment = new GlobalSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof Activity) {
            // ResultReceiver is cast only when attached to an Activity, which must implement it or
            // the cast throws. Otherwise clickListener stays null.
            clickListener = (ResultReceiver) context;}

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(view,getActivity());
        activity = getActivity();
        setupViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.home_hot_search_layout, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    private void setupViews()
    {
        tvSearch_hot.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        rvHomeSearch.setHasFixedSize(true);
        rvHomeSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        allItems = new ArrayList<>();
        resultItems= new ArrayList<>();
        filteredItems = new ArrayList<>();
        new LoadDataTask().execute();
        // filterResults reads filteredItems, which LoadDataTask fills off the main thread. The
        // delayed run searches only once that load has finished, and onPostLoad also runs it.
        new Handler().postDelayed(() -> {
            if (dataLoaded)
                runPendingSearch();
        }, 1000) ;

    }

    private void runPendingSearch()
    {
        // The delayed run may fire after the fragment has left its activity. In that case the
        // search is skipped.
        if (getActivity() != null) {
            Bundle data = getArguments();
            if (data != null) {
                // The query is the message passed to newInstance.
                String query = data.getString(AppConstants2.Data);
                filterResults(query);
            }
        }
    }
    private void loadData()
    {
        // Both lists are cleared first, so a repeated load does not duplicate items.
        allItems.clear();
        filteredItems.clear();
        String Category = AppPreferences.getInstance().getMerchantType(getActivity());
        // The service list is left out for either advertiser merchant type. Global searches from
        // DbHelper are always added.
        if(!Category.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) && !Category.equalsIgnoreCase(AppConstants2.AdvertiserMerchant))
            allItems.addAll(PendingContactSync.getInstance().getContacts(PaymentItem.ViewType.TYPE_HEADER.ordinal()));
        allItems.addAll(DbHelper.getInstance().getGlobalSearches(false));
        filter = CountryDetector.withActivity(getActivity());
        for (PaymentItem allItem : allItems) {
            String name = allItem.getName();
            // Only items whose name passes isFeatureEnabled can appear in search results.
            if (filter.isFeatureEnabled(name))
                filteredItems.add(allItem);
        }
    }

    public void filterResults(String filterText)
    {

        // filterText must not be null. Both sides are lowercased, so "Bank" and "bank" match the
        // same items.
        String text = filterText.toString().toLowerCase();
        resultItems.clear();
        // An empty query matches every item, since any string contains "". With no filtered items
        // the loop never runs, and the list shows empty with its footer.
        if (filteredItems.size() > 0 || !text.isEmpty())
        {
            for (int i = 0; i < filteredItems.size(); i++)
            {
                String textName = "";
                String textAlias = "";
                String textFieldName = "";
                String textDisplayName = "";
                String textDescription = "";
                String textLogourl = "";
                String textWebsite = "";
                String textRefCode = "";

                if (filteredItems.get(i).getName() != null && !filteredItems.get(i).getName().equalsIgnoreCase(""))
                    textName = filteredItems.get(i).getName().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getHeadline() != null && !filteredItems.get(i).getHeadline().equalsIgnoreCase(""))
                    textAlias = filteredItems.get(i).getHeadline().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getCaption() != null && !filteredItems.get(i).getCaption().equalsIgnoreCase(""))
                    textFieldName = filteredItems.get(i).getCaption().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getFooter() != null && !filteredItems.get(i).getFooter().equalsIgnoreCase(""))
                    textDisplayName = filteredItems.get(i).getFooter().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getDescription() != null && !filteredItems.get(i).getDescription().equalsIgnoreCase(""))
                    textDescription = filteredItems.get(i).getDescription().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getBadge() != null && !filteredItems.get(i).getBadge().equalsIgnoreCase(""))
                    textLogourl = filteredItems.get(i).getBadge().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getHint() != null && !filteredItems.get(i).getHint().equalsIgnoreCase(""))
                    textWebsite = filteredItems.get(i).getHint().replaceAll("\n", " ").toLowerCase();
                if (filteredItems.get(i).getCategory() != null && !filteredItems.get(i).getCategory().equalsIgnoreCase(""))
                    textRefCode = filteredItems.get(i).getCategory().replaceAll("\n", " ").toLowerCase();
                // An item is kept if any one of the eight fields contains the query. Null or empty
                // fields stay "" and still match only an empty query.
                if((textName.contains(text)) || (textAlias.contains(text)) || (textFieldName.contains(text)) || (textDisplayName.contains(text))
                        || (textDescription.contains(text)) || (textLogourl.contains(text)) || (textWebsite.contains(text)) || (textRefCode.contains(text)))
                    resultItems.add(filteredItems.get(i));
            }
        }
        rvHomeSearch.setVisibility(View.VISIBLE);
        // A new adapter is built on every search instead of updating the old one.
        adapter = new LookupListAdapter(getActivity(), resultItems,  PaymentOption.LookupListType.FROM_SEARCH_GLOBAL_HOME.ordinal(),this);
        adapter.setShowError(true);
        // The footer appears only when nothing matched.
        if(resultItems.size() > 0) {adapter.setShowFooter(false);}
        else{adapter.setShowFooter(true);}
        rvHomeSearch.setAdapter(adapter);
        progress.setVisibility(View.GONE);

    }

    @Override
    public <T> void onItemClick(T items, int pos, T listType)
    {
        // Ignore repeated clicks within one second
        long time = SystemClock.elapsedRealtime();

        // For example, with clicks at 5000 ms and 5600 ms, the second is dropped, and one at 6100
        // ms is delivered. lastClickTime starts at 0, so the first click passes.
        if (time - lastClickTime < 1000) {

            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        clickListener.deliver(items, pos);
    }

    @Override
    public void retrieveInternet(int position)
    {
        // This only shows the progress bar. The next filterResults call hides it again.
        progress.setVisibility(View.VISIBLE);

    }

    class LoadDataTask extends AsyncTask<Void, Void, Uri>
    {
        @Override
        protected Uri doInBackground(Void... params)
        {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Uri uri)
        {
            onPostLoad(uri);
        }

        /**
         * The search data is loaded into fields, and the returned Uri is always null.
         */
        protected Uri loadInBackground(Void... params)
        {
            loadData();
            return null;
        }

        protected void onPostLoad(Uri uri)
        {
            super.onPostExecute(uri);
            dataLoaded = true;
            runPendingSearch();
        }
    }
    @Override
    public <T> void onSendClicked(T items, int pos,int type)
    {

    }

    @Override
    public <T> void onDeleteClicked(T items, int pos,int type)
    {

    }

}
