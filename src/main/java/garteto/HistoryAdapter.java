package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.oktax.pojo.history.Data;

import java.util.ArrayList;

/**
 * Shows the user's OK tax payments, one row per record; tapping a row hands its record to the
 * listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final Context context;
    private final ArrayList<Data> records;
    private final HistoryItemListener listener;

    public HistoryAdapter(Context context, ArrayList<Data> records, HistoryItemListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ok_tax_history, parent, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        final Data item = records.get(position);
        holder.taxTypeText.setText(item.getTaxType());
        holder.payerNameText.setText(item.getPayerName());
        holder.transIdText.setText(item.getTransactionId());
        holder.amountText.setText(AppUtils2.formatAmountPlain(item.getPayAmount(), context) + " MMK");
        holder.dateTimeText.setText(item.getTransactionTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        CustomTextView taxTypeText, payerNameText, transIdText, amountText, dateTimeText;

        public HistoryViewHolder(View view) {
            super(view);
            taxTypeText = view.findViewById(R.id.tax_type_value);
            payerNameText = view.findViewById(R.id.payer_name_value);
            transIdText = view.findViewById(R.id.trans_id_value);
            amountText = view.findViewById(R.id.amount_value);
            dateTimeText = view.findViewById(R.id.date_time_value);
        }
    }
}
