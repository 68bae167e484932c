/*
 * Shows a list of sort options as rows, each with a radio button, and checks the one row whose
 * index equals selectedPosition. The constructor sets that index from selType and keeps the
 * caller's items list by reference. A tap on the row or its radio button sets selectedPosition to
 * the index the holder saved during its last bind, reports that row's text to the
 * OnSortSelectListener, and then redraws every row so that only the chosen one stays checked.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

  private ArrayList<String> items;
  private OnSortSelectListener listener;
  private int selectedPosition = -1;

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    bindHolder(holder, position);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public SortAdapter(int selType, OnSortSelectListener listener, ArrayList<String> items) {
    this.items = items;
    this.listener = listener;
    // selType is used directly as a row index. Any value that matches no row, such as -1, leaves
    // every radio button unchecked.
    this.selectedPosition = selType;
  }

  public ViewHolder createHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_view_filter_list, parent, false);
    return new ViewHolder(view);
  }

  public void bindHolder(ViewHolder holder, final int position) {
    holder.txtContent.setText(items.get(position));
    // The click handler reads this stored index and not getAdapterPosition, so it reflects the
    // position from the holder's most recent bind.
    holder.setPosition(position);
    if (selectedPosition == position) {
      holder.radioBtnSelection.setChecked(true);
    } else {
      // Unchecking explicitly clears the check a recycled holder may still show from an earlier
      // row.
      holder.radioBtnSelection.setChecked(false);
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.rel_root) RelativeLayout rel_root;
    @Bind(R.id.txt_content) CustomTextView txtContent;
    @Bind(R.id.radio_btn_selection) RadioButton radioBtnSelection;

    private int position = 0;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick({ R.id.radio_btn_selection, R.id.rel_root }) public void onViewClicked() {
      // The listener is told before the redraw is requested. The redraw then unchecks the
      // previously selected row and checks this one.
      selectedPosition = position;
      listener.onSortSelected(items.get(position), position);
      notifyDataSetChanged();
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }

  public interface OnSortSelectListener {
    void onSortSelected(String sortName, int position);
  }
}
