/*
 * Lists names in a RecyclerView in one of two modes chosen at construction: mode 1 pairs each name
 * with an icon resource, and mode 2 pairs it with a sub-name text. Tapping a name passes four
 * values to a LocationSelectionListener: the shown name, the sub-name (empty in mode 1), the row
 * position and the mode. The row count always follows names, so the icon or sub-name list that the
 * mode uses must have at least as many entries.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class ItemPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String selectedName;
    String selectedSubName;
    Context context;
    int mode;

    ArrayList<String> subNames;
    ArrayList<String> names;
    ArrayList<Integer> iconIds;
    ArrayList<Integer> filteredIconIds;

    ArrayList<String> filteredSubNames;
    ArrayList<String> filteredNames;


    LocationSelectionListener listener;

    /**
     * Mode 1 constructor. The int array is boxed into iconIds in order, so the icon at index i
     * belongs to the name at index i.
     */
    public ItemPickerAdapter(Context context, ArrayList<String> names, int[] iconIds, LocationSelectionListener listener, int mode) {
        this.context = context;
        this.names = names;
        this.iconIds = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            this.iconIds.add(iconIds[i]);
        }
        this.filteredIconIds = new ArrayList<>();
        this.filteredIconIds.addAll(this.iconIds);
        this.filteredNames = new ArrayList<>();
        this.filteredNames.addAll(this.names);
        this.listener = listener;
        this.mode = mode;

    }

    /**
     * Mode 2 constructor. subNames.get(i) is shown beside names.get(i), and no icon list is set,
     * so an adapter built this way must not be given mode 1.
     */
    public ItemPickerAdapter(Context context, ArrayList<String> names, ArrayList<String> subNames, LocationSelectionListener listener, int mode) {
        this.context = context;
        this.names = names;
        this.subNames = subNames;
        this.filteredSubNames = new ArrayList<>();
        this.filteredNames = new ArrayList<>();
        this.filteredSubNames.addAll(this.subNames);
        this.filteredNames.addAll(this.names);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemHolder) {
            // Each mode hides the view that the other mode uses. Because mode is fixed per
            // adapter, recycled holders never need the hidden view shown again. With any mode
            // other than 1 or 2, nothing is bound.
            if (mode == 1) {
                ((ItemHolder) holder).iconImage.setImageResource(iconIds.get(position));
                ((ItemHolder) holder).nameText.setText(names.get(position));
                ((ItemHolder) holder).iconText.setVisibility(View.GONE);

                ((ItemHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is read back from the view rather than from names, and
                        // selectedName keeps the last tapped value.
                        selectedName = ((ItemHolder) holder).nameText.getText().toString();
                        listener.onSelectionChanged(selectedName, "", position, mode);
                    }
                });
            }
            if (mode == 2) {
                ((ItemHolder) holder).iconText.setText(subNames.get(position));
                ((ItemHolder) holder).nameText.setText(names.get(position));
                ((ItemHolder) holder).iconImage.setVisibility(View.GONE);

                ((ItemHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        selectedName = ((ItemHolder) holder).nameText.getText().toString();
                        selectedSubName = ((ItemHolder) holder).iconText.getText().toString();
                        listener.onSelectionChanged(selectedName, selectedSubName, position, mode);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (mode == 1) viewType = 1;
        if (mode == 2) viewType = 2;
        return viewType;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_business_layout, parent, false);
        return new ItemHolder(v);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        CustomTextView iconText;
        CustomTextView nameText;
        ImageView iconImage;

        public ItemHolder(View v) {
            super(v);
            iconText = v.findViewById(R.id.text_icon);
            nameText = v.findViewById(R.id.text_name);
            iconImage = v.findViewById(R.id.image_icon);
        }
    }
}
