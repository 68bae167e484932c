/*
 * Offers a sorted list of fifteen regions, each a display name paired with a three-letter code,
 * and passes the tapped region's code to the host through showError. onCreateView inflates the
 * layout, binds the view fields with ButterKnife and calls showWithDelay. That method shows a
 * loading state and posts setupRecyclerView, which 500 ms later replaces it with the populated
 * RecyclerView. loadItems fills items with one of three label sets, chosen by the "lang"
 * preference, and sorts it by name; the delayed callback reads the field when it fires.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import garteto.AppPreferences;
import garteto.BankInfo;
import garteto.VehicleDivisionAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.RecyclerItemClickListener;
import garteto.VehicleAddView;

public class SelectVehDivFragment extends Fragment {

    /**
     * Replaced by loadItems, handed to the adapter in setupRecyclerView, and indexed by the click
     * handler, so all three see whichever list was assigned last.
     */
    ArrayList<BankInfo> items;
    VehicleAddView listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only for an Activity context; a host activity that does not
        // implement VehicleAddView makes the cast throw.
        if (context instanceof Activity) {
            listener = (VehicleAddView) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already run by now, so this rebuilds items a second time; the 500 ms
        // callback posted there normally has not fired yet and will read this newer list.
        loadItems();
    }

    public void loadItems(){
        items=new ArrayList<>();
        // This branch runs when the stored "lang" value equals "my", ignoring case, and also when
        // no value is stored, because the default passed is "my".
        if(AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            // Each entry pairs a display name with a region code; the codes and their order are
            // the same in all three branches, so only the labels depend on the language.
            items.add(new BankInfo("\u1000\u101b\u1004\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039","KYN"));
            items.add(new BankInfo("\u1019\u103c\u1014\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039","MON"));
            items.add(new BankInfo("\u1019\u1031\u1000\u103c\u1038\u1010\u102f\u102d\u1004\u1039\u1038","MGY"));
            items.add(new BankInfo("\u1010\u1014\u101e\u1064\u102c\u101b\u102e\u1010\u102d\u102f\u1004\u1039\u1038","TNL"));
            items.add(new BankInfo("\u1019\u108f\u1071\u1031\u101c\u1038\u1010\u102f\u102d\u1004\u1039\u1038","MDY"));
            items.add(new BankInfo("\u1000\u101a\u102c\u1038\u103b\u1015\u100a\u1039\u1014\u101a\u1039","KYH"));
            items.add(new BankInfo("\u1000\u1001\u103a\u1004\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039","KCN"));
            items.add(new BankInfo("\u1027\u101b\u102c\u101d\u1010\u102e\u1010\u102f\u102d\u1004\u1039\u1038","AYY"));
            items.add(new BankInfo("\u1005\u1005\u1039\u1000\u102f\u102d\u1004\u1039\u1038\u1010\u102d\u102f\u1004\u1039\u1038","SGG"));
            items.add(new BankInfo("\u101b\u103d\u1019\u1039\u1038\u103b\u1015\u100a\u1039\u1014\u101a\u1039","SHN"));
            items.add(new BankInfo("\u1001\u103a\u1004\u1039\u1038\u103b\u1015\u100a\u1039\u1014\u101a\u1039","CHN"));
            items.add(new BankInfo("\u101b\u1001\u102f\u102d\u1004\u1039\u103b\u1015\u100a\u1039\u1014\u101a\u1039","RKE"));
            items.add(new BankInfo("\u1031\u1014\u103b\u1015\u100a\u1039\u1031\u1010\u102c\u1039 \u1031\u1000\u102c\u1004\u1039\u1005\u102e\u1014\u101a\u1039\u1031\u103b\u1019","NPW"));
            items.add(new BankInfo("\u1015\u1032\u1001\u1030\u1038\u1010\u102f\u102d\u1004\u1039\u1038","BGO"));
            items.add(new BankInfo("\u101b\u1014\u1039\u1000\u102f\u1014\u1039\u1010\u102d\u102f\u1004\u1039\u1038","YGN"));
        }else if(AppPreferences.getInstance().get("lang", "mm").equalsIgnoreCase("mm")){
            items.add(new BankInfo("\u1000\u101b\u1004\u103a\u1015\u103c\u100a\u103a\u1014\u101a\u103a","KYN"));
            items.add(new BankInfo("\u1019\u103d\u1014\u103a\u1015\u103c\u100a\u103a\u1014\u101a\u103a","MON"));
            items.add(new BankInfo("\u1019\u1000\u103d\u1031\u1038\u1010\u102d\u102f\u1004\u103a\u1038","MGY"));
            items.add(new BankInfo("\u1010\u1014\u1004\u103a\u1039\u101e\u102c\u101b\u102e\u1010\u102d\u102f\u1004\u103a\u1038","TNL"));
            items.add(new BankInfo("\u1019\u1014\u1039\u1010\u101c\u1031\u1038\u1010\u102d\u102f\u1004\u103a\u1038","MDY"));
            items.add(new BankInfo("\u1000\u101a\u102c\u1038\u1015\u103c\u100a\u103a\u1014\u101a\u103a","KYH"));
            items.add(new BankInfo("\u1000\u1001\u103b\u1004\u103a\u1015\u103c\u100a\u103a\u1014\u101a\u103a","KCN"));
            items.add(new BankInfo("\u1027\u101b\u102c\u101d\u1010\u102e\u1010\u102d\u102f\u1004\u103a\u1038","AYY"));
            items.add(new BankInfo("\u1005\u1005\u103a\u1000\u102d\u102f\u1004\u103a\u1038\u1010\u102d\u102f\u1004\u103a\u1038","SGG"));
            items.add(new BankInfo("\u101b\u103e\u1019\u103a\u1038\u1015\u103c\u100a\u103a\u1014\u101a\u103a","SHN"));
            items.add(new BankInfo("\u1001\u103b\u1004\u103a\u1038\u1015\u103c\u100a\u103a\u1014\u101a\u103a","CHN"));
            items.add(new BankInfo("\u101b\u1001\u102d\u102f\u1004\u103a\u1015\u103c\u100a\u103a\u1014\u101a\u103a","RKE"));
            items.add(new BankInfo("\u1014\u1031\u1015\u103c\u100a\u103a\u1010\u1031\u102c\u103a \u1000\u1031\u102c\u1004\u103a\u1005\u102e\u1014\u101a\u103a\u1019\u103c\u1031","NPW"));
            items.add(new BankInfo("\u1015\u1032\u1001\u1030\u1038\u1010\u102d\u102f\u1004\u103a\u1038","BGO"));
            items.add(new BankInfo("\u101b\u1014\u103a\u1000\u102f\u1014\u103a\u1010\u102d\u102f\u1004\u103a\u1038","YGN"));
        }else{
            // English labels: after sorting by name, "Ayeyarwady Division" comes first and "Yangon
            // Division" last.
            items.add(new BankInfo("Kayin State","KYN"));
            items.add(new BankInfo("Mon State","MON"));
            items.add(new BankInfo("Magway Division","MGY"));
            items.add(new BankInfo("Tanintharyi Division","TNL"));
            items.add(new BankInfo("Mandalay Division","MDY"));
            items.add(new BankInfo("Kayah State","KYH"));
            items.add(new BankInfo("Kachin State","KCN"));
            items.add(new BankInfo("Ayeyarwady Division","AYY"));
            items.add(new BankInfo("Sagaing Division","SGG"));
            items.add(new BankInfo("Shan State","SHN"));
            items.add(new BankInfo("Chin State","CHN"));
            items.add(new BankInfo("Rakhine State","RKE"));
            items.add(new BankInfo("Naypyitaw Union Territory","NPW"));
            items.add(new BankInfo("Bago Division","BGO"));
            items.add(new BankInfo("Yangon Division","YGN"));
        }
        // Sorting happens after filling, so click positions refer to the sorted order rather than
        // the insertion order above.
        Collections.sort(items,new NameComparator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View vi=inflater.inflate(R.layout.fragment_recylerview,container,false);
        // Binding must come before showWithDelay, which reads the bound fields immediately.
        ButterKnife.bind(this, vi);
        showWithDelay();
        return vi;
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout emptyContainer; // shown while the list is loading
    @Bind(R.id.progressBar)
    ProgressBar emptyProgressBar; // shown to display a loading state
    @Bind(R.id.emptyTextImageLayout)
    LinearLayout emptyTextImageLayout; // empty-state text and image, hidden while loading
    @Bind(R.id.container)
    RelativeLayout container; // contains the recyclerview

    /**
     * Puts the screen into its loading state, fills items if it is null or empty, then posts
     * setupRecyclerView to run 500 ms later on a Handler tied to the current thread's looper. Both
     * branches post the same delayed call; they differ only in whether the list is loaded first.
     */
    private void showWithDelay() {
        // initially show a loading ui with delay
        emptyContainer.setVisibility(View.VISIBLE);
        emptyProgressBar.setVisibility(View.VISIBLE);
        emptyTextImageLayout.setVisibility(View.GONE);
        container.setVisibility(View.GONE);

        if(items==null|| items.size()<=0){
            loadItems();
            // show the items after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupRecyclerView();
                }
            }, 500L);
        }else {
            // show the items after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupRecyclerView();
                }
            }, 500L);
        }
    }

    private void setupRecyclerView() {
        // The callback can fire after the fragment has left its activity; returning here keeps the
        // adapter, layout manager and divider from being built without a context.
        if (getActivity() == null) return;
        VehicleDivisionAdapter divisionAdapter = new VehicleDivisionAdapter(items);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // set divider
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the sorted items list: with English labels, a tap on row 0
                // sends "AYY".
                listener.showError(items.get(position).getCode());
            }
        }));
        recyclerView.setAdapter(divisionAdapter);

        // Hiding the loading container and showing the list container ends the loading state set
        // in showWithDelay.
        emptyContainer.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Orders BankInfo entries by name using String.compareTo, which compares UTF-16 code units, so
     * the order is case-sensitive and follows code-point order rather than locale rules. When the
     * first argument is not a BankInfo, it returns 0.
     */
    class NameComparator implements Comparator {
        public int compare(Object iroot1,Object iroot2) {
            if(iroot1 instanceof BankInfo){
                BankInfo first = (BankInfo) iroot1;
                BankInfo second = (BankInfo) iroot2;
                return first.getName().compareTo(second.getName());
            }
            return 0;
        }
    }
}
