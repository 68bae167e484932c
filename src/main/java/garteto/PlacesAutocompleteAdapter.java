/*
 * Shows place predictions as text rows, followed by one extra row that uses a logo layout.
 * getCount reports one more row than there are predictions, and getPrediction returns null for
 * that last position. getView picks the layout by comparing the position with the prediction
 * count. Each text row gets its text 200 ms after it is created, reading the list again at that
 * moment.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;

public class PlacesAutocompleteAdapter extends BaseAdapter{

    private ArrayList<Prediction> predictions;
    private Context context;
    /**
     * Replaced through setQuery; starts as an empty string.
     */
    private String query ="";

    public PlacesAutocompleteAdapter(Context context, ArrayList<Prediction> predictions) {
        this.context = context;
        this.predictions=predictions;
    }

    public void setQuery(String query){
        this.query=query;
    }

    @Override
    public int getCount() {
        // The extra row is the logo row, so 3 predictions give 4 rows: positions 0 to 2 hold text
        // and position 3 holds the logo.
        return predictions.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return getPrediction(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * An out-of-range index, including the logo position, prints the stack trace and returns null
     * instead of throwing.
     */
    public Prediction getPrediction(int index) {

        try {
            return predictions.get(index);
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View row = view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Whatever view is passed in is replaced by a freshly inflated row, so a text row and the
        // logo row never share a view.
        if (position != predictions.size())
            row = inflater.inflate(R.layout.c_item_places_autocomplete, null);
        else
            row=inflater.inflate(R.layout.c_item_places_autocomplete_logo, null);
        if (position != predictions.size()) {
            final TextViewPlus autocompleteText=(TextViewPlus)row.findViewById(R.id.autocompleteText);
            // Вызываем update UI
            try {
                // The text is posted with a 200 ms delay and looked up by position when it runs;
                // if the list has shrunk by then, the exception is caught and the row stays blank.
                // Primary and secondary text are joined by a comma with no space, so "Main St" and
                // "Springfield" become "Main St,Springfield".
                autocompleteText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String autoText = predictions.get(position).getPrimaryText()+","+predictions.get(position).getSecondaryText();
                            autocompleteText.setText(autoText);
                        } catch (IndexOutOfBoundsException exception) {
                            exception.printStackTrace();
                        }
                    }
                }, 200);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            final ImageView imageLogo = (ImageView) row.findViewById(R.id.imageLogo);
        }
        return row;
    }

    /**
     * Holds one prediction: placeId and text are public fields, while primary and secondary text
     * are read through getters.
     */
    public static class Prediction {

        public String placeId;
        public CharSequence text;
        private String primaryText;
        private String secondaryText;


        public Prediction(String placeId, CharSequence text,String primaryText,String secondaryText) {
            this.placeId = placeId;
            this.text = text;
            this.primaryText=primaryText;
            this.secondaryText=secondaryText;
        }

        public String getPrimaryText(){
            return primaryText;
        }
        public String getSecondaryText(){
            return secondaryText;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
