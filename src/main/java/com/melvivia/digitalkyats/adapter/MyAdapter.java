/*
 * Shows a grid of TicketModel entries, one cell for each list element. Each cell gets a 200x200
 * thumbnail decoded from the entry's file path and a label cut from that path. getView inflates or
 * recycles a cell and caches its views in a ViewHolder tag. It then starts an AsyncTask that
 * decodes the image off the main thread and fills the cell only if the holder still shows the same
 * position. CheckableLayout is a frame that shows its checked state through its background
 * drawable.
 */
package com.melvivia.digitalkyats.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TicketModel;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
    Bitmap placeholderBitmap;
    /**
     * A value of 1 selects gridview_item; any other value, including the default 0, selects
     * gridview_item_large. Only newly inflated cells follow a change, because recycled views keep
     * their old layout.
     */
    int layoutMode;
    private LayoutInflater inflater;
    private ArrayList<TicketModel> tickets;

    public MyAdapter(Context context, ArrayList<TicketModel> tickets) {
        this.inflater = LayoutInflater.from(context);
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder viewHolder;
        // A new cell gets a fresh holder stored in its tag. A recycled cell reuses its tag and
        // gets the placeholder image, so the previous row's picture is not shown while the new one
        // decodes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if(layoutMode == 1) {

                view = inflater.inflate(R.layout.gridview_item, parent, false);
            } else {
                view = inflater.inflate(R.layout.gridview_item_large, parent, false);
            }
            viewHolder.picture = view.findViewById(R.id.picture);
            viewHolder.loading = view.findViewById(R.id.loading);
            viewHolder.text = view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.picture.setImageBitmap(this.placeholderBitmap);
        }
        // The finishing task compares against this value, because fast scrolling can rebind the
        // same holder to another row before the decode ends.
        viewHolder.position = position;
        new AsyncTask() {
            ProgressDialog progressDialog;
            private MyAdapter.ViewHolder holder;

            @Override
            protected Object doInBackground(Object[] x) {
                return this.loadThumbnail((MyAdapter.ViewHolder[]) x);
            }

            @Override
            protected void onPostExecute(Object newBitmap) {
                this.showThumbnail((Bitmap) newBitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                viewHolder.loading.setVisibility(View.VISIBLE);
            }

            protected Bitmap loadThumbnail(MyAdapter.ViewHolder... vh) {
                this.holder = vh[0];
                try {
                    // Runs on the background thread: it decodes the full file, then center-crops
                    // and scales it to 200x200.
                    return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(tickets.get(position).getFilePath()), 200, 200);
                } catch (ArrayIndexOutOfBoundsException  e){
                    e.printStackTrace();
                    return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(tickets.get(position).getFilePath()), 200, 200);
                }
            }

            protected void showThumbnail(Bitmap result) {
                super.onPostExecute(result);
                if(this.progressDialog != null) {

                    this.progressDialog.dismiss();
                }
                // Drops a stale result. position is the row this task was started for, while
                // holder.position is the row the holder was bound to last.
                if (this.holder.position != position) {
                    return;
                }
                viewHolder.loading.setVisibility(View.GONE);
                this.holder.picture.setImageBitmap(result);
                int start_pos = tickets.get(position).getFilePath().indexOf("@");
                int last_pos = tickets.get(position).getFilePath().indexOf("_");

                try {
                    if(start_pos != -1 && last_pos != -1) {
                        viewHolder.text.setText(tickets.get(position).getFilePath().substring(start_pos + 1, last_pos).replace(".00", ""));
                    } else {
                        viewHolder.text.setText("");
                    }
                } catch (Exception  e){
                    e.printStackTrace();
                }
            }
        }.execute(new MyAdapter.ViewHolder[]{viewHolder});
        return view;
    }

    /**
     * setChecked shows the success drawable as the background while checked and removes it
     * otherwise, and toggle goes through setChecked so the background follows the state.
     */
    public class CheckableLayout extends FrameLayout implements Checkable {
        private boolean checked;

        protected CheckableLayout() {
            super(null);
        }

        @Override
        public boolean isChecked() {
            return this.checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setBackgroundDrawable(checked ? getResources().getDrawable(R.drawable.success) : null);
        }

        @Override
        public void toggle() {
            setChecked(!this.checked);
        }
    }

    /**
     * Keeps one cell's child views so findViewById runs only at inflation, and position links the
     * holder to the row it currently shows.
     */
    class ViewHolder {
        ImageView picture;
        CustomTextView text;
        CustomTextView loading;
        int position;

        private ViewHolder() {}
    }
}
