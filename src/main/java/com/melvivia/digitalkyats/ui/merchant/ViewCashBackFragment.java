/*
 * Hosts the kickback list view inside an activity that must implement OnAddCashbackEventListener.
 * When the view is created and a network connection exists, it clears the local viewkickback
 * table, asks the host to add cashback data and then hands it the list view. Offline, the host is
 * not called at all.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

import garteto.AppUtils2;
import garteto.DbHelper;

public class ViewCashBackFragment extends Fragment {

   ListView listView = null;

    public interface OnAddCashbackEventListener {
       public void onAddCashbackListReady(ListView mListView);

        public void onAddCashback();
    }

    OnAddCashbackEventListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast fails when the fragment attaches rather than later, and the rethrown exception
        // names the activity that lacks the interface.
        try {
            listener = (OnAddCashbackEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onAddCashbackEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_cash_back, container, false);
        listView = (ListView) view.findViewById(R.id.kb_listview);
        if (AppUtils2.isNetworkConnected(getActivity())) {

            DbHelper.getInstance().clearTable("viewkickback");
            listener.onAddCashback();
            listener.onAddCashbackListReady(listView);

        }
        return view;
    }


}
