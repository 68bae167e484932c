/*
 * Fragment that shows a pie chart screen: onCreateView inflates pie_chart_layout, and
 * onViewCreated then looks up the PieChart inside it and stores it in pieChart.
 */
package com.melvivia.digitalkyats.bill_payment_history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.melvivia.digitalkyats.R;

public class BillPieChartView extends Fragment {
  /**
   * Null until onViewCreated has run.
   */
  PieChart pieChart;

  /**
   * The framework needs this public empty constructor to re-create the fragment on its own.
   */
  public BillPieChartView() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.pie_chart_layout, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The lookup has to wait until now, because the view only exists after onCreateView has
    // returned it.
    bindChart(view);
  }

  private void bindChart(View view) {
    pieChart = view.findViewById(R.id.pieChartDefault);
  }
}
