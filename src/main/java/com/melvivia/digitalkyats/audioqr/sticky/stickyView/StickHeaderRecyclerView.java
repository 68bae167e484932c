package com.melvivia.digitalkyats.audioqr.sticky.stickyView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.audioqr.sticky.HeaderDataImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a list of data rows (D) under header rows (H): a header row has view type 1, a data row
 * 0. The subclass makes and binds the rows and binds the header view kept on top of the list.
 */
public abstract class StickHeaderRecyclerView<D, H extends HeaderDataImpl> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Headers and data rows in list order; nothing fills it yet (no screen shows this list). */
    private final List<Object> rows = new ArrayList<>();

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof HeaderDataImpl ? 1 : 0;
    }

    public abstract void bindHeaderData(View header, int headerPosition);
}
