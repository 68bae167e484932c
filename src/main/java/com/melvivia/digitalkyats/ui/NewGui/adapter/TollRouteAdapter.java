/*
 * Lists toll routes in a RecyclerView and passes taps on each row's two icons to an
 * OnRouteActionListener from the caller. The constructor takes the route list and the listener,
 * and onCreateViewHolder inflates item_toll_route into a TollRouteHolder. onBindViewHolder picks
 * the route title by the saved "lang" preference and connects both icons to the listener with that
 * row's route.
 */
package com.melvivia.digitalkyats.ui.NewGui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollRoute;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;

public class TollRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback receives the TollRoute of the tapped row; the location icon and the info icon
     * map to separate methods.
     */
    public interface OnRouteActionListener{
        void onLocationClick(TollRoute tollRoute);
        void onInfoClick(TollRoute tollRoute);
    }

    /**
     * The constructor replaces this empty list with its argument, kept by reference.
     */
    List<TollRoute> routes = new ArrayList<>();
    OnRouteActionListener listener;

    public TollRouteAdapter(List<TollRoute> tollRoutes,OnRouteActionListener listener) {
        this.routes=tollRoutes;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_toll_route, viewGroup, false);
        return new TollRouteHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        TollRouteHolder holder= (TollRouteHolder) v;
        final TollRoute route = routes.get(position);
        AppPreferences prefs = AppPreferences.getInstance();
        // An unset "lang" reads as "my". "my" in any letter case, such as "MY", selects
        // getRouteNameBurmese, and any other value, such as "en", selects getRouteName.
        String rName= prefs.get("lang","my").equalsIgnoreCase("my") ? route.getRouteNameBurmese() : route.getRouteName();
        holder.mName.setText(rName);

        // Listeners are set again on every bind, so a recycled holder reports the route it now
        // shows rather than an earlier one.
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfoClick(route);
            }
        });

        holder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLocationClick(route);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor.
        return routes.size();
    }

    public class TollRouteHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_title)
        CustomTextView mName;
        @Bind(R.id.item_location)
        AppCompatImageView locationIcon;
        @Bind(R.id.item_info)
        AppCompatImageView infoIcon;

        TollRouteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder. A TextView needs the selected state to scroll its text as a
            // marquee when its layout uses that ellipsize mode.
            mName.setSelected(true);
        }

    }
}
