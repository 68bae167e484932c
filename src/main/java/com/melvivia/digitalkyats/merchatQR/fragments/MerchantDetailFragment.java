/*
 * Shows the merchant detail layout and, when its one button is tapped, passes the fixed string
 * "welcome" to MerchantDetailListener.onResult.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class MerchantDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Package-visible and set by the host; a button tap while it is null throws a
     * NullPointerException.
     */
    MerchantDetailListener listener;

    public MerchantDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_merchant_detail, container, false);

        CustomButton button = view.findViewById(R.id.button1);

        button.setOnClickListener(v -> listener.onResult("welcome"));
        return view;
    }

    /**
     * Host callbacks; onResult is the only one invoked in this class.
     */
    public interface MerchantDetailListener {
        void onResult(String s);

        void onDismiss2();

        void onNavigate(String destination);
    }
}
