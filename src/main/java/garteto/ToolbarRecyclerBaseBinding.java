/*
 * Abstract binding that holds a RecyclerView and a toolbar view, both passed in by a subclass and
 * exposed as public final fields for direct access.
 */
package garteto;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

public abstract class ToolbarRecyclerBaseBinding extends ViewDataBinding   {

    public final RecyclerView myRecyclerView;
    public final View toolbar;

    protected ToolbarRecyclerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView myRecyclerView
        , View toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.myRecyclerView = myRecyclerView;
        this.toolbar = toolbar;
    }
}
