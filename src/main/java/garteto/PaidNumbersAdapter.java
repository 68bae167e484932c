/*
 * RecyclerView adapter for PaidNumbers rows, each showing a region label picked from the number's
 * first digit and the number with a leading zero. Each row has pay and delete buttons, and both
 * report to one AdapterView.OnItemClickListener. The id argument tells them apart: 0 means pay and
 * 1 means delete. The list given to the constructor is the one shown and must not be null.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaidNumbers;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class PaidNumbersAdapter extends RecyclerView.Adapter<PaidNumbersAdapter.PaidNumberViewHolder> {

    private AdapterView.OnItemClickListener itemClickListener;
    ArrayList<PaidNumbers> paidNumbers;
    String label;
    View currentView;
    private Context context;


    public PaidNumbersAdapter(Activity context, ArrayList<PaidNumbers> paidNumbers) {
        this.context = context;
        this.label = label;
        this.paidNumbers = paidNumbers;
    }

    @Override
    public PaidNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PaidNumberViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(context)
                .inflate(R.layout.item_telephoney_billing_details, parent, false);
        return new PaidNumbersAdapter.PaidNumberViewHolder(currentView, this);
    }

    @Override
    public void onBindViewHolder(PaidNumberViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public void populateViewHolder(PaidNumberViewHolder holder, int position) {
        try {
            // Numbers starting with 1 get the yangoon string and all others the mandaley string;
            // for example 1234567 shows the yangoon label and 01234567.
            if (paidNumbers.get(position).getPhoneNumber().startsWith("1")) {
                holder.phoneText.setText(context.getString(R.string.yangoon));
            } else {
                holder.phoneText.setText(context.getString(R.string.mandaley));

            }
            holder.monthText.setText("0" + paidNumbers.get(position).getPhoneNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last argument is an action code, not an item id: 0 means pay.
     */
    private void onPayClicked(PaidNumberViewHolder mPaidNumberViewHolder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, mPaidNumberViewHolder.itemView, mPaidNumberViewHolder.getAdapterPosition(), 0);
        }
    }

    /**
     * Action code 1 means delete; the position is the adapter position, -1 if the row was just
     * removed.
     */
    private void onDeleteClicked(PaidNumberViewHolder mPaidNumberViewHolder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, mPaidNumberViewHolder.itemView, mPaidNumberViewHolder.getAdapterPosition(), 1);
        }
    }

    @Override
    public int getItemCount() {
        // paidNumbers must not be null here.
        return paidNumbers.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }


    public class PaidNumberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {
        public PaidNumbersAdapter adapter;
        public CustomTextView phoneText, monthText, payButton, deleteButton;


        public PaidNumberViewHolder(View itemView, PaidNumbersAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            try {

                phoneText = itemView.findViewById(R.id.txt_tlenum);
                monthText = itemView.findViewById(R.id.txt_month);
                deleteButton = itemView.findViewById(R.id.delete);
                payButton = itemView.findViewById(R.id.pay);
                // Only the two buttons listen; a tap elsewhere on the row reports nothing.
                payButton.setOnClickListener(this);
                deleteButton.setOnClickListener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onClick(View view) {
            // Dispatches on the tapped view's id, because this holder listens to both buttons.
            switch (view.getId()) {
                case R.id.pay:
                    onPayClicked(this);
                    break;
                case R.id.delete:
                    onDeleteClicked(this);
                    break;

            }
        }

        @Override
        public ElementType[] value() {
            return new ElementType[0];
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return null;
        }
    }
}
