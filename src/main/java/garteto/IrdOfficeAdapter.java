/*
 * Lists tax office results as tappable rows and reports the chosen office to an
 * IrdSelectionListener. The stored "lang" preference, read on every bind, picks English or Burmese
 * names for the office, division and township. A tap redraws the list, calls AppUtils2.clearToken,
 * and then passes the office's id, name, contact number, mdNumber, division and township to the
 * listener. setOffices replaces the whole list and redraws.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.taxPayment.model.IrdOfficeDetailsModel;

import java.util.ArrayList;

public class IrdOfficeAdapter extends RecyclerView.Adapter<IrdOfficeAdapter.IrdOfficeViewHolder> {

    private Context context;
    private ArrayList<IrdOfficeDetailsModel.Result> offices;
    private IrdSelectionListener listener;

    public IrdOfficeAdapter(Context context, ArrayList<IrdOfficeDetailsModel.Result> offices, IrdSelectionListener listener) {
        this.context = context;
        this.offices = offices;
        this.listener = listener;
    }

    @Override
    public IrdOfficeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context)
                        .inflate(R.layout.ird_details_list_adapter, parent, false);
        return new IrdOfficeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final IrdOfficeViewHolder holder, final int position) {
        // The language is read from AppPreferences on each bind, so a change to "lang" shows after
        // the next redraw. A value other than "en", "my" or "mm" (case ignored), including the ""
        // default, binds nothing. The holder then keeps its previous text, tag and click listener.
        AppPreferences appPreferences = AppPreferences.getInstance();
        String lang = appPreferences.getString("lang", "");

        if (lang.equalsIgnoreCase("en")) {
            final String officeName = offices.get(position).getOfficeName();
            final String irdDetailId = offices.get(position).getIrdDetailId();
            final String contactNumber = offices.get(position).getContactNumber();
            final String mdNumber = offices.get(position).getMdNumber();
            // The division and township objects must be non-null, because their names are read
            // from them directly.
            final String division = offices.get(position).getDivision().getName();
            final String township = offices.get(position).getTownship().getName();
            holder.nameText.setText(officeName);
            holder.nameText.setTag(irdDetailId);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The redraw is requested before the token is cleared and the listener is
                    // called, so every row rebinds after a tap.
                    notifyDataSetChanged();
                    AppUtils2.clearToken();
                    listener.onOfficeSelected(irdDetailId, officeName, contactNumber, mdNumber, division, township);
                }
            });

        } else if (lang.equalsIgnoreCase("my") || lang.equalsIgnoreCase("mm")) {
            final String officeName = offices.get(position).getOfficeBurmeseName();
            final String irdDetailId = offices.get(position).getIrdDetailId();
            final String contactNumber = offices.get(position).getContactNumber();
            final String mdNumber = offices.get(position).getMdNumber();
            final String division = offices.get(position).getDivision().getBName();
            final String township = offices.get(position).getTownship().getBurmeseName();
            holder.nameText.setText(AppUtils2.translateComma(officeName));
            // In this branch both the shown name and the id pass through translateComma, and those
            // translated values go to the listener. Contact, mdNumber, division and township are
            // passed unchanged.
            holder.nameText.setTag(AppUtils2.translateComma(irdDetailId));
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();
                    AppUtils2.clearToken();
                    listener.onOfficeSelected(AppUtils2.translateComma(irdDetailId), AppUtils2.translateComma(officeName), contactNumber, mdNumber, division, township);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return offices.size();
    }

    /**
     * Replaces the list and redraws, after which getItemCount reports the new list's size.
     */
    public void setOffices(ArrayList<IrdOfficeDetailsModel.Result> result) {
        offices = result;
        notifyDataSetChanged();
    }

    /**
     * Uses the same ird_details_list_adapter ids as IrdDetailsAdapter, but with a CustomTextView
     * for the name.
     */
    public class IrdOfficeViewHolder extends RecyclerView.ViewHolder {

        ImageView checkbox;
        CustomTextView nameText;
        RelativeLayout layout;

        private IrdOfficeViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox_icon);
            nameText = itemView.findViewById(R.id.ird_name);
            layout = itemView.findViewById(R.id.ird_item_layout);
        }
    }
}
