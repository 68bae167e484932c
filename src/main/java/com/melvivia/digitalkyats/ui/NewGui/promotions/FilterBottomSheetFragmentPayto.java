/*
 * A bottom-sheet dialog that lists string choices with one of them preselected. Picking a choice
 * closes the sheet and reports its text and index to a Callback2. The title, items and selected
 * index come from the constructor or from saved state. setupViews gives them to a
 * BusinessNameAdapter, with this fragment as the adapter's selection listener. The adapter calls
 * onSelected, which dismisses the sheet and forwards the choice. The view fields are bound in
 * onCreateView and unbound in onDestroyView, so they are usable only between those two calls.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.nearbyagent.adapter.BusinessNameAdapter;

import java.util.ArrayList;

/**
 * Arguments are passed through the constructor, which the lint suppression permits. They are held
 * in fields, not in the fragment's arguments Bundle, and kept in the saved state for a re-creation.
 */
@SuppressLint("ValidFragment")
public class FilterBottomSheetFragmentPayto extends BottomSheetDialogFragment implements BusinessNameAdapter.OnSelectListener {

    @Bind(R.id.txt_title)
    CustomTextView txtTitle;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.sort_content)
    LinearLayout sortContent;
    @Bind(R.id.rv_business_name)
    RecyclerView rvBusinessName;
    @Bind(R.id.img_closes)
    ImageView imgClose;
    private String title = "";
    private int selectedIndex = 0;
    private int initialIndex = 0;
    private BusinessNameAdapter adapter;
    private ArrayList<String> items;
    private FilterBottomSheetFragmentPayto.Callback2 listener;

    public FilterBottomSheetFragmentPayto(FilterBottomSheetFragmentPayto.Callback2 listener, String title, ArrayList<String> items, int initialIndex) {
        this.title = title;
        // The initial index seeds selectedIndex, which becomes the checked row of the adapter.
        this.selectedIndex = initialIndex;
        this.items = items;
        this.listener = listener;
    }

    /**
     * After a re-creation nothing is set through this constructor; onCreate restores the data and
     * onAttach finds the listener again.
     */
    public FilterBottomSheetFragmentPayto() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Re-created by the system through the empty constructor: the filter dialog that opened it is the listener.
        if (listener == null) {
            // If more than one fragment implements Callback2, the loop keeps the last one it
            // finds.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof FilterBottomSheetFragmentPayto.Callback2) {
                    listener = (FilterBottomSheetFragmentPayto.Callback2) fragment;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so the values from the constructor are kept.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            selectedIndex = savedInstanceState.getInt("selectedIndex");
            items = savedInstanceState.getStringArrayList("items");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putInt("selectedIndex", selectedIndex);
        // The listener is not saved, because a Callback2 cannot go into a Bundle; onAttach
        // restores it instead.
        outState.putStringArrayList("items", items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_bootom_sheet, container, false);
        // This fills the @Bind fields through the generated binder, and setupViews depends on them
        // in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupViews runs after onCreateView has bound the fields, so rvBusinessName, imgClose and
        // txtTitle are set by then.
        setupViews();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupViews() {
        adapter = new BusinessNameAdapter(selectedIndex, this, items);
        rvBusinessName.setAdapter(adapter);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtTitle.setText(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every view field to null, so no code may touch them after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSelected(String seledteddate, int index) {
        // The sheet is dismissed first, and only then is the chosen text and index passed to the
        // listener.
        dismiss();
        listener.onSelected(seledteddate, index);
    }

    public interface Callback2 {
        void onSelected(String date, int index);
    }
}
