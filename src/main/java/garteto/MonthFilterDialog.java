/*
 * Shows a dialog with a single date picker reduced to month and year. On done, it filters
 * transactions to those whose converted date falls in the picked month and year. initViews reads
 * today's date, hides the second picker and the labels, trims the picker's day field and sets the
 * button listener. Pressing done starts a plain thread that clears the caller's item and selection
 * lists, rebuilds the filtered list and calls the listener, and then the dialog is dismissed.
 * Listener calls therefore arrive off the main thread; the last one is showResults or showEmpty,
 * depending on whether anything matched.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class MonthFilterDialog extends Dialog
        implements
        android.view.View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private DatePicker fromPicker, toPicker;
    private MonthFilterListener listener;
    private int currentDay, currentMonth, currentYear;
    private CustomTextView fromText, toText;
    private CustomButton doneButton;
    /**
     * filtered is the only list created here. It is reused and cleared on each run, so a list
     * passed to the listener earlier is the same object that later runs change.
     */
    private ArrayList<TransactionResponse.Transaction> transactions, allItems, matchingItems, filtered = new ArrayList<>();

    /**
     * items and selected are the caller's lists and are cleared in place when filtering runs;
     * transactions is only read.
     */
    public MonthFilterDialog(Context context, MonthFilterListener listener, ArrayList<TransactionResponse.Transaction> items, ArrayList<TransactionResponse.Transaction> transactions, ArrayList<TransactionResponse.Transaction> selected) {
        super(context);
        this.context = context;
        this.dialog = new Dialog(context);
        this.listener = listener;
        this.allItems = items;
        this.transactions = transactions;
        this.matchingItems = selected;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_calender_layout2);
        initViews();
    }


    private void initViews() {
        fromPicker = (DatePicker) findViewById(R.id.from);
        toPicker = (DatePicker) findViewById(R.id.to);
        fromText = (CustomTextView) findViewById(R.id.from_text);
        toText = (CustomTextView) findViewById(R.id.to_text);
        doneButton = (CustomButton) findViewById(R.id.btndone);

        loadCurrentDate();
        hideFields();
        configureDatePicker();

        doneButton.setOnClickListener(this);

        dialog.setCancelable(true);
    }

    /**
     * Leaves the from picker as the only visible input in the shared layout.
     */
    private void hideFields() {
        toPicker.setVisibility(View.GONE);
        fromText.setVisibility(View.GONE);
        toText.setVisibility(View.GONE);
        toPicker.setVisibility(View.GONE);
    }

    /**
     * Stores today's year, zero-based month and day in fields; the filtering reads the picker
     * instead.
     */
    private void loadCurrentDate() {
        Calendar calendar = Calendar.getInstance();

        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH);
        this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }


    @Override
    public void onClick(View v) {
        // filterAndNotify only starts the thread, so dismiss runs at once and the filtering
        // carries on after the dialog is gone.
        switch (v.getId()) {
            case R.id.btndone:
                filterAndNotify();
                dismiss();
                break;
        }
    }

    private void filterAndNotify() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // allItems and matchingItems are emptied, and nothing here refills them; only
                    // filtered collects matches.
                    allItems.clear();
                    if (matchingItems == null) {
                        matchingItems = new ArrayList<>();
                    }
                    matchingItems.clear();
                    filtered.clear();
                    for (int i = 0; i < transactions.size(); i++) {

                        String dateStr = transactions.get(i).getConvertedDate();

                        // Skip entries that carry the empty placeholder date
                        if (!dateStr.contains("0001-01-01T00:00:00")) {
                            // The comparison below treats space-separated part 0 as the month and
                            // part 2 as the year. Output with fewer than three parts throws, and
                            // the handler ends the loop.
                            String output = DateFormatter.getInstance().format(dateStr, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_MM_DD_YYYY);
                            String arr[] = output.split(" ");

                            String altmonth;
                            // Picker months are zero-based, so one is added and single digits are
                            // padded: picker month 2 gives "03", and month 10 gives "11".
                            if (String.valueOf(fromPicker.getMonth() + 1).length() == 1) {
                                altmonth = "0" + String.valueOf(fromPicker.getMonth() + 1);
                            } else {
                                altmonth = String.valueOf(fromPicker.getMonth() + 1);
                            }

                            String year = String.valueOf(fromPicker.getYear());
                            Log.e("Data", "altmonth" + altmonth + "," + year);

                            if (arr[0].equals(altmonth) && arr[2].equals(year)) {
                                filtered.add(transactions.get(i));
                            }


                            // Both calls sit inside the loop, so they run once for each
                            // transaction with a usable date. updateResults receives the same
                            // growing filtered list each time.
                            listener.onMonthYearSelected(altmonth, year);
                            listener.updateResults(filtered);

                        }

                    }

                } catch (Exception e) {
                    // Any exception, including a ParseException from onMonthYearSelected, ends the
                    // loop early; the matches found so far still reach the calls below.
                    e.printStackTrace();
                }

                // Runs even after an exception; an empty filtered list goes to showEmpty.
                if (filtered.size() > 0) {
                    listener.showResults(filtered);
                } else {
                    listener.showEmpty(filtered);
                }
            }
        });
        thread.start();
    }

    // Shows only the month and year parts of the picker
    private void configureDatePicker() {
        // On API 21 and up, the spinners are found by their framework ids. An id of 0 means the
        // name was not found, and a missing view is skipped, so each step does nothing on pickers
        // that lack that part.
        if (Build.VERSION.SDK_INT >= 21) {
            int idDay = Resources.getSystem().getIdentifier("day", "id", "android");
            if (idDay != 0) {
                View mDayField = fromPicker.findViewById(idDay);
                if (mDayField != null) {
                    mDayField.setVisibility(View.GONE);
                }
            }
            int idMonth = Resources.getSystem().getIdentifier("month", "id", "android");
            if (idMonth != 0) {
                View mDayField = fromPicker.findViewById(idMonth);
                if (mDayField != null) {
                    mDayField.setVisibility(View.VISIBLE);
                }
            }
            int idYear = Resources.getSystem().getIdentifier("year", "id", "android");
            if (idYear != 0) {
                View mDayField = fromPicker.findViewById(idYear);
                if (mDayField != null) {
                    mDayField.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Older pickers keep their spinners in private fields
            Field f[] = fromPicker.getClass().getDeclaredFields();
            // Each spinner is matched under both of its possible private field names. If reading a
            // field fails, the object stays null, and the setVisibility call below throws
            // NullPointerException, which this method does not catch.
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * All four methods are called from the worker thread that filterAndNotify starts, not from the
     * main thread.
     */
    public interface MonthFilterListener {
        void onMonthYearSelected(String month, String year) throws ParseException;

        void showResults(ArrayList<TransactionResponse.Transaction> results);

        void updateResults(ArrayList<TransactionResponse.Transaction> results);

        void showEmpty(ArrayList<TransactionResponse.Transaction> results);
    }
}
