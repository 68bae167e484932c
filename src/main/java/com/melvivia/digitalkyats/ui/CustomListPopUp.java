/*
 * Shows a dialog without a title bar that lists the comma-separated values passed in the "email"
 * argument. Tapping a row passes its text to the hosting context, which must implement
 * StringSelectionListener, and dismisses the dialog; the cancel view just dismisses it.
 */
package com.melvivia.digitalkyats.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;

public class CustomListPopUp extends DialogFragment implements View.OnClickListener {
    StringSelectionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast here, so attaching to one that doesn't implement
        // StringSelectionListener throws ClassCastException.
        listener = (StringSelectionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_listview, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done as the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        setupList(view);
    }

    private void setupList(View view) {
        final ListView listView = (ListView) view.findViewById(R.id.list);
        String emailString = getArguments().getString("email");
        String[] emails = emailString.split(",");
        listView.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1,
                emails));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Notify the parent activity of selected item
                listener.onStringSelected((String) listView
                        .getItemAtPosition(position));
                // Close the dialog fragment
                dismiss();
            }
        });
    }

    /**
     * Interface for listener will be activity  in which this dialog is shown
     */
    public interface StringSelectionListener {
        public void onStringSelected(String selectedValue);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            default:
                break;
        }
    }
}
