package garteto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.Helper;

/**
 * Orders widgets along their anchor links, and places the directly resolvable ones from the
 * positions of their anchor targets.
 */
public class ConstraintLayoutSolver
{
    int horizontalIndex;
    int verticalIndex;
    public boolean isInverted;
    public final int[] indices;
    List<ConstraintWidget> horizontalNodes;
    List<ConstraintWidget> verticalNodes;
    HashSet<ConstraintWidget> horizontalNodeSet;
    HashSet<ConstraintWidget> verticalNodeSet;
    List<ConstraintWidget> sortedWidgets;
    List<ConstraintWidget> unsortedWidgets;
    public List<ConstraintWidget> widgets;
    
    ConstraintLayoutSolver(final List<ConstraintWidget> widgets) {
        this.horizontalIndex = -1;
        this.verticalIndex = -1;
        this.isInverted = false;
        // The array holds copies of the two -1 indices, so later changes to the int fields do not
        // reach it.
        this.indices = new int[] { this.horizontalIndex, this.verticalIndex };
        this.horizontalNodes = new ArrayList<ConstraintWidget>();
        this.verticalNodes = new ArrayList<ConstraintWidget>();
        this.horizontalNodeSet = new HashSet<ConstraintWidget>();
        this.verticalNodeSet = new HashSet<ConstraintWidget>();
        this.sortedWidgets = new ArrayList<ConstraintWidget>();
        this.unsortedWidgets = new ArrayList<ConstraintWidget>();
        this.widgets = widgets;
    }
    
    ConstraintLayoutSolver(final List<ConstraintWidget> widgets, final boolean isInverted) {
        this.horizontalIndex = -1;
        this.verticalIndex = -1;
        this.isInverted = false;
        this.indices = new int[] { this.horizontalIndex, this.verticalIndex };
        this.horizontalNodes = new ArrayList<ConstraintWidget>();
        this.verticalNodes = new ArrayList<ConstraintWidget>();
        this.horizontalNodeSet = new HashSet<ConstraintWidget>();
        this.verticalNodeSet = new HashSet<ConstraintWidget>();
        this.sortedWidgets = new ArrayList<ConstraintWidget>();
        this.unsortedWidgets = new ArrayList<ConstraintWidget>();
        this.widgets = widgets;
        this.isInverted = isInverted;
    }
    
    /**
     * 0 selects horizontal and 1 vertical; any other value returns null.
     */
    public List<ConstraintWidget> getNodes(final int n) {
        if (n == 0) {
            return this.horizontalNodes;
        }
        if (n == 1) {
            return this.verticalNodes;
        }
        return null;
    }
    
    Set<ConstraintWidget> getNodeSet(final int n) {
        if (n == 0) {
            return this.horizontalNodeSet;
        }
        if (n == 1) {
            return this.verticalNodeSet;
        }
        return null;
    }
    
    void addToNodeSet(final ConstraintWidget constraintWidget, final int n) {
        if (n == 0) {
            this.horizontalNodeSet.add(constraintWidget);
        }
        else if (n == 1) {
            this.verticalNodeSet.add(constraintWidget);
        }
    }
    
    List<ConstraintWidget> getSortedWidgets() {
        // The order is built once and cached, and rebuilt only while empty. Visited flags are not
        // reset here, so widgets marked by an earlier pass are skipped.
        if (this.sortedWidgets.isEmpty()) {
            for (int size = this.widgets.size(), i = 0; i < size; ++i) {
                final ConstraintWidget constraintWidget = this.widgets.get(i);
                if (!constraintWidget.directlyResolvable) {
                    this.visitWidget((ArrayList<ConstraintWidget>)this.sortedWidgets, constraintWidget);
                }
            }
            // unsortedWidgets are the widgets the walk never reached, and only these go through
            // resolveAll.
            this.unsortedWidgets.clear();
            this.unsortedWidgets.addAll(this.widgets);
            this.unsortedWidgets.removeAll(this.sortedWidgets);
        }
        return this.sortedWidgets;
    }
    
    // Depth-first walk over child widgets first, then over the widgets that the anchors point to
    private void visitWidget(final ArrayList<ConstraintWidget> list, final ConstraintWidget constraintWidget) {
        // The visited flag stops endless walks between widgets that anchor to each other.
        if (constraintWidget.visited) {
            return;
        }
        // Excluded widgets are still listed, but their children and targets are not followed from
        // them.
        list.add(constraintWidget);
        constraintWidget.visited = true;
        if (constraintWidget.isExcluded()) {
            return;
        }
        if (constraintWidget instanceof Helper) {
            final Helper elementList2 = (Helper)constraintWidget;
            for (int size = elementList2.size, j = 0; j < size; ++j) {
                this.visitWidget((ArrayList<ConstraintWidget>)list, elementList2.items[j]);
            }
        }
        int n;
        int i = 0;
        // n is set to i at the top of each pass, so the update steps i by one and then restores n
        // to the anchor count.
        for (int length = (n = constraintWidget.anchors.length); i < n; i = n + 1, n = length) {
            n = i;
            final ConstraintAnchor target = constraintWidget.anchors[i].target;
            if (target != null) {
                final ConstraintWidget owner = target.owner;
                // Anchors to the parent are not followed, which keeps the walk inside this level.
                if (target != null && owner != constraintWidget.getParent()) {
                    this.visitWidget((ArrayList<ConstraintWidget>)list, owner);
                }
            }
        }
    }
    
