/*
 * Fragment that shows a line chart screen: onCreateView inflates linechart_layout, and
 * onViewCreated looks up the LineChart in that view and stores it in lineChart.
 */
package com.melvivia.digitalkyats.bill_payment_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.melvivia.digitalkyats.R;

public class BillLineChartView extends Fragment {
  /**
   * Stays null until onViewCreated has run for the current view.
   */
  LineChart lineChart;

  /**
   * Public no-argument constructor lets the framework re-create this fragment, for example after a
   * configuration change.
   */
  public BillLineChartView() {
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view is not attached here (false); the fragment manager places it in container.
    return inflater.inflate(R.layout.linechart_layout, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bindChart(view);
  }

  private void bindChart(View view) {
    lineChart = view.findViewById(R.id.lineChartDefault);
  }
}
