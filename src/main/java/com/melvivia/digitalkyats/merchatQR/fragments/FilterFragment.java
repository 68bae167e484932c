/*
 * Full-screen dialog for picking a date range and one of three history filters, "refund", "all" or
 * "notes", then reporting them back. The current choice lives in the fromDate, toDate and
 * filterType strings. They are seeded by the four-argument constructor and changed by the option
 * clicks, the reset button and the date picker's OK button. onCreateView binds views and listeners
 * and then restores the seeded state. Nothing is reported until Show record passes the three
 * values to the FilterListener and dismisses the dialog.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import garteto.AppUtils2;
import garteto.VotingProgramPresenter;

public class FilterFragment extends DialogFragment {
    ConstraintLayout datePickerLayout, notesLayout, refundLayout;
    CustomTextView toolbarTitle, selectedDate, allOption, notesOption, refundOption;
    CustomButton resetButton, showRecordButton;
    /**
     * Set only by the four-argument constructor. After construction through the no-argument
     * constructor it stays null, and Show record then just dismisses.
     */
    private UnionPayHistory.FilterListener callback;
    /**
     * Dates are held as dd/MM/yyyy strings, which is the format the picker writes and parseDate
     * reads. An empty fromDate means no range has been chosen.
     */
    private String fromDate = "", toDate = "";
    private String filterType = "";

    public FilterFragment() {
    }

    /**
     * Values passed here exist only in fields and are not put in arguments, so a recreated
     * instance starts with empty strings.
     */
    public FilterFragment(String fromDate, String toDate, String filterType, UnionPayHistory.FilterListener callback) {
        this.callback = callback;
        this.filterType = filterType;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            Object data = getArguments().getSerializable("DATA");
            if(data != null){
                getArguments().getParcelable("DATA");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews must run before initFilterState, because restoring the filter calls
        // performClick on the listeners that bindViews installs.
        View root = inflater.inflate(R.layout.uab_filter_ui, container, false);
        bindViews(root);
        placeholder();
        initFilterState();
        return root;
    }

    /**
     * Dismisses on Back. It returns false, so the key event is not consumed and the dialog's own
     * handling still runs. It calls getDialog(), which relies on the dialog already existing while
     * onCreateView runs.
     */
    private void setupKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent builds the dialog using getTheme(). A transparent window background lets the
        // layout draw its own background. The soft-input mode is also changed on the host activity
        // window, and that setting remains after this dialog closes.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getActivity() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    /**
     * Shows the stored range as "from … to …" only when fromDate is non-empty. The stored filter
     * is re-selected by simulating a click, so the matching handler applies both the highlight and
     * filterType.
     */
    private void initFilterState() {
        setupKeyListener();
        if (!AppUtils2.toSafeString(fromDate).isEmpty()) {
            selectedDate.setText(TextUtils.concat(getString(R.string.from) + " " + fromDate + " " + getString(R.string.to) + " " + toDate));
        } else {
            selectedDate.setText("");
        }
        // Any other value, including an empty string, leaves all three options in the unselected
        // style set by bindViews.
        if (AppUtils2.toSafeString(filterType).equals("refund")) {
            refundLayout.performClick();
        } else if (AppUtils2.toSafeString(filterType).equals("all")) {
            allOption.performClick();
        } else if (AppUtils2.toSafeString(filterType).equals("notes")) {
            notesLayout.performClick();
        }
    }

    /**
     * This function binds the views to the class
     * @param view
     */
    private void bindViews(View view) {
        toolbarTitle = view.findViewById(R.id.toolbar_title_text);
        datePickerLayout = view.findViewById(R.id.consDatePicker);
        selectedDate = view.findViewById(R.id.tvSelectedDate);
        allOption = view.findViewById(R.id.tvAll);
        notesOption = view.findViewById(R.id.tvNotes);
        refundLayout = view.findViewById(R.id.clRefund);
        notesLayout = view.findViewById(R.id.clNotes);
        refundOption = view.findViewById(R.id.tvRefund);
        resetButton = view.findViewById(R.id.btnReset);
        showRecordButton = view.findViewById(R.id.btnShowRecord);
        // Default unselected backgrounds. notesLayout is not set here and keeps its layout
        // background until reset or a click changes it.
        refundLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
        allOption.setBackgroundResource(R.drawable.border_blue_primary_filled);
        toolbarTitle.setText(getString(R.string.history));
        // Clears the range and filter and restores every option to its unselected look. It does
        // not notify the callback or close the dialog.
        resetButton.setOnClickListener(v -> {
            selectedDate.setText("");
            filterType = "";
            fromDate = "";
            toDate = "";
            refundLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
            allOption.setBackgroundResource(R.drawable.border_blue_primary_filled);
            notesLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
            allOption.setTextColor(getContext().getResources().getColor(R.color.black));
            refundOption.setTextColor(getContext().getResources().getColor(R.color.black));
            notesOption.setTextColor(getContext().getResources().getColor(R.color.black));
        });
        // The only path that reports values back, and it sends whatever the fields hold, including
        // empty strings after a reset.
        showRecordButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onShowRecord(fromDate, toDate, filterType);
            }
            dismiss();
        });
        datePickerLayout.setOnClickListener(v -> {
            showDatePickerDialog();
        });
        // The three option handlers are mutually exclusive. Each sets filterType, gives its own
        // option the app-color background and white text, and returns the other two to the plain
        // background and black text.
        refundLayout.setOnClickListener(v -> {
            filterType = "refund";
            refundLayout.setBackgroundResource(R.drawable.border_blue_primary_filled_appcolor);
            allOption.setBackgroundResource(R.drawable.border_blue_primary_filled);
            notesLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
            allOption.setTextColor(getContext().getResources().getColor(R.color.black));
            refundOption.setTextColor(getContext().getResources().getColor(R.color.white));
            notesOption.setTextColor(getContext().getResources().getColor(R.color.black));
        });
        allOption.setOnClickListener(v -> {
            filterType = "all";
            allOption.setBackgroundResource(R.drawable.border_blue_primary_filled_appcolor);
            refundLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
            notesLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
            allOption.setTextColor(getContext().getResources().getColor(R.color.white));
            refundOption.setTextColor(getContext().getResources().getColor(R.color.black));
            notesOption.setTextColor(getContext().getResources().getColor(R.color.black));
        });
        notesLayout.setOnClickListener(v -> {
            filterType = "notes";
            allOption.setBackgroundResource(R.drawable.border_blue_primary_filled);
            refundLayout.setBackgroundResource(R.drawable.border_blue_primary_filled);
            notesLayout.setBackgroundResource(R.drawable.border_blue_primary_filled_appcolor);
            allOption.setTextColor(getContext().getResources().getColor(R.color.black));
            refundOption.setTextColor(getContext().getResources().getColor(R.color.black));
            notesOption.setTextColor(getContext().getResources().getColor(R.color.white));
        });
    }

    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String date, String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.parse(date);
        } catch (Exception ex) {
            Log.d(VotingProgramPresenter.logTag, ex.getMessage());
        }
        return null;
    }

    /**
     * This showDatePickerDialog opens the date picker dialog.
     */
    private void showDatePickerDialog() {
        // The local DatePicker variables fromDate and toDate hide the String fields of the same
        // name. this.fromDate and this.toDate always mean the stored strings.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortby_dialog_layout);
        final DatePicker fromDate = dialog.findViewById(R.id.datePicker_from);
        final DatePicker toDate = dialog.findViewById(R.id.datePicker_to);
        CustomButton buttonOK = dialog.findViewById(R.id.btn_ok);
        buttonOK.setText(getString(R.string.set));
        Calendar calendar = Calendar.getInstance();
        // On M and later the pickers are linked through AppUtils2 and the from picker starts at
        // today. Below M only the max date is limited to now, and it is set here only on that
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.linkDatePickers(fromDate, toDate);
            fromDate.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), AppUtils2.createDateChangedListener(toDate));
        } else {
            toDate.setMaxDate(Calendar.getInstance().getTimeInMillis());
            fromDate.setMaxDate(System.currentTimeMillis());
        }
        // Moves both pickers to the stored range only when both strings parse. If either parse
        // returns null, the pickers keep their initial dates.
        if (!AppUtils2.toSafeString(this.fromDate).isEmpty()) {
            Date fD = parseDate(this.fromDate, "dd/MM/yyyy");
            Date tD = parseDate(this.toDate, "dd/MM/yyyy");
            if (fD != null && tD != null) {
                Calendar fcal = Calendar.getInstance();
                fcal.setTime(fD);
                Calendar tcal = Calendar.getInstance();
                tcal.setTime(tD);
                fromDate.updateDate(fcal.get(Calendar.YEAR), fcal.get(Calendar.MONTH), fcal.get(Calendar.DAY_OF_MONTH));
                toDate.updateDate(tcal.get(Calendar.YEAR), tcal.get(Calendar.MONTH), tcal.get(Calendar.DAY_OF_MONTH));
            }
        }
        // Returning true consumes every touch on the from picker, so the view's own touch handling
        // does not run.
        fromDate.setOnTouchListener((v, event) -> FilterFragment.onPickerTouch(v, event));

        // Converts both pickers to zero-padded dd/MM/yyyy. getMonth() is 0-based, so March (2)
        // becomes 3 and is padded to "03", and day 7 becomes "07" while day 15 stays "15".
        buttonOK.setOnClickListener(v -> {
            String fdMonth;
            if ((fromDate.getMonth() + 1) < 10) {
                fdMonth = "0" + (fromDate.getMonth() + 1);
            } else {
                fdMonth = "" + (fromDate.getMonth() + 1);
            }
            String fDay, tDay;
            if (fromDate.getDayOfMonth() < 10) {
                fDay = "0" + fromDate.getDayOfMonth();
            } else {
                fDay = "" + fromDate.getDayOfMonth();
            }
            // Writes the stored field, not the picker. The new range only reaches the callback
            // when Show record is tapped later.
            this.fromDate = fDay + "/" + fdMonth + "/" + fromDate.getYear();
            String tMonth;
            if ((toDate.getMonth() + 1) < 10) {
                tMonth = "0" + (toDate.getMonth() + 1);
            } else {
                tMonth = "" + (toDate.getMonth() + 1);
            }
            if (toDate.getDayOfMonth() < 10) {
                tDay = "0" + toDate.getDayOfMonth();
            } else {
                tDay = "" + toDate.getDayOfMonth();
            }
            this.toDate = tDay + "/" + tMonth + "/" + toDate.getYear();
            selectedDate.setText(TextUtils.concat(getString(R.string.from) + " " + this.fromDate + " " + getString(R.string.to) + " " + this.toDate));
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Always returns true, whatever the event, so the touch is consumed.
     */
    private static boolean onPickerTouch(View v, MotionEvent event) {
        return true;
    }

    private void placeholder() {

    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }
}