    void resolveAll() {
        for (int i = 0, size = this.unsortedWidgets.size(); i < size; ++i) {
            this.resolveWidget(this.unsortedWidgets.get(i));
        }
    }
    
    /**
     * Places a widget by one horizontal anchor and one vertical or baseline anchor, resolving each
     * target widget first.
     */
    private void resolveWidget(final ConstraintWidget constraintWidget) {
        if (!constraintWidget.directlyResolvable) {
            return;
        }
        if (constraintWidget.isExcluded()) {
            return;
        }
        // When both horizontal anchors are set, the right anchor wins.
        final boolean anchoredToRight = constraintWidget.rightAnchor.target != null;
        final ConstraintAnchor horizontalTarget;
        if (anchoredToRight) {
            horizontalTarget = constraintWidget.rightAnchor.target;
        }
        else {
            horizontalTarget = constraintWidget.leftAnchor.target;
        }
        int targetPosition;
        if (horizontalTarget != null) {
            if (!horizontalTarget.owner.resolved) {
                this.resolveWidget(horizontalTarget.owner);
            }
            if (horizontalTarget.type == ConstraintAnchor.AnchorType.RIGHT) {
                targetPosition = horizontalTarget.owner.x + horizontalTarget.owner.getWidth();
            }
            else if (horizontalTarget.type == ConstraintAnchor.AnchorType.LEFT) {
                targetPosition = horizontalTarget.owner.x;
            }
            else {
                // A missing target, or an anchor type other than LEFT or RIGHT, counts as position
                // 0.
                targetPosition = 0;
            }
        }
        else {
            targetPosition = 0;
        }
        int edge;
        // Right-anchored: right edge = target - margin. Left-anchored: right edge = target +
        // margin + width, so target LEFT at x 100, margin 8 and width 50 gives a span of 108 to
        // 158.
        if (anchoredToRight) {
            edge = targetPosition - constraintWidget.rightAnchor.getMargin();
        }
        else {
            edge = targetPosition + (constraintWidget.leftAnchor.getMargin() + constraintWidget.getWidth());
        }
        constraintWidget.setHorizontalPosition(edge - constraintWidget.getWidth(), edge);
        if (constraintWidget.baselineAnchor.target != null) {
            final ConstraintAnchor baselineTarget = constraintWidget.baselineAnchor.target;
            if (!baselineTarget.owner.resolved) {
                this.resolveWidget(baselineTarget.owner);
            }
            // Aligns baselines: a target at y 40 with baseline 20 and an own baseline of 12 gives
            // top 48. Top and bottom anchors are then ignored.
            final int top = baselineTarget.owner.y + baselineTarget.owner.baselineDistance - constraintWidget.baselineDistance;
            constraintWidget.setVerticalPosition(top, constraintWidget.height + top);
            constraintWidget.resolved = true;
            return;
        }
        int anchoredToBottom = 0;
        if (constraintWidget.bottomAnchor.target != null) {
            anchoredToBottom = 1;
        }
        final ConstraintAnchor verticalTarget;
        if (anchoredToBottom != 0) {
            verticalTarget = constraintWidget.bottomAnchor.target;
        }
        else {
            verticalTarget = constraintWidget.topAnchor.target;
        }
        // Without a matching vertical target the vertical edge starts from 0
        edge = 0;
        if (verticalTarget != null) {
            if (!verticalTarget.owner.resolved) {
                this.resolveWidget(verticalTarget.owner);
            }
            if (verticalTarget.type == ConstraintAnchor.AnchorType.BOTTOM) {
                edge = verticalTarget.owner.y + verticalTarget.owner.getHeight();
            }
            else if (verticalTarget.type == ConstraintAnchor.AnchorType.TOP) {
                edge = verticalTarget.owner.y;
            }
        }
        int bottom;
        // Same rule as horizontally: target BOTTOM at y 200 with height 40 gives edge 240, and
        // with top margin 10 and height 30 the widget spans 250 to 280.
        if (anchoredToBottom != 0) {
            bottom = edge - constraintWidget.bottomAnchor.getMargin();
        }
        else {
            bottom = edge + (constraintWidget.topAnchor.getMargin() + constraintWidget.getHeight());
        }
        constraintWidget.setVerticalPosition(bottom - constraintWidget.getHeight(), bottom);
        constraintWidget.resolved = true;
    }
}
