/*
 * Shows a product-list screen by inflating fragment_product_list, with no view logic of its own.
 * onCreate reads the optional "param1" and "param2" arguments. onAttach requires the host to
 * implement OnProductListInteractionListener and throws otherwise. onDetach then clears that
 * reference.
 */
package com.melvivia.digitalkyats.luckydraw.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

public class ProductListFragment extends Fragment {

    private String firstParam;
    private String secondParam;
    private OnProductListInteractionListener listener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the interface ends in a RuntimeException.
        if (context instanceof OnProductListInteractionListener) {
            listener = (OnProductListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Clears the reference so the detached fragment no longer holds the host.
        listener = null;
    }

    /**
     * This interface has no methods, so it only marks which hosts may attach.
     */
    public interface OnProductListInteractionListener {
    }
}
