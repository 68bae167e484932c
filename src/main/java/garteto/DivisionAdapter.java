/*
 * RecyclerView adapter that shows DivisionModel rows, each with the division name and its code in
 * brackets, and passes row taps to an AdapterView.OnItemClickListener. setDivisions swaps in a new
 * list and redraws, and each holder keeps a reference to this adapter so its click handler can
 * reach the listener.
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
import com.melvivia.digitalkyats.telephoneBill.activity.model.DivisionModel;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class DivisionAdapter extends RecyclerView.Adapter<DivisionAdapter.DivisionViewHolder> {
    private AdapterView.OnItemClickListener itemClickListener;
    ArrayList<DivisionModel> divisions;
    /**
     * Last row view inflated; it is overwritten for every new holder.
     */
    View currentView;
    private Context context;

    public DivisionAdapter(Activity context) {
        this.context = context;
        divisions = new ArrayList<>();
    }

    @Override
    public DivisionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public DivisionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        currentView = LayoutInflater.from(context)
                .inflate(R.layout.item_list_select_division, parent, false);
        return new DivisionAdapter.DivisionViewHolder(currentView, this);
    }

    @Override
    public void onBindViewHolder(DivisionViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public void populateViewHolder(DivisionViewHolder holder, int position) {
        // Any error while binding is printed and the row keeps its previous text, which for a
        // recycled view belongs to another item.
        try {
            holder.nameText.setText(divisions.get(position).getDivision());
            // A leading zero is added, so code 1 shows as (01).
            holder.codeText.setText("(0" + divisions.get(position).getCode() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the tap with a null parent, the holder's adapter position (NO_POSITION, -1, if the
     * item was just removed) and its item id, which is NO_ID unless stable ids are turned on.
     */
    private static void onItemClicked(DivisionViewHolder mDivisionViewHolder) {
        AdapterView.OnItemClickListener listener = mDivisionViewHolder.adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(null, mDivisionViewHolder.itemView, mDivisionViewHolder.getAdapterPosition(), mDivisionViewHolder.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setDivisions shows as zero rows.
        return divisions == null ? 0 : divisions.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setDivisions(ArrayList<DivisionModel> items) {
        this.divisions = items;
        // Redraws every row, with no item animations.
        notifyDataSetChanged();
    }

    public class DivisionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {
        public DivisionAdapter adapter;
        public CustomTextView nameText, codeText;


        public DivisionViewHolder(View itemView, DivisionAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            try {

                nameText = itemView.findViewById(R.id.text_name);
                codeText = itemView.findViewById(R.id.txt_code);
                // The whole row is the click target.
                itemView.setOnClickListener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onClick(View view) {
            onItemClicked(this);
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
