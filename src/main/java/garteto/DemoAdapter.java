package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The face-pay demo videos, one title a row; a tapped row hands its video link to the screen.
 * Entries without a demo show no title and do nothing.
 */
public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.ViewHolder> {

    private final Context context;
    private final List<DemoWrapper> items;
    private final BaseView view;

    public DemoAdapter(Context context, List<DemoWrapper> items, BaseView view) {
        this.context = context;
        this.items = items;
        this.view = view;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DemoItem demo = items.get(position).getDemo();
        holder.title.setText(demo == null ? "" : AppUtils2.toSafeString(demo.getTitle()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (demo != null && !AppUtils2.toSafeString(demo.getVideoUrl()).isEmpty()) {
                    view.showVideoUrl(demo.getVideoUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
