/*
 * Inflates the overseas data-plan layout and returns it as this fragment's view, with no state,
 * data loading or callbacks.
 */
package com.melvivia.digitalkyats.OverSeasRecharge.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

public class Overseas_DataPlan extends Fragment {


    public Overseas_DataPlan() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.overseas_dataplan, container, false);
    }

}
