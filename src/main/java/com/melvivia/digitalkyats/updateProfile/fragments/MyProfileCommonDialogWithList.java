/*
 * Shows a configurable dialog that either offers a list of strings to pick from or takes a typed
 * amount or percentage, and reports the result to the host activity through
 * EventTracker.logCounter. onAttach captures the host as listener; onViewCreated binds the views
 * and then applies the AlertDialogConfig from the arguments, whose type id picks the hint, the
 * list height, the input checks and the submit rules. A list tap reports the row text and its
 * position, while the OK button reports the typed value with position -1, after extra checks for
 * the types isServiceFeeType accepts. The type field is shared by the text watcher, the adapter
 * and submitAmount. Each closing path removes the dialog by its class-name tag.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AlertDialogConfig;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.DecimalInputFilter;
import garteto.DividerItemDecoration2;
import garteto.DocumentType;
import garteto.EventTracker;
import androidx.fragment.app.FragmentTransaction;

public class MyProfileCommonDialogWithList extends DialogFragment implements View.OnClickListener {
    /**
     * Strings shown as rows; read from the arguments under the config's tag name, and only set
     * when the list is enabled.
     */
    ArrayList<String> items;
    /**
     * type holds the config's type id and steers the hint, list height, watcher checks and submit
     * limits; heightLimit is only assigned in onStart.
     */
    int type, heightLimit;
    CustomTextView titleView;
    ImageView alertImage;
    CustomButton okButton;
    TextInputLayout amountLayout;
    CustomEdittext amountEdit;
    CustomButton cancelButton;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    View rootView;
    /**
     * The host activity seen as EventTracker; every result leaves the dialog through its
     * logCounter(text, type, position).
     */
    EventTracker listener;
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            listener = (EventTracker) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        heightLimit = 500;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Drops the window title and applies the rounded-corner background here, because
        // requestFeature must run before the dialog's content view is set, which happens later
        // once the fragment view exists.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_rounded_corner));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_profile_custom_common_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // initViews must run first, because bindDialogArguments uses the view fields it assigns.
        initViews();
        bindDialogArguments();


    }

    private void initViews() {

        titleView = (CustomTextView) rootView.findViewById(R.id.tv_alert_title);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.edt_custom_amt_til);
        amountEdit = (CustomEdittext) rootView.findViewById(R.id.edt_custom_amt);
        amountEdit.setFilters(new android.text.InputFilter[]{new DecimalInputFilter(2)});

        alertImage = (ImageView) rootView.findViewById(R.id.iv_alert_img);
        okButton = (CustomButton) rootView.findViewById(R.id.tv_ok);
        cancelButton = (CustomButton) rootView.findViewById(R.id.tv_cancel);

        bindListeners();
    }

    private void bindDialogArguments() {

        // Without arguments the dialog keeps the layout's defaults; with them, the bundle must
        // hold an AlertDialogConfig under "dialog_parameters", or dialogConfig is null and the
        // next line throws.
        if (getArguments() != null) {
            AlertDialogConfig dialogConfig = (AlertDialogConfig) getArguments().getSerializable("dialog_parameters");

            // Stored so that the text watcher, onClick and submitAmount can branch on it later.
            type = dialogConfig.getTypeId();

            // percentage input types
            if (type == 132 || type == 125) {
                amountLayout.setHint(getResources().getString(R.string.enter_percentage));
            }


            // Each disabled flag hides its view with GONE so it takes no space; enabled views keep
            // the layout's own visibility.
            if (!dialogConfig.isAlertIconEnabled())
                rootView.findViewById(R.id.iv_alert_img).setVisibility(View.GONE);

            if (!dialogConfig.isAlertTitleEnabled())
                rootView.findViewById(R.id.tv_alert_title).setVisibility(View.GONE);

            if (!dialogConfig.isOkButtonEnabled())
                rootView.findViewById(R.id.tv_ok).setVisibility(View.GONE);

            if (!dialogConfig.isCancelButtonEnabled())
                rootView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);

            if (dialogConfig.isRecyclerListEnabled()) {
                rootView.findViewById(R.id.linearlayout_recyclerview).setVisibility(View.VISIBLE);
                // Type 21 also reveals the note-info block.
                if (dialogConfig.getTypeId() == 21)
                    rootView.findViewById(R.id.lineanlayout_note_info).setVisibility(View.VISIBLE);
                // The row strings sit under the key the config names, not a fixed key; the bundle
                // must hold a list there, since the adapter's getItemCount calls size() on it.
                items = getArguments().getStringArrayList(dialogConfig.getTagName());
                recyclerView =  (RecyclerView) rootView.findViewById(R.id.recyclerview_list);

                // For these type ids the list gets a fixed height of 800 pixels instead of the
                // layout's height; the DocumentType entries are matched by ordinal, so reordering
                // that enum changes which ids match.
                if (dialogConfig.getTypeId() == 20 ||
                        dialogConfig.getTypeId() ==DocumentType.OTHERS_SERVICE_FEE_MOBILE_TOPUP.ordinal() ||
                        dialogConfig.getTypeId() ==DocumentType.OTHERS_SERVICE_FEE_DTH.ordinal() ||
                        dialogConfig.getTypeId() ==DocumentType.OTHERS_SERVICE_FEE_ELECTRICITY.ordinal() ||
                        dialogConfig.getTypeId() ==DocumentType.OTHERS_SERVICE_FEE_BUS.ordinal() ||
                        dialogConfig.getTypeId() == DocumentType.OTHERS_SERVICE_FEE_GIFT.ordinal() ||
                        dialogConfig.getTypeId() == DocumentType.OTHERS_SERVICE_FEE_POSTPAID.ordinal() ||
                        dialogConfig.getTypeId() == 129 ||
                        dialogConfig.getTypeId() == 134 ||
                        dialogConfig.getTypeId() == 58 ||
                        dialogConfig.getTypeId() == 130 ||
                        dialogConfig.getTypeId() == 131 ||
                        dialogConfig.getTypeId() == 132) {
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = 800;
                    recyclerView.setLayoutParams(params);
                }
                recyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new DividerItemDecoration2(ContextCompat.getDrawable(getActivity(), R.drawable.horizontal_divider)));

                // The adapter receives the activity as context and casts it to EventTracker
                // itself, so row taps reach the same host as the OK button.
                OptionsAdapter adapter = new OptionsAdapter(getActivity(), items, type);
                recyclerView.setAdapter(adapter);
            }

            // The amount row is hidden separately from the list, so a config can show a list, an
            // amount field, both or neither.
            if (!dialogConfig.isEnterAmountEnabled())
                rootView.findViewById(R.id.lineanlayout_enteramt).setVisibility(View.GONE);

            titleView.setText(dialogConfig.getAlertTitle());
            alertImage.setImageResource(dialogConfig.getAlertIcon());
            okButton.setText(dialogConfig.getOkButtonText());
            cancelButton.setText(dialogConfig.getCancelButtonText());
        }
    }


    private void bindListeners() {
        amountEdit.addTextChangedListener(new AmountTextWatcher(amountEdit));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    /**
     * Removes the dialog only when a fragment is registered under this class's name as tag, then
     * pops the back stack entry of that name; a dialog shown under any other tag is not removed by
     * this method. The null check covers a fragment that is no longer attached to a manager.
     */
    private void dismissDialog() {
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag(MyProfileCommonDialogWithList.class.getName());
            if (prev != null) {
                fragmentTransaction.remove(prev);
                fragmentTransaction.commit();
                getFragmentManager().popBackStack(MyProfileCommonDialogWithList.class.getName(), 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // OK hides the keyboard, then sends types accepted by isServiceFeeType through
        // submitAmount and reports any other type's raw text with position -1; dismissDialog runs
        // afterwards either way, so the dialog closes even when submitAmount returned early or
        // showed a warning.
        switch (v.getId()) {
            case R.id.tv_ok:
                hideKeyboard(amountEdit);
                if (isServiceFeeType()) {
                    submitAmount();
                }else{
                    listener.logCounter(amountEdit.getText().toString(),type, -1);
                }
                dismissDialog();
                break;
            case R.id.tv_cancel:
                hideKeyboard(amountEdit);
                // Cancel reports nothing to the listener; it hides the keyboard through both this
                // class's helper and the shared utility before closing.
                AppUtils2.hideKeyboardFromView(amountEdit, activity);
                dismissDialog();
                break;
        }
    }

    public void hideKeyboard(EditText editText) {
        // Toggles the soft keyboard with HIDE_NOT_ALWAYS only while the input method is accepting
        // text, so the toggle is skipped when no editor holds input.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Each row shows one string; tapping it reports the string, the dialog's type and the row
     * index to the host, then closes the dialog.
     */
    public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        List<String> items;
        int type;
        EventTracker listener;

        OptionsAdapter(Context context, List<String> items, int type) {
            this.context = context;
            this.items = items;
            this.type = type;
            listener = (EventTracker) context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder viewHolder;
            ViewGroup view;
            // getItemViewType returns 1 for every position, so each row is built as a
            // SelectableRowHolder; an unknown view type yields a null holder.
            switch (viewType) {
                case 1:
                    view = (ViewGroup) inflater.inflate(R.layout.my_profile_row_custom_simple, parent, false);
                    if (view != null)
                        viewHolder = new SelectableRowHolder(view);
                    else
                        viewHolder = null;
                    break;
                case 2:
                    view = (ViewGroup) inflater.inflate(R.layout.my_profile_row_custom_simple, parent, false);
                    if (view != null)
                        viewHolder = new PlainRowHolder(view);
                    else
                        viewHolder = null;
                    break;
                default:
                    viewHolder = null;
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only SelectableRowHolder rows are bound; the click listener is replaced on each
            // bind, and the position stored at bind time is the one reported, e.g. a tap on the
            // third row logs its text, the type and 2.
            if (holder instanceof SelectableRowHolder) {
                SelectableRowHolder row = (SelectableRowHolder) holder;
                row.nameView.setText(items.get(position));
                row.setRowPosition(position);

                row.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the text back from the view, so the reported string is what the
                        // row currently shows.
                        String data = ((SelectableRowHolder) holder).nameView.getText().toString();
                        int pos = ((SelectableRowHolder) holder).getRowPosition();
                        listener.logCounter(data,type, pos);
                        dismissDialog();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        public class PlainRowHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView labelView;

            public PlainRowHolder(View row) {
                super(row);
                nameView = (TextView) row.findViewById(R.id.tv_row_name);
                labelView = (TextView) row.findViewById(R.id.tv_row_name);
            }
        }

        /**
         * Keeps the adapter position set in onBindViewHolder, so the click handler can report it
         * without asking the RecyclerView.
         */
        public class SelectableRowHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            int position;

            public SelectableRowHolder(View row) {
                super(row);
                nameView = (TextView) row.findViewById(R.id.tv_row_name);
            }

            public int getRowPosition() {
                return position;
            }

            public void setRowPosition(int position) {
                this.position = position;
            }
        }
    }

    private boolean isServiceFeeType() {
        boolean isServiceFeeType = false;
        // True for 20, 124, 125, 129 to 132 and six DocumentType service-fee ids compared by
        // ordinal; only these types reach submitAmount, while the others are reported as raw text.
        if (type == 124 ||
                type == 129 ||
                type == 130 ||
                type == 131 ||
                type == 132 ||
                type == 125 ||
                type == 20 ||
                type == DocumentType.OTHERS_SERVICE_FEE_MOBILE_TOPUP.ordinal() ||
                type == DocumentType.OTHERS_SERVICE_FEE_DTH.ordinal() ||
                type == DocumentType.OTHERS_SERVICE_FEE_ELECTRICITY.ordinal() ||
                type == DocumentType.OTHERS_SERVICE_FEE_BUS.ordinal() ||
                type == DocumentType.OTHERS_SERVICE_FEE_GIFT.ordinal() ||
                type == DocumentType.OTHERS_SERVICE_FEE_POSTPAID.ordinal()) {
            isServiceFeeType = true;
        }
        return isServiceFeeType;
    }

    /**
     * Parses the trimmed text and applies limits by type: 124 gets 1 to 200, 129 to 131 get 1 to
     * 900, 125 gets a percentage range of 0.01 to 0.30, 132 gets 0.01 to 1, and every other type
     * gets 1 to 500.
     */
    private void submitAmount() {
        String amountStr = amountEdit.getText().toString().trim();

        // Empty or blank input returns without reporting; onClick still closes the dialog
        // afterwards.
        if (!(amountStr != null && !amountStr.equals(""))) {
            return;
        }
        int length = amountStr.length();

        int hardLimitTo = 0;
        int hardLimitFrom = 0;
        float amountValue = 0;
        float amountPercentage = 0;
        float hardLimitPercentageFrom = 0;
        float hardLimitPercentageTo = 0;

        // Type 124 sets its limits here, and the chain below passes over it through the final type
        // != 124 test, so 1 to 200 stays in force.
        if (type == 124) {
            amountValue = Float.parseFloat(amountStr);
            hardLimitFrom = 1;
            hardLimitTo = 200;
        }

        // amount limits, or percentage limits for types 132 and 125
        if (type == 129 ||
                type == 130 ||
                type == 131){
            amountValue = Float.parseFloat(amountStr);
            hardLimitFrom = 1;
            hardLimitTo = 900;
        } else if (type == 132) {
            amountPercentage = Float.parseFloat(amountStr);
            hardLimitPercentageFrom = (float) (0.01);
            hardLimitPercentageTo = (float) (1);
        } else if (type == 125) {
            amountPercentage = Float.parseFloat(amountStr);
            hardLimitPercentageFrom = (float) (0.01);
            hardLimitPercentageTo = (float) (0.30);
        } else if (type != 124) {
            amountValue = Float.parseFloat(amountStr);
            hardLimitFrom = 1;
            hardLimitTo = 500;
        }
        boolean isValid = false;
        // For types 125 and 132, amountValue and both amount limits stay 0, so isValid is true,
        // but neither type is in the lists below, so neither branch acts and the percentage block
        // handles them.
        if (length > 0) {
            isValid = amountValue >= hardLimitFrom && amountValue <= hardLimitTo;
            if (isValid && (type == 20 ||
                    type == 129 ||
                    type == 130 ||
                    type == 131 ||
                    type == 124 ||
                    type == DocumentType.OTHERS_SERVICE_FEE_MOBILE_TOPUP.ordinal() ||
                    type == DocumentType.OTHERS_SERVICE_FEE_DTH.ordinal() ||
                    type == DocumentType.OTHERS_SERVICE_FEE_ELECTRICITY.ordinal() ||
                    type == DocumentType.OTHERS_SERVICE_FEE_BUS.ordinal() ||
                    type == DocumentType.OTHERS_SERVICE_FEE_GIFT.ordinal() ||
                    type == DocumentType.OTHERS_SERVICE_FEE_POSTPAID.ordinal())) {
                // Reports the untrimmed field text with an MMK suffix, e.g. 150 for type 124 lies
                // in 1 to 200 and is logged as "150 MMK" with position -1.
                amountStr = amountEdit.getText().toString() + " MMK";
                this.dismiss();
                listener.logCounter(amountStr,type, -1);
                dismissDialog();
            } else {

                if (type == 20 ||
                        type == 129 ||
                        type == 130 ||
                        type == 131 ||
                        type == 124 ||
                        type == DocumentType.OTHERS_SERVICE_FEE_MOBILE_TOPUP.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_DTH.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_ELECTRICITY.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_BUS.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_GIFT.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_POSTPAID.ordinal()) {
                    // An out-of-range value, e.g. 950 for type 129, shows the allowed range built
                    // from the limits and closes the dialog without reporting.
                    Toast.makeText(getActivity(),
                            getString(R.string.please_enter_amount) + hardLimitFrom + " " + getString(R.string.To) + " " + hardLimitTo,
                            Toast.LENGTH_SHORT).show();
                    this.dismissDialog();
                }
            }


            // type 132 is submitted without a range check
            if (amountPercentage >= hardLimitPercentageFrom && amountPercentage <= hardLimitPercentageTo && type == 125
                    || type == 132) {
                // A type 125 value such as 0.2 lies in 0.01 to 0.30 and is logged as "0.2 %" with
                // position -1.
                amountStr = amountEdit.getText().toString() + " %";
                listener.logCounter(amountStr,type, -1);
                dismissDialog();
            } else if (type == 125) {
                Toast.makeText(getActivity(),
                        getString(R.string.please_enter) + " % " + hardLimitPercentageFrom + " " + getString(R.string.To) + " " + hardLimitPercentageTo,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks each edit against the type's ceiling as it happens, clearing or rewriting the field
     * rather than blocking keys; the constructor argument is not kept, and all reads and writes go
     * to amountEdit.
     */
    class AmountTextWatcher implements TextWatcher {

        public AmountTextWatcher(EditText editText) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The empty-string guard also ends the re-entry caused by setText("") below, since
            // setText calls this watcher again with the new text.
            if (!s.toString().equals("")) {

                double inputVal;
                if (type == 125) {
                    // A leading dot becomes "0." with the cursor at the end; the nested call then
                    // sees "0.", which no longer starts with a dot.
                    if (s.toString().trim().startsWith(".")) {
                        amountEdit.setText("0.");
                        amountEdit.setSelection(amountEdit.length());
                        return;
                    }
                    if (s.toString().startsWith("0") && s.toString().length() < 5) {
                        // result unused; throws on malformed input
                        Float.parseFloat(s.toString());
                    }
                }
                if (type == 132) {
                    try {
                        if (s.toString().trim().startsWith(".")) {
                            amountEdit.setText("0.");
                            amountEdit.setSelection(amountEdit.length());
                        } else if ((Double.parseDouble(s.toString().trim()) > 1.01)) {
                            amountEdit.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 129 ||
                        type == 130 ||
                        type == 131) {
                    // For these types a leading dot clears the field instead of adding a zero, and
                    // any value over 900, e.g. 901, is cleared with a toast.
                    if (amountEdit.getText().toString().trim().startsWith(".")) {
                        amountEdit.setText("");
                    } else {
                        inputVal = Double.valueOf(Double.parseDouble(s.toString()));
                        if (!(inputVal <= 900)) {
                            amountEdit.setText("");
                            Toast.makeText(getActivity(), getResources().getString(R.string.less_then_900), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (type == 20 ||
                        type == DocumentType.OTHERS_SERVICE_FEE_MOBILE_TOPUP.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_DTH.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_ELECTRICITY.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_BUS.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_GIFT.ordinal() ||
                        type == DocumentType.OTHERS_SERVICE_FEE_POSTPAID.ordinal()) {
                    // Same pattern with a 500 ceiling, e.g. 500 stays and 500.5 is cleared with a
                    // toast.
                    if (s.toString().trim().startsWith(".")) {
                        amountEdit.setText("0.");
                        amountEdit.setSelection(amountEdit.length());
                    } else {
                        inputVal = Double.valueOf(Double.parseDouble(s.toString()));
                        if (!(inputVal <= 500)) {
                            amountEdit.setText("");
                            Toast.makeText(getActivity(), getResources().getString(R.string.less_then_500), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (type == 124) {
                    // Ceiling of 200 for type 124, matching its submit range in submitAmount.
                    if (s.toString().trim().startsWith(".")) {
                        amountEdit.setText("0.");
                        amountEdit.setSelection(amountEdit.length());
                    } else {
                        inputVal = Double.valueOf(Double.parseDouble(s.toString()));
                        if (!(inputVal <= 200)) {
                            amountEdit.setText("");
                            Toast.makeText(getActivity(), getResources().getString(R.string.less_then_200), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
