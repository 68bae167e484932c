package garteto;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

/**
 * Spaces the tiles of a home-screen grid by the item_offset dimension on every side.
 */
public class GridSpacingDecoration {
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext(), R.dimen.item_offset));
    }
}
