package garteto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.StreetAndVillage;

import java.util.ArrayList;

/**
 * Village suggestions of the sign-up address form: the street/village rows of
 * StreetAutoCompleteAdapter, each tagged with its StreetAndVillage and handed to the listener
 * when tapped.
 */
public class VillageSuggestionAdapter extends StreetAutoCompleteAdapter {

    public interface DropDownListener {
        void onDropDownClick(View view);
    }

    private final DropDownListener dropDownListener;

    public VillageSuggestionAdapter(Context context, ArrayList<StreetAndVillage> items,
                                    DropDownListener dropDownListener) {
        super(context, R.layout.row_auto_street_division, items);
        this.dropDownListener = dropDownListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setTag(getItem(position));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownListener.onDropDownClick(v);
            }
        });
        return row;
    }
}
