/*
 * Shows a dialog with two date pickers and, when the done button is pressed, filters a transaction
 * list down to those dated inside the picked range. The constructor stores the listener and the
 * caller's lists, onCreate inflates the layout, and initViews wires up the pickers and the button.
 * Pressing done dismisses the dialog and starts FilterTask. In the background, the task builds the
 * range bounds from the pickers, reports them, and passes the matching transactions to onFiltered.
 * Back on the main thread, onPostExecute calls showSelected or showAll, depending on whether the
 * selected list holds any items.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateRangeDialog extends Dialog
        implements
        android.view.View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private DatePicker fromPicker, toPicker;
    private CustomButton doneButton;
    private DateRangeListener listener;

    private int fromDay, fromMonth, fromYear, toDay, toMonth, toYear;
    private CustomTextView fromText, toText;
    private Calendar fromCalendar;
    private Calendar toCalendar;
    private ArrayList<TransactionResponse.Transaction> results;
    /**
     * Static, so the value is shared by every instance of this dialog; startFilter sets it to 2.
     */
    private static int filterStage = 3;
    private ArrayList<TransactionResponse.Transaction> selectedResults, transactions;
    private int selectedOption = 0;

    /**
     * results and selected are the caller's own lists, and FilterTask clears both in place, so the
     * caller sees them emptied. outter is only read.
     */
    public DateRangeDialog(Activity activity, DateRangeListener listener, ArrayList<TransactionResponse.Transaction> results, ArrayList<TransactionResponse.Transaction> outter, ArrayList<TransactionResponse.Transaction> selected, int selectedOption) {
        super(activity);
        this.activity = activity;
        this.dialog = new Dialog(activity);
        this.listener = listener;
        this.results = results;
        this.transactions = outter;
        this.selectedResults = selected;
        this.selectedOption = selectedOption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // feature requests once content has been added.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_calender_layout2);
        initViews();
    }

    /**
     * Fills the from and to fields with today's day, zero-based month and year. FilterTask reads
     * these fields only for the padded dates it logs.
     */
    private void captureDefaultDates() {
        Calendar calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
    }

    private void initViews() {
        fromPicker = (DatePicker) findViewById(R.id.from);
        toPicker = (DatePicker) findViewById(R.id.to);
        doneButton = (CustomButton) findViewById(R.id.btndone);
        fromText = (CustomTextView) findViewById(R.id.from_text);
        toText = (CustomTextView) findViewById(R.id.to_text);
        fromText.setVisibility(View.VISIBLE);
        toText.setVisibility(View.VISIBLE);
        fromPicker.setCalendarViewShown(false);
        toPicker.setCalendarViewShown(false);

        // Today's date at the moment the views are built; on API 23 and up it becomes the from
        // picker's starting date.
        final Calendar maxDate = Calendar.getInstance();


        // On API 23 and up, AppUtils2 sets the limits and links the from picker to the to picker
        // through its change listener. Below that, the pickers are only capped: the to picker at
        // one second before now, the from picker at now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.setDatePickerLimits(fromPicker, toPicker);
            fromPicker.init(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH), AppUtils2.createDateChangedListener(toPicker));
        } else {
            toPicker.setMaxDate(new Date().getTime() - 1000);
            fromPicker.setMaxDate(System.currentTimeMillis());
        }

        // Runs after picker setup and changes only the fields, not the pickers.
        captureDefaultDates();
        doneButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btndone:
                startFilter();
                break;
        }
    }


    /**
     * Dismisses the dialog first, then sets the shared stage and starts the task. The task reads
     * the pickers after the dialog is gone.
     */
    private void startFilter() {
        dismiss();
        filterStage = 2;
        new FilterTask().execute();
    }


    /**
     * Runs the filtering off the main thread. doInBackground returns a fixed string that
     * onPostExecute does not read.
     */
    class FilterTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Formatting and reparsing with this pattern drops milliseconds from each padded
                // date.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                String output2 = "";
                Date to_date = new Date(), from_date = new Date();
                Calendar ca_from_date = Calendar.getInstance();
                Calendar ca_to_date = Calendar.getInstance();
                // These fields hold today from captureDefaultDates, not the picker values, so the
                // two dates are yesterday and tomorrow at the current time of day. Calendar is
                // lenient: with fromDay 1, set(y, m, 0) rolls back to the last day of the previous
                // month. Both dates are only logged.
                ca_from_date.set(fromYear, fromMonth, fromDay - 1);
                from_date = ca_from_date.getTime();
                ca_to_date.set(toYear, toMonth, toDay + 1);
                output2 = sdf.format(ca_to_date.getTime());
                to_date = sdf.parse(output2);
                output2 = sdf.format(from_date);
                from_date = sdf.parse(output2);
                Log.e("to_dateeeeeeee", to_date.toString());
                Log.e("from_dateeeeee", from_date.toString());

                // Emptied here, and nothing in this task refills it, so onPostExecute hands the
                // listener whatever results holds after this clear.
                results.clear();

                // Made non-null here so that onPostExecute can call size() on it, then emptied;
                // nothing later in this class adds to it.
                if (selectedResults == null) {
                    selectedResults = new ArrayList<TransactionResponse.Transaction>();
                }
                selectedResults.clear();

                int fromDay = fromPicker.getDayOfMonth();
                int fromMonth = fromPicker.getMonth();
                int fromYear = fromPicker.getYear();

                int toDay = toPicker.getDayOfMonth();
                int toMonth = toPicker.getMonth();
                int toYear = toPicker.getYear();


                // The range bounds come from the picker values through AppUtils2. They are kept in
                // the fields and also passed to the listener.
                fromCalendar = AppUtils2.buildStartOfDayCalendar(fromPicker.getDayOfMonth(), fromPicker.getMonth(), fromPicker.getYear());
                toCalendar = AppUtils2.buildEndOfDayCalendar(toPicker.getDayOfMonth(), toPicker.getMonth(), toPicker.getYear());


                // The listener receives the bounds before filtering starts, so it gets them even
                // if a date later fails to parse.
                listener.onDateRangeSelected(fromCalendar, toCalendar);


                // A new list on each run, so a list passed to onFiltered earlier is not changed by
                // later runs.
                ArrayList<TransactionResponse.Transaction> filtered = new ArrayList<>();

                try {
                    // Keep the transactions whose converted date lies strictly inside the chosen range
                    for (TransactionResponse.Transaction transaction : transactions) {
                        // Converted dates use a T between the date and the time. Replacing it with
                        // a space lets the "yyyy-MM-dd HH:mm:ss" pattern parse the text. A null
                        // converted date throws NullPointerException, which the outer handler
                        // catches.
                        String ortransactions = transaction.getConvertedDate();

                        ortransactions = ortransactions.replace("T", " ");

                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date strDate = outputFormat.parse(ortransactions);

                        // Both comparisons are strict, so a transaction stamped exactly on either
                        // bound is left out.
                        if (fromCalendar.getTime().before(strDate) && toCalendar.getTime().after(strDate)) {
                            filtered.add(transaction);
                        }
                    }

                    // Reached only when every date parsed; a single ParseException ends the loop,
                    // and onFiltered is not called with a partial list.
                    listener.onFiltered(filtered);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // The exception is printed and the method returns normally, so onPostExecute still
                // runs.
                e.printStackTrace();
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread; both branches pass results, and the choice depends only on
            // whether selectedResults holds any items.
            if (selectedResults.size() > 0) {
                listener.showSelected(results);
            } else {
                listener.showAll(results);
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * onDateRangeSelected and onFiltered are called from FilterTask's background thread;
     * showSelected and showAll are called from onPostExecute on the main thread.
     */
    public interface DateRangeListener {
        void onDateRangeSelected(Calendar fromCalendar, Calendar toCalendar);

        void showSelected(ArrayList<TransactionResponse.Transaction> results);

        void showAll(ArrayList<TransactionResponse.Transaction> results);

        void onFiltered(ArrayList<TransactionResponse.Transaction> transactions);
    }
}
