/*
 * Shows operator names from a list of OperatorProducts in a RecyclerView. On a tap, it hands the
 * tapped operator's name to the hosting OverseasRecharge_TopUp activity. setOperators swaps in a
 * new list and redraws every row.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.OverSeasRecharge.Activity.OverseasRecharge_TopUp;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

public class OperatorListAdapter extends RecyclerView.Adapter {
    List<OperatorProducts> operators;
    Context context;
    private int selectedPosition = -1;

    /**
     * context is cast to OverseasRecharge_TopUp on each tap, so it must be that activity; any
     * other context throws ClassCastException when a name is tapped.
     */
    public OperatorListAdapter(Context context, List<OperatorProducts> operators) {
        this.context = context;
        this.operators = operators;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createOperatorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindOperatorHolder(((OperatorHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    public OperatorHolder createOperatorHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, so the stored context is
        // used only for the tap callback.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_custom_overseas_operator, parent, false);
        return new OperatorHolder(v);
    }

    public void bindOperatorHolder(OperatorHolder holder, final int position) {
        holder.nameText.setText(operators.get(position).getOperatorName());

        holder.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                OverseasRecharge_TopUp activity = ((OverseasRecharge_TopUp) context);
                // Uses the position captured at bind time to read from the current operators list.
                activity.showOperatorName(operators.get(position).getOperatorName());
            }
        });
    }

    public void setOperators(List<OperatorProducts> operators) {
        this.operators = operators;
        notifyDataSetChanged();
    }

    public class OperatorHolder extends RecyclerView.ViewHolder {
        CustomTextView nameText;

        public OperatorHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.text_operator_name);
        }
    }
}
