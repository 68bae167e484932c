/*
 * Supplies address suggestions from the Places SDK to an auto-complete text field. The filter
 * sends the typed text to fetchPredictions, which waits for a Places request. publishResults then
 * stores the returned predictions for getCount, getItem and getView to read. Rows show each
 * prediction's primary and secondary text, passed through FontConverter.convertToUnicode when the
 * LANGUAGE preference is "my".
 */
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

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlaceAutocompleteAdapter
        extends ArrayAdapter implements Filterable {

    private static final CharacterStyle boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Null until the first non-empty filter result. getCount reports 0 while it is null or empty.
     */
    private ArrayList<AutocompletePrediction> predictions;
    private PlacesClient placesClient;
    private Context context;
    private LatLngBounds bounds;

    public PlaceAutocompleteAdapter(Context context, PlacesClient placesClient, LatLngBounds latLngBounds) {
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.context = context;
        this.placesClient = placesClient;
        this.bounds = latLngBounds;
    }

    @Override
    public int getCount() {
        return predictions != null && predictions.size() > 0 ? predictions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPrediction(position);
    }

    public AutocompletePrediction getPrediction(int position) {
        return predictions.get(position);
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.row_street_details, parent, false);

        // getPrediction reads predictions directly, so position must be below getCount.
        AutocompletePrediction item = getPrediction(position);
        CustomTextView textView1 = (CustomTextView) view.findViewById(R.id.text_street_name);
        CustomTextView textView2 = (CustomTextView) view.findViewById(R.id.text_street_sub_name);

        if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
            textView1.setText("" + FontConverter.convertToUnicode(item.getPrimaryText(boldSpan).toString()));
            textView2.setText("" + FontConverter.convertToUnicode(item.getSecondaryText(boldSpan).toString()));
        } else {
            textView1.setText("" + item.getPrimaryText(boldSpan));
            textView2.setText("" + item.getSecondaryText(boldSpan));
        }

        textView2.setTypeface(AppUtils2.getAppTypeface(context));
        textView1.setTypeface(AppUtils2.getAppTypeface(context));
        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AutocompletePrediction> filterData = new ArrayList<>();
                if (constraint != null) {
                    filterData = fetchPredictions(constraint);
                }

                results.values = filterData;
                if (filterData != null) {
                    results.count = filterData.size();
                } else {
                    results.count = 0;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Only a non-empty result replaces predictions; otherwise
                // the previous list is kept and observers are told the data set is invalidated.
                if (results != null && results.count > 0) {
                    predictions = (ArrayList<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    if (AppPreferences.getInstance().get(AppPreferences.getInstance().LANGUAGE, "my").equalsIgnoreCase("my")) {
                        return FontConverter.convertToUnicode(((AutocompletePrediction) resultValue).getPrimaryText(null).toString());
                    } else {
                        return ((AutocompletePrediction) resultValue).getPrimaryText(null).toString();
                    }
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
        return filter;
    }

    /**
     * Normalizes the query to Zawgyi. Text that StringUtils.isUnicode accepts is converted
     * directly, and other text is first converted to Unicode and then to Zawgyi. The request is
     * limited to addresses in country code "MM", biased toward the adapter's bounds, and uses a
     * new session token on each call.
     */
    private ArrayList<AutocompletePrediction> fetchPredictions(CharSequence constraint) {

        String query;
        if (StringUtils.isUnicode(constraint.toString())) {
            query = FontConverter.convertToZawgyi(constraint.toString());
        } else {
            query = FontConverter.convertToZawgyi(FontConverter.convertToUnicode(constraint.toString()));
        }
        ArrayList<AutocompletePrediction> resultList = null;

        RectangularBounds newBounds = RectangularBounds.newInstance(bounds);
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setCountry("MM")
                .setLocationBias(newBounds)
                .setSessionToken(AutocompleteSessionToken.newInstance())
                .setTypeFilter(TypeFilter.ADDRESS);
        Task<FindAutocompletePredictionsResponse> results = placesClient.findAutocompletePredictions(builder.build());
        // Blocks for up to 60 seconds, and exceptions are printed. isSuccessful is false for a
        // task that failed or has not completed, so both cases return null.
        try {
            Tasks.await(results, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }
        if (results.isSuccessful()) {
            FindAutocompletePredictionsResponse result = results.getResult();
            if (result != null)
                resultList = new ArrayList<>(result.getAutocompletePredictions());
        }

        return resultList;
    }
}
