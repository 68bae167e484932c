package garteto;

import java.util.ArrayList;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.ConstraintWidgetContainer;
import android.support.constraint.solver.widgets.Rectangle;
import android.support.constraint.solver.LinearSystem;
import android.support.constraint.solver.SolverVariable;

/**
 * A guideline widget with one anchor. Its position comes from exactly one of begin, end or
 * percent, and -1 (or -1.0f) marks a mode as unset.
 */
public class Guideline2 extends ConstraintWidget {
    private Rectangle helper = new Rectangle();
    private boolean inverse = false;
    protected float percent = -1.0f;
    protected int begin = -1;
    protected int end = -1;
    private int orientation = 0;
    /**
     * The starting anchor t goes with the starting orientation 0. setOrientation switches to s for
     * orientation 1.
     */
    private ConstraintAnchor anchor = this.t;
    private int mode = 0;
    private int cacheSize = 8;

    public Guideline2() {
        // B holds only the guideline's own anchor, and every slot of A points to that same anchor.
        this.B.clear();
        this.B.add(this.anchor);
        int length = this.A.length;
        for (int i = 0; i < length; i++) {
            this.A[i] = this.anchor;
        }
    }

    public void setOrientation(int orientation) {
        // Setting the current orientation again is a no-op, so anchors are rebuilt only on a real
        // change.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            this.B.clear();
            if (this.orientation == 1) {
                this.anchor = this.s;
            } else {
                this.anchor = this.t;
            }
            this.B.add(this.anchor);
            int length = this.A.length;
            for (int i = 0; i < length; i++) {
                this.A[i] = this.anchor;
            }
        }
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override // garteto.ConstraintWidget
    public ConstraintAnchor a(ConstraintAnchor.Type type) {
        // Only anchor types on the guideline's own axis are answered: LEFT/RIGHT for orientation 1
        // and TOP/BOTTOM for 0. Center, baseline and NONE give null. Cross-axis types fall through
        // to an AssertionError.
        switch (type) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            default:
                break;
        }
        throw new AssertionError(type.name());
    }

    @Override // garteto.ConstraintWidget
    public ArrayList<ConstraintAnchor> C() {
        return this.B;
    }

    public void setPercent(float percent) {
        // Each setter clears the other two modes, so at most one is active. Values of -1 or below
        // are ignored and keep the previous mode.
        if (percent > -1.0f) {
            this.percent = percent;
            this.begin = -1;
            this.end = -1;
        }
    }

    public void setBegin(int begin) {
        // Same rule as setPercent.
        if (begin > -1) {
            this.percent = -1.0f;
            this.begin = begin;
            this.end = -1;
        }
    }

    public void setEnd(int end) {
        // Same rule as setPercent.
        if (end > -1) {
            this.percent = -1.0f;
            this.begin = -1;
            this.end = end;
        }
    }

    @Override // garteto.ConstraintWidget
    public void b(int i) {
        ConstraintWidget parent = k();
        // Without a parent, no connections are made.
        if (parent == null) {
            return;
        }
        if (getOrientation() == 1) {
            this.t.a().a(1, parent.t.a(), 0);
            this.v.a().a(1, parent.t.a(), 0);
            if (this.begin != -1) {
                this.s.a().a(1, parent.s.a(), this.begin);
                this.u.a().a(1, parent.s.a(), this.begin);
                return;
            } else if (this.end != -1) {
                // end is negated so the guideline sits end units before the parent's far anchor.
                // For example, end 16 gives offset -16.
                this.s.a().a(1, parent.u.a(), -this.end);
                this.u.a().a(1, parent.u.a(), -this.end);
                return;
            } else if (this.percent == -1.0f || parent.F() != ConstraintWidget.DimensionBehavior.FIXED) {
                return;
            } else {
                int position = (int) (parent.E * this.percent);
                this.s.a().a(1, parent.s.a(), position);
                this.u.a().a(1, parent.s.a(), position);
                return;
            }
        }
        this.s.a().a(1, parent.s.a(), 0);
        this.u.a().a(1, parent.s.a(), 0);
        if (this.begin != -1) {
            this.t.a().a(1, parent.t.a(), this.begin);
            this.v.a().a(1, parent.t.a(), this.begin);
        } else if (this.end != -1) {
            this.t.a().a(1, parent.v.a(), -this.end);
            this.v.a().a(1, parent.v.a(), -this.end);
        } else if (this.percent == -1.0f || parent.G() != ConstraintWidget.DimensionBehavior.FIXED) {
        } else {
            int position = (int) (parent.F * this.percent);
            this.t.a().a(1, parent.t.a(), position);
            this.v.a().a(1, parent.t.a(), position);
        }
    }

    @Override // garteto.ConstraintWidget
    public void a(LinearSystem solver) {
        // The parent must be a ConstraintWidgetContainer. Any other parent type throws
        // ClassCastException here.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) k();
        if (container == null) {
            return;
        }
        ConstraintAnchor startAnchor = container.a(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor endAnchor = container.a(ConstraintAnchor.Type.RIGHT);
        boolean wrapContent = false;
        // wrapContent is true only when D is non-null and D.C[0] is WRAP_CONTENT. Below,
        // orientation 0 rechecks this with D.C[1].
        if (!(this.D == null || this.D.C[0] != ConstraintWidget.DimensionBehavior.WRAP_CONTENT)) {
            wrapContent = true;
        }
        if (this.orientation == 0) {
            startAnchor = container.a(ConstraintAnchor.Type.TOP);
            endAnchor = container.a(ConstraintAnchor.Type.BOTTOM);
            wrapContent = !(this.D == null || this.D.C[1] != ConstraintWidget.DimensionBehavior.WRAP_CONTENT);
        }
        if (this.begin != -1) {
            SolverVariable guideVariable = solver.a(this.anchor);
            solver.c(guideVariable, solver.a(startAnchor), this.begin, 6);
            if (wrapContent) {
                // When the container wraps its content, an extra relation ties the end anchor to
                // the guideline.
                solver.a(solver.a(endAnchor), guideVariable, 0, 5);
            }
        } else if (this.end != -1) {
            SolverVariable guideVariable = solver.a(this.anchor);
            SolverVariable endVariable = solver.a(endAnchor);
            solver.c(guideVariable, endVariable, -this.end, 6);
            if (wrapContent) {
                solver.a(guideVariable, solver.a(startAnchor), 0, 5);
                solver.a(endVariable, guideVariable, 0, 5);
            }
        } else if (this.percent == -1.0f) {
        } else {
            // The inverse flag stays false, since nothing in this class sets it.
            solver.a(LinearSystem.a(solver, solver.a(this.anchor), solver.a(startAnchor), solver.a(endAnchor), this.percent, this.inverse));
        }
    }

    @Override // garteto.ConstraintWidget
    public void c(LinearSystem solver) {
        if (k() == null) {
            return;
        }
        // The solved position of the single anchor is read once. The remaining values are 0 or
        // come from the parent, depending on orientation.
        int position = solver.b(this.anchor);
        if (this.orientation == 1) {
            h(position);
            i(0);
            k(k().r());
            j(0);
            return;
        }
        h(0);
        i(position);
        j(k().p());
        k(0);
    }

    @Override // garteto.ConstraintWidget
    public boolean a() {
        return true;
    }
}
