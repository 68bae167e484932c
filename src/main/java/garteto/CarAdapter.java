package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.AddCarDetailmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved vehicles: division code and number, name, a mark on the default one and a
 * delete button. The context must implement CarDeleteListener; delete taps go to it by position.
 */
public class CarAdapter extends BaseAdapter {

    public interface CarDeleteListener {
        void onDelete(int position);
    }

    private Context context;
    private ArrayList<AddCarDetailmodel> cars;
    private CarDeleteListener listener;

    static class CarRowHolder {
        CustomTextView numberView;
        CustomTextView nameView;
        RadioButton defaultView;
        ImageView deleteView;
    }

    public CarAdapter(Context context, ArrayList<AddCarDetailmodel> cars) {
        this.context = context;
        this.cars = cars;
        this.listener = (CarDeleteListener) context;
    }

    public List<AddCarDetailmodel> getCars() {
        return cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CarRowHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.car_row_item, parent, false);
            holder = new CarRowHolder();
            holder.numberView = view.findViewById(R.id.tv_car_number);
            holder.nameView = view.findViewById(R.id.tv_car_name);
            holder.defaultView = view.findViewById(R.id.rb_default_car);
            holder.deleteView = view.findViewById(R.id.img_delete_car);
            view.setTag(holder);
        } else {
            holder = (CarRowHolder) view.getTag();
        }
        AddCarDetailmodel car = cars.get(position);
        holder.numberView.setText(car.getDivisionCode() + " " + car.getCarNumber());
        holder.nameView.setText(car.getCarName());
        holder.defaultView.setChecked(car.getIsDefaultCar());
        // The radio button only shows the default; a row tap changes it in the list's click listener.
        holder.defaultView.setClickable(false);
        holder.defaultView.setFocusable(false);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
        return view;
    }
}
