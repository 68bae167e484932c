/*
 * Lets the user pick a merchant for a bonus point resale from a list passed in as the "list"
 * argument, narrowing it as the search text changes. onCreate copies the list into
 * filteredMerchants, and filterMerchants rebuilds merchants from that copy in place, so the
 * adapter, which holds merchants, only needs a notify. A tap closes the activity's search, reports
 * the resale title through the DialogCallback and adds BonusPointResaleMerchantFragment on top,
 * passing the currently shown list and the tapped position.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import garteto.BonusResaleAdapter;
import garteto.DialogCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

@SuppressLint("ValidFragment")
public class BonusPointSelectMerchant extends Fragment implements SearchView.OnQueryTextListener
{

    @Bind(R.id.my_recycler_view)
    RecyclerView recyclerView;
    BonusResaleAdapter adapter;
    List<BonusResaleMerchantPojo> merchants;
    List<BonusResaleMerchantPojo> filteredMerchants = new ArrayList<>();

    private DialogCallback callback;

    public BonusPointSelectMerchant()
    {
    }

    @SuppressLint("ValidFragment")
    public BonusPointSelectMerchant(DialogCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // When the system re-creates this fragment through the empty constructor, the host
        // activity is used as the callback if it implements DialogCallback.
        if (callback == null && context instanceof DialogCallback) {
            callback = (DialogCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (callback != null) {
            callback.onToggle(true);
        }
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast of the serialized list; with no arguments merchants stays null.
            merchants = (List<BonusResaleMerchantPojo>) getArguments().getSerializable("list");
            // Filled element by element so it is a separate list; clearing merchants during a
            // search leaves every entry here.
            filteredMerchants = new ArrayList<>(merchants.size());
            for (BonusResaleMerchantPojo pojo : merchants) {
                filteredMerchants.add(pojo);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.fragment_bonus_point_select_merchant,
                container, false);

        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView()
    {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new BonusResaleAdapter(getActivity(), merchants);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {


                BonusPointsActivity.searchView.closeSearch();


                // Reports the resale title to the host before the merchant detail opens.
                callback
                        .onSubmit(getResources().getString(R.string.bonus_points_resale), true, false);

                openMerchantFragment(new BonusPointResaleMerchantFragment(callback), position);


            }
        });
    }

    private void openMerchantFragment(Fragment fragment, int position)
    {
        if (merchants != null && merchants.size() > 0)
        {
            BonusPointsActivity.searchMenuItem.setVisible(false);
            Bundle bundle = new Bundle();
            // The position indexes this list as it is shown now, which may be filtered, so both
            // travel together.
            bundle.putSerializable("list", (Serializable) merchants);
            bundle.putInt("pos", position);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            fragmentTransaction
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
            // Adding rather than replacing keeps this fragment underneath the merchant detail.
            fragmentTransaction.add(R.id.frame_containerone, fragment,
                    "bonus_fragment");
            // This is still before the commit below, so the new fragment sees these arguments once
            // it is created.
            fragment.setArguments(bundle);
            // This commit does not throw if the activity has already saved its state, but the
            // change can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
        else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.resale_no_merchant_available), Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        filterMerchants(query);
        return false;
    }


    @Override
    public void onResume()
    {
        Log.e("onResumeCalled", "onResumeCalled");
        super.onResume();
    }

    public void filterMerchants(String newText)
    {
        // filteredMerchants holds the full copy; merchants is the list shown by the adapter
        String lowerCaseValue = newText.toLowerCase(Locale.getDefault());
        merchants.clear();
        for (BonusResaleMerchantPojo pojo : filteredMerchants)
        {
            // Prefix match ignoring case: with shops "Alpha", "beta" and "Alpine", the query "AL"
            // becomes "al" and keeps Alpha and Alpine.
            if (pojo.getMerchant().getShopName().toLowerCase().startsWith(lowerCaseValue))
            {
                merchants.add(pojo);
            }
        }

        adapter.notifyDataSetChanged();

    }
}
