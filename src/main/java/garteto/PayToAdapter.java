/*
 * Lists past pay-to transactions in a RecyclerView, one last_transaction_payto row each, showing
 * the name, the destination number in plus format and an operator label. The constructor copies
 * the given list into allTransactions and then into transactions; binding and counting read only
 * transactions. The operator label comes from getOperatorName, which tests the plus-formatted
 * number against fixed prefixes.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;

import java.util.ArrayList;

public class PayToAdapter extends RecyclerView.Adapter {
    /**
     * Each list holds its own copy of the element references, so later additions to or removals
     * from the caller's list do not show here.
     */
    ArrayList<TransationModel> allTransactions = new ArrayList<>();
    ArrayList<TransationModel> transactions = new ArrayList<>();
    private Context context;

    /**
     * The argument must not be null, because addAll throws NullPointerException on a null
     * collection.
     */
    public PayToAdapter(ArrayList<TransationModel> transactionDatas, Context context) {
        allTransactions.addAll(transactionDatas);
        transactions.addAll(allTransactions);
        this.context = context;
    }

    /**
     * Returns the label of the first branch whose prefix matches, so branch order settles
     * overlaps: +95995 appears in both the second and the fourth group and gets the second
     * branch's label. Four groups give an empty label. Any number that matches none of the
     * prefixes, including one without a leading plus, gets the final label. A null number throws.
     */
    public static String getOperatorName(String phoneNumber) {
        String operator = "";

        if (phoneNumber.startsWith("+95979") || phoneNumber.startsWith("+95978") || phoneNumber.startsWith("+95977") || phoneNumber.startsWith("+95976")) {
            operator = "Telenor";
        } else if (phoneNumber.startsWith("+95997") || phoneNumber.startsWith("+95996") || phoneNumber.startsWith("+95995")) {
            operator = "Ooredoo";
        } else if (phoneNumber.startsWith("+9593")) {
            operator = "";
        } else if (phoneNumber.startsWith("+95973") || phoneNumber.startsWith("+95980") || phoneNumber.startsWith("+95991")) {
            operator = "";
        } else if (phoneNumber.startsWith("+95949") || phoneNumber.startsWith("+95947") || phoneNumber.startsWith("+95986")) {
            operator = "";
        } else if (phoneNumber.startsWith("+95992") || phoneNumber.startsWith("+95993") || phoneNumber.startsWith("+95994") || phoneNumber.startsWith("+95995")) {
            operator = "";
        } else {
            operator = "Mpt";

        }

        return operator;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        PayToHolder holder = (PayToHolder) v;
        bindHolder(holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PayToHolder createHolder(ViewGroup parent, int viewType) {
        View root_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_transaction_payto, parent, false);
        return new PayToHolder(root_view);
    }

    /**
     * The destination is converted to plus format once for display and again for the operator
     * lookup, so the prefixes are always tested against the plus form. The position must be within
     * transactions.
     */
    public void bindHolder(PayToHolder holder, int position) {

        holder.usernameView.setText(transactions.get(position).getName());

        holder.numberView.setText(PhoneNumberFormatter.getInstance().toPlusFormat(transactions.get(position).getDestination()));

        holder.operatorView.setText(getOperatorName(PhoneNumberFormatter.getInstance().toPlusFormat(transactions.get(position).getDestination())));

    }

    @Override
    public int getItemCount() {
        return transactions != null ? transactions.size() : 0;
    }


    /**
     * Looks up the three text views once for each inflated row.
     */
    public class PayToHolder extends RecyclerView.ViewHolder {
        private CustomTextView usernameView;
        private CustomTextView numberView;
        private CustomTextView operatorView;

        public PayToHolder(View v) {
            super(v);
            usernameView = (CustomTextView) v.findViewById(R.id.last_transaction_payto_username);
            numberView = (CustomTextView) v.findViewById(R.id.last_transaction_payto_usenumber);
            operatorView = (CustomTextView) v.findViewById(R.id.last_transaction_payto_useoperator);

        }
    }
}
