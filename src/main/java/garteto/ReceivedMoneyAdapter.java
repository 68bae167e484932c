package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The received-money screens' form of TransactionAdapter: same rows, context first. The string
 * list callers pass alongside the rows is always empty and nothing here reads it.
 */
public class ReceivedMoneyAdapter extends TransactionAdapter {

    public ReceivedMoneyAdapter(Context context, ArrayList<TransationModel> items, List<String> amounts) {
        super(items, context);
    }

    public void setData(ArrayList<TransationModel> items, List<String> amounts) {
        setItems(items);
    }
}
