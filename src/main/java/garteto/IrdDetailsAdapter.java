/*
 * Lists account detail results as tappable names and reports a tap to an AccountTypeListener
 * through onIrdSelected. The shown name depends on the language. The listener receives that
 * displayed text, not the raw title, together with the row's account detail id, ok account number
 * and position. A single clickable flag shared by all rows means that at most one tap is forwarded
 * over the adapter's lifetime.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.taxPayment.model.AccountDetailsModel;

import java.util.ArrayList;

public class IrdDetailsAdapter extends RecyclerView.Adapter<IrdDetailsAdapter.IrdDetailsViewHolder> {

    ArrayList<AccountDetailsModel.Result> items;
    AccountTypeListener listener;
    Context context;
    /**
     * Shared by every row. It is set to false on the first forwarded click and is not set back
     * anywhere in this class.
     */
    private boolean clickable = true;

    public IrdDetailsAdapter(Context context, ArrayList<AccountDetailsModel.Result> items, AccountTypeListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public IrdDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView =
                LayoutInflater.from(context)
                        .inflate(R.layout.ird_details_list_adapter, parent, false);
        return new IrdDetailsViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final IrdDetailsViewHolder holder, final int position) {

        if (AppUtils2.getLanguage().equals("mm")) {
            holder.nameText.setText(items.get(position).getAccountTitleUnicode());
        } else if (AppUtils2.getLanguage().equals("my")) {
            holder.nameText.setText(items.get(position).getAccountTitleZawgyi());
        } else {
            // English titles get their first character upper-cased, so "yangon office" shows as
            // "Yangon office". An empty title makes charAt(0) throw.
            StringBuilder builder = new StringBuilder(items.get(position).getAccountTitle());
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            holder.nameText.setText(builder.toString());
        }

        // Captured at bind time, so each click listener reports the values of the row it was
        // attached with.
        final String accountDetailId = items.get(position).getAccountDetailId();
        final String okAccountNumber = items.get(position).getOkAccountNumber();

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only the first click is forwarded
                if (clickable) {
                    clickable = false;
                    // The name is read back from the view, so the listener gets the
                    // language-specific text that was actually shown.
                    listener.onIrdSelected(holder.nameText.getText().toString(), accountDetailId, okAccountNumber,
                            position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class IrdDetailsViewHolder extends RecyclerView.ViewHolder {

        ImageView checkbox;
        TextView nameText;
        RelativeLayout layout;

        private IrdDetailsViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox_icon);
            nameText = itemView.findViewById(R.id.ird_name);
            layout = itemView.findViewById(R.id.ird_item_layout);
        }
    }
}
