package garteto;

import java.util.ArrayList;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.ConstraintWidgetContainer;

/**
 * A widget that owns an ordered list of child widgets and passes size, layout and image cache
 * changes down to them.
 */
public class WidgetContainer extends ConstraintWidget {

    protected ArrayList<ConstraintWidget> mChildren = new ArrayList<ConstraintWidget>();

    public WidgetContainer() {
    }

    @Override
    public void reset() {
        // Only this container's list is emptied; the children keep their parent reference.
        mChildren.clear();
        super.reset();
    }

    /**
     * Add a new child to the widget, removing it from any existing parent container.
     */
    public void addChild(ConstraintWidget widget) {
        // The widget is appended before it leaves its old parent. If that parent is this
        // container, removeChild drops the first occurrence, so the widget ends up listed once, at
        // the end. Any existing parent must be a WidgetContainer, or the cast throws
        // ClassCastException.
        mChildren.add(widget);
        if (widget.getParent() != null) {
            ((WidgetContainer) widget.getParent()).removeChild(widget);
        }
        // Must follow removeChild, which sets the parent to null.
        widget.setParent(this);
    }

    /**
     * Remove a child from this container.
     */
    public void removeChild(ConstraintWidget widget) {
        mChildren.remove(widget);
        widget.setParent(null);
    }

    /**
     * Returns the outermost frame among this widget and its ancestors, or null if there is none.
     */
    public ConstraintWidgetContainer getRootFrame() {
        // Walks every ancestor and keeps the last Frame met, so the topmost frame wins. This
        // widget itself counts when it is a Frame.
        ConstraintWidget item = getParent();
        ConstraintWidgetContainer result = null;
        if (this instanceof ConstraintWidgetContainer) {
            result = (ConstraintWidgetContainer) this;
        }
        while (item != null) {
            ConstraintWidget next = item.getParent();
            if (item instanceof ConstraintWidgetContainer) {
                result = (ConstraintWidgetContainer) item;
            }
            item = next;
        }
        return result;
    }

    @Override
    public void resize(int width, int height) {
        // Children get this container's full width and height here, whereas layout() gives them
        // the inner size.
        super.resize(width, height);
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget child = mChildren.get(i);
            child.resize(getWidth(), getHeight());
        }
    }

    /**
     * Performs the actual inner layout of the container. Delegates the work to the children,
     * first updating their size based on our inner size.
     */
    @Override
    public void layout() {
        super.layout();
        if (mChildren == null) {
            return;
        }

        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget child = mChildren.get(i);
            child.resize(getInnerWidth(), getInnerHeight());
            // Frame children are resized but not laid out by this call.
            if (!(child instanceof ConstraintWidgetContainer)) {
                child.layout();
            }
        }
    }

    /**
     * Iterate through the tree and layout each container widget
     */
    public void layoutTree() {
        layout();
        if (mChildren == null) {
            return;
        }
        int count = mChildren.size();
        // Container children that are Frames get laid out only here. Other container children were
        // already laid out by layout() above and are laid out a second time.
        for (int i = 0; i < count; i++) {
            ConstraintWidget child = mChildren.get(i);
            if (child instanceof WidgetContainer) {
                ((WidgetContainer) child).layoutTree();
            }
        }
    }

    @Override
    public void setImageCacheSet(ImageCacheSet caches) {
        // A child that is a container runs its own override, so the whole subtree shares one cache
        // set.
        super.setImageCacheSet(caches);
        int count = mChildren.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget child = mChildren.get(i);
            child.setImageCacheSet(caches);
        }
    }

    /**
     * Without removing potential parents connections, removes children reference for this container.
     */
    public void clearChildren() {
        mChildren.clear();
    }

}
