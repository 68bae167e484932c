/*
 * Gives every RecyclerView item the same inset on all four sides. The inset is in pixels, either
 * passed in directly or read from a dimension resource.
 */
package garteto;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int n) {
        this.spacing = n;
    }

    public SpacingItemDecoration(Context context, int n) {
        this(context.getResources().getDimensionPixelSize(n));
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State s) {
        super.getItemOffsets(rect, view, recyclerView, s);
        // Neighbouring items each add their own inset, so an 8 px spacing leaves a 16 px gap
        // between items.
        rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
