/*
 * Binds a list of BankInfo rows to the banklistview_item layout in a RecyclerView, taking the row
 * count straight from the list.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

/**
 * Vehicle registration division list (each BankInfo row is a division): its name with its code in brackets; the selection mark stays hidden.
 */
public class VehicleDivisionAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial empty list with its argument, kept by reference. The
     * caller's later edits therefore show after a notify call, and a null argument makes
     * getItemCount throw.
     */
    ArrayList<BankInfo> banks = new ArrayList<>();

    public VehicleDivisionAdapter(ArrayList<BankInfo> banks) {
        this.banks = banks;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        BankHolder holder = (BankHolder) v;
        bindHolder(holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BankHolder createHolder(ViewGroup parent, int viewType) {
        View root_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banklistview_item, parent, false);
        return new BankHolder(root_view);
    }
    /**
     * Both visibilities are set on every bind because a recycled holder may keep whatever a
     * previous bind left. A code of AB shows as (AB), and a null code shows as (null).
     */
    public void bindHolder(BankHolder holder, int position) {
        BankInfo model = banks.get(position);
        holder.selectView.setVisibility(View.GONE);
        holder.bankNameView.setText(model.getBankName());
        holder.bankCodeView.setText(String.format("(%s)", model.getBankCode()));
        holder.bankCodeView.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return banks.size();
    }

    /**
     * Looks up the three text views once for each inflated row.
     */
    class BankHolder extends RecyclerView.ViewHolder {
        CustomTextView
                bankNameView,
                bankCodeView,
                selectView;

        public BankHolder(View view) {
            super(view);
            bankNameView = (CustomTextView) view.findViewById(R.id.selectbank);
            selectView = (CustomTextView) view.findViewById(R.id.select);
            bankCodeView = (CustomTextView) view.findViewById(R.id.bankcode);

        }
    }

}
