package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Street suggestions of the deposit form from the Places GeoDataApi (through the host's
 * GoogleApiClient), limited to the given bounds and filter. The street text of a picked row goes to
 * the PlaceSelectListener.
 */
public class PlaceAutocompleteAdapter2 extends ArrayAdapter implements Filterable {

    public interface PlaceSelectListener {
        void onPlaceSelected(String appName);
    }

    private static final CharacterStyle boldSpan = new StyleSpan(Typeface.BOLD);
    private ArrayList<AutocompletePrediction> predictions;
    private final Context context;
    private final GoogleApiClient apiClient;
    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;
    private PlaceSelectListener placeSelectListener;

    public PlaceAutocompleteAdapter2(Context context, GoogleApiClient apiClient, LatLngBounds bounds,
                                     AutocompleteFilter placeFilter) {
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.context = context;
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.placeFilter = placeFilter;
    }

    public void setPlaceSelectListener(PlaceSelectListener placeSelectListener) {
        this.placeSelectListener = placeSelectListener;
    }

    @Override
    public int getCount() {
        return predictions == null ? 0 : predictions.size();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    public AutocompletePrediction getSuggestion(int position) {
        return predictions == null || position >= predictions.size() ? null : predictions.get(position);
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_street_details, parent, false);
        AutocompletePrediction item = getSuggestion(position);
        CustomTextView textView1 = (CustomTextView) view.findViewById(R.id.text_street_name);
        CustomTextView textView2 = (CustomTextView) view.findViewById(R.id.text_street_sub_name);
        textView1.setText("" + item.getPrimaryText(boldSpan));
        textView2.setText("" + item.getSecondaryText(boldSpan));
        textView1.setTypeface(AppUtils2.getAppTypeface(context));
        textView2.setTypeface(AppUtils2.getAppTypeface(context));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AutocompletePrediction> found = new ArrayList<>();
                if (constraint != null && apiClient != null) {
                    AutocompletePredictionBuffer buffer = Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, constraint.toString(), bounds, placeFilter)
                            .await(60, TimeUnit.SECONDS);
                    if (buffer.getStatus().isSuccess()) {
                        for (int i = 0; i < buffer.getCount(); i++) {
                            found.add(buffer.get(i).freeze());
                        }
                    }
                    buffer.release();
                }
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    predictions = (ArrayList<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Called when a row is picked: the listener gets the street text the field receives.
                if (resultValue instanceof AutocompletePrediction) {
                    String street = ((AutocompletePrediction) resultValue).getPrimaryText(null).toString();
                    if (placeSelectListener != null) {
                        placeSelectListener.onPlaceSelected(street);
                    }
                    return street;
                }
                return super.convertResultToString(resultValue);
            }
        };
    }
}
