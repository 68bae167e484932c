/*
 * Inflates the overseas special-offer layout and returns it as this fragment's view. It holds no
 * state, loads no data and has no callbacks.
 */
package com.melvivia.digitalkyats.OverSeasRecharge.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

public class OverSeasTopup_Specialoffer extends Fragment {


    public OverSeasTopup_Specialoffer() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return  inflater.inflate(R.layout.overseas_spicaloffer, container, false);
    }

}
