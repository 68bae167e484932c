/*
 * Fragment that shows a bar chart screen: onCreateView inflates bar_graph_layout, and
 * onViewCreated then finds the BarChart in that view and keeps it in barChart.
 */
package com.melvivia.digitalkyats.bill_payment_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.melvivia.digitalkyats.R;

public class BillBarGraphView extends Fragment {
  /**
   * Null until onViewCreated runs, and after that it points into the view most recently inflated.
   */
  BarChart barChart;

  /**
   * Kept public and empty because the framework re-creates fragments through their no-argument
   * constructor.
   */
  public BillBarGraphView() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Passing false leaves attaching to the fragment manager, which adds the returned view to
    // container itself.
    return inflater.inflate(R.layout.bar_graph_layout, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bindChart(view);
  }

  private void bindChart(View view) {
    barChart = view.findViewById(R.id.barChartDefault);
  }
}
