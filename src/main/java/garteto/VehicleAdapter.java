package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.AddVehicleModel;

import java.util.ArrayList;

/**
 * Shows vehicle type id and name for AddVehicleModel rows, using the shared vehicle_row layout.
 */
public class VehicleAdapter extends BaseAdapter
{
    private ArrayList<AddVehicleModel> vehicles;
    private Context context;

    static class VehicleRowHolder
    {
        CustomTextView codeView;
        CustomTextView nameView;
    }

    public VehicleAdapter(Context parent, ArrayList<AddVehicleModel> items)
    {
        context = parent;
        vehicles = items;
    }

    public int getCount()
    {
        return vehicles.size();
    }

    public Object getItem(int position)
    {
        return vehicles.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        VehicleRowHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.vehicle_row, null);
            holder = new VehicleRowHolder();
            holder.codeView = view.findViewById(R.id.tv_vehi_code);
            holder.nameView = view.findViewById(R.id.tv_vehi_name);
            view.setTag(holder);
        } else {
            holder = (VehicleRowHolder) view.getTag();
        }
        holder.codeView.setText(vehicles.get(position).getVehicleTypeId());
        holder.nameView.setText(vehicles.get(position).getVehicleTypeName());
        return view;
    }
}
