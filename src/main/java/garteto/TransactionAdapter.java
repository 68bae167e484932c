package garteto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One row per TransationModel for the transaction and bill-payment report tables. The adapter
 * holds the list object it is given, so screens that change that list and call
 * notifyDataSetChanged() see their changes; setItems() swaps in another list.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    /**
     * The screen behind the rows. Tapping a row paid with an offer ("#OK-PMC" in its promo
     * details) asks it for the offer's details.
     */
    public interface Listener {
        void showOfferDetails(TransationModel transationModel);

        Activity getOwner();
    }

    public ArrayList<TransationModel> items;
    private final Context context;
    private final Listener listener;

    public TransactionAdapter(ArrayList<TransationModel> items, Context context) {
        this(items, context, null);
    }

    public TransactionAdapter(ArrayList<TransationModel> items, Context context, Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<TransationModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TransationModel item = items.get(position);
        holder.transactionId.setText(item.getTransatId());
        String name = item.getDestinationPersonName();
        String remark = item.getComments1();
        // The payment's remark carries both names, as the receipts read them: the receiver's before "@sender",
        // the payer's after it.
        if (remark != null && remark.contains("@sender")) {
            String[] names = remark.split("@sender");
            name = (item.getIsCredit().equals("Cr") && names.length > 1 ? names[1] : names[0]).split("@")[0];
        }
        holder.destination.setText(name != null && !name.equals("") ? name : item.getDestination());
        holder.kind.setText(item.getTrnastionType());
        holder.amount.setText(AppUtils2.formatAmountPlain(item.getAmount(), context));
        holder.fee.setText(AppUtils2.formatAmountPlain(item.getFee() == null || item.getFee().equals("") ? "0" : item.getFee(), context));
        String kickback = item.getReceivedKickback();
        holder.cashback.setText(AppUtils2.formatAmountPlain(kickback == null || kickback.equals("") ? "0" : kickback, context));
        String balance = item.getmWalletbalance();
        holder.balance.setText(balance == null || balance.trim().equals("") ? "-" : AppUtils2.formatAmountPlain(balance.trim(), context));
        holder.date.setText(item.getmTranscationDate() == null ? ""
                : new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(item.getmTranscationDate()));
        holder.type.setText(item.getIsCredit());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String promo = item.getPromoDetails();
                if (listener != null && promo != null && promo.contains("#OK-PMC")) {
                    listener.showOfferDetails(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView transactionId;
        final TextView destination;
        final TextView kind;
        final TextView amount;
        final TextView fee;
        final TextView cashback;
        final TextView balance;
        final TextView date;
        final TextView type;

        public ViewHolder(View view) {
            super(view);
            transactionId = (TextView) view.findViewById(R.id.transaction_row_id);
            destination = (TextView) view.findViewById(R.id.transaction_row_destination);
            kind = (TextView) view.findViewById(R.id.transaction_row_kind);
            amount = (TextView) view.findViewById(R.id.transaction_row_amount);
            fee = (TextView) view.findViewById(R.id.transaction_row_fee);
            cashback = (TextView) view.findViewById(R.id.transaction_row_cashback);
            balance = (TextView) view.findViewById(R.id.transaction_row_balance);
            date = (TextView) view.findViewById(R.id.transaction_row_date);
            type = (TextView) view.findViewById(R.id.transaction_row_type);
        }
    }
}
