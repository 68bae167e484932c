package garteto;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The NRC type choices of the deposit form's NRC dialog, one text row each.
 */
public class NrcDialogAdapter extends ArrayAdapter<String> {

    public NrcDialogAdapter(Context context, List<String> choices) {
        super(context, android.R.layout.simple_list_item_1, choices);
    }
}
