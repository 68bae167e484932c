package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.List;

/**
 * Rows of the cash in / cash out report: counterpart number (held in displayDate), date, cash in,
 * cash out and balance (held in displayTime). The list given is handed to the screen's listener,
 * and tapping a row shares that row's receipt.
 */
public class CashInOutTransactionAdapter extends RecyclerView.Adapter<CashInOutTransactionAdapter.ViewHolder> {

    public List<TransactionResponse.Transaction> items;
    private final Context context;
    private final TransactionListListener listener;

    public CashInOutTransactionAdapter(List<TransactionResponse.Transaction> items, Context context, TransactionListListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        if (listener != null)
            listener.onResult(items);
    }

    public void setItems(List<TransactionResponse.Transaction> items) {
        this.items = items;
        if (listener != null)
            listener.onResult(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_in_out_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TransactionResponse.Transaction item = items.get(position);
        holder.number.setText(item.getDisplayDate());
        holder.date.setText(item.getConvertedDate() == null ? "" : item.getConvertedDate().replace("T", " "));
        holder.cashIn.setText(AppUtils2.formatAmountPlain(String.valueOf(item.getCashInAmount() == null ? 0D : item.getCashInAmount()), context));
        holder.cashOut.setText(AppUtils2.formatAmountPlain(String.valueOf(item.getCashOutAmount() == null ? 0D : item.getCashOutAmount()), context));
        holder.balance.setText(AppUtils2.formatAmountPlain(item.getDisplayTime() == null ? "0" : item.getDisplayTime(), context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new CashInOutReceipt(item, context).generatePdf();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.receipt_not, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number, date, cashIn, cashOut, balance;

        public ViewHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.tvMobileNumber);
            date = (TextView) view.findViewById(R.id.tv_date);
            cashIn = (TextView) view.findViewById(R.id.tv_cash_in);
            cashOut = (TextView) view.findViewById(R.id.tv_cash_out);
            balance = (TextView) view.findViewById(R.id.tv_balance);
        }
    }
}
