package garteto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.StreetAndVillage;

import java.util.ArrayList;

/**
 * Village suggestions of the deposit form: the street/village rows of StreetAutoCompleteAdapter,
 * where a tapped row hands its shown name (the one for the current language) to the listener.
 */
public class StreetSuggestionAdapter extends StreetAutoCompleteAdapter {

    public interface SuggestionClickListener {
        void onSuggestionClick(String appName);
    }

    private final SuggestionClickListener clickListener;

    public StreetSuggestionAdapter(Context context, ArrayList<StreetAndVillage> items,
                                   SuggestionClickListener clickListener) {
        super(context, R.layout.row_auto_street_division, items);
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        final String name = getFilter().convertResultToString(getItem(position)).toString();
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSuggestionClick(name);
            }
        });
        return row;
    }
}
