/*
 * Abstract RecyclerView adapter base that subclasses extend with their own view holder type; it
 * keeps a private, initially empty SparseBooleanArray keyed by position.
 */
package garteto;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    private static final String TAG = "dim";
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

}
