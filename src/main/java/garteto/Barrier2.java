package garteto;

import java.util.ArrayList;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.Helper;
import android.support.constraint.solver.LinearSystem;
import android.support.constraint.solver.widgets.ResolutionAnchor;
import android.support.constraint.solver.SolverVariable;

/**
 * Barrier over items[0..size). direction picks the followed edge: 0 LEFT, 1 RIGHT, 2 TOP, 3
 * BOTTOM. Any other value makes b(int), c() and a(LinearSolver) add nothing.
 */
public class Barrier2 extends Helper {

    private int direction = 0;
    /**
     * b(int) fills this with the member anchors linked to the barrier. c() reads them back, and
     * b() clears them on reset.
     */
    private ArrayList<ResolutionAnchor> resolvedAnchors = new ArrayList<>(4);
    private boolean allowsGoneWidgets = true;

    /**
     * Sets the direction of the barrier -- left barrier line for LEFT, right
     * barrier line for RIGHT, etc.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Sets whether this barrier allows gone widgets
     */
    public void setAllowsGoneWidgets(boolean allowsGoneWidgets) {
        this.allowsGoneWidgets = allowsGoneWidgets;
    }

    @Override
    public void b() {
        super.b();
        resolvedAnchors.clear();
    }

    @Override
    public void b(int orientation) {
        // These early returns come before resolvedAnchors.clear(), so anchors from an earlier pass
        // stay in the list.
        if (D == null) {
            return;
        }
        if (!((ConstraintWidgetContainer) D).u(2)) {
            return;
        }
        ResolutionAnchor barrierAnchor = null;
        switch (direction) {
            case /* LEFT */ 0: {
                barrierAnchor = s.a();
                break;
            }
            case /* RIGHT */ 1: {
                barrierAnchor = u.a();
                break;
            }
            case /* TOP */ 2: {
                barrierAnchor = t.a();
                break;
            }
            case /* BOTTOM */ 3: {
                barrierAnchor = v.a();
                break;
            }
            default:
                return;
        }
        barrierAnchor.b(5);
        // forward proposals...
        if (direction == 0 || direction == 1) {
            t.a().a((ResolutionAnchor) null, 0.0F);
            v.a().a((ResolutionAnchor) null, 0.0F);
        } else {
            s.a().a((ResolutionAnchor) null, 0.0F);
            u.a().a((ResolutionAnchor) null, 0.0F);
        }
        resolvedAnchors.clear();
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = items[i];
            // With allowsGoneWidgets false, members whose a() is false are skipped.
            // a(LinearSolver) applies the same rule in both of its loops.
            if (!allowsGoneWidgets && !widget.a()) {
                continue;
            }
            ResolutionAnchor targetAnchor = null;
            switch (direction) {
                case /* LEFT */ 0: {
                    targetAnchor = widget.s.a();
                    break;
                }
                case /* RIGHT */ 1: {
                    targetAnchor = widget.u.a();
                    break;
                }
                case /* TOP */ 2: {
                    targetAnchor = widget.t.a();
                    break;
                }
                case /* BOTTOM */ 3: {
                    targetAnchor = widget.v.a();
                    break;
                }
            }
            if (targetAnchor != null) {
                resolvedAnchors.add(targetAnchor);
                targetAnchor.a(barrierAnchor);
            }
        }
    }

    @Override
    public void c() {
        ResolutionAnchor barrierAnchor = null;
        // LEFT and TOP keep the smallest f, so they start at Float.MAX_VALUE. RIGHT and BOTTOM
        // keep the largest, so they start at 0. Offsets 10, 40 and 25 give 10 for LEFT and 40 for
        // RIGHT. With an empty list, LEFT stays at MAX_VALUE and targetAnchor stays null.
        float barrierValue = Float.MAX_VALUE;
        switch (direction) {
            case /* LEFT */ 0: {
                barrierAnchor = s.a();
                break;
            }
            case /* RIGHT */ 1: {
                barrierAnchor = u.a();
                barrierValue = 0;
                break;
            }
            case /* TOP */ 2: {
                barrierAnchor = t.a();
                break;
            }
            case /* BOTTOM */ 3: {
                barrierAnchor = v.a();
                barrierValue = 0;
                break;
            }
            default:
                return;
        }
        ResolutionAnchor targetAnchor = null;
        // checking if all the other anchors are resolved.
        final int count = resolvedAnchors.size();
        for (int i = 0; i < count; i++) {
            ResolutionAnchor anchor = resolvedAnchors.get(i);
            // One member anchor whose i is not 1 stops the pass before the barrier anchor is
            // written.
            if (anchor.i != 1) {
                // nope, bailing out.
                return;
            }
            if (direction == 0 || direction == 2) {
                if (anchor.f < barrierValue) {
                    barrierValue = anchor.f;
                    targetAnchor = anchor.e;
                }
            } else {
                if (anchor.f > barrierValue) {
                    barrierValue = anchor.f;
                    targetAnchor = anchor.e;
                }
            }
        }
        if (LinearSystem.a() != null) {
            LinearSystem.a().z++;
        }
        barrierAnchor.e = targetAnchor;
        barrierAnchor.f = barrierValue;
        barrierAnchor.f();
        // The opposite edge gets the same target and value, so both edges of the barrier sit at
        // one position.
        switch (direction) {
            case /* LEFT */ 0: {
                u.a().a(targetAnchor, barrierValue);
                break;
            }
            case /* RIGHT */ 1: {
                s.a().a(targetAnchor, barrierValue);
                break;
            }
            case /* TOP */ 2: {
                v.a().a(targetAnchor, barrierValue);
                break;
            }
            case /* BOTTOM */ 3: {
                t.a().a(targetAnchor, barrierValue);
                break;
            }
        }
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public void a(LinearSystem system) {
        // A is filled so that A[direction], and each member's A[direction], name the edge matching
        // the direction codes above.
        A[0] = s;
        A[2] = t;
        A[1] = u;
        A[3] = v;
        for (int i = 0; i < A.length; i++) {
            A[i].f = system.a(A[i]);
        }
        // An unknown direction still creates variables for all four anchors, but adds no
        // constraints.
        if (direction < 0 || direction >= 4) {
            return;
        }
        ConstraintAnchor barrierAnchor = A[direction];
        boolean hasMatchConstraintWidgets = false;
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = items[i];
            if (!allowsGoneWidgets && !widget.a()) {
                continue;
            }
            if (direction == /* LEFT or RIGHT */ 0 || direction == 1) {
                if (widget.F() == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                    hasMatchConstraintWidgets = true;
                    break;
                }
            } else {
                if (direction == /* TOP or BOTTOM */ 2 || direction == 3) {
                    if (widget.G() == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
                        hasMatchConstraintWidgets = true;
                        break;
                    }
                }
            }
        }
        // A WRAP_CONTENT parent on the barrier's axis clears the flag, so the extra constraint
        // against D below is always added in that case.
        if (direction == 0 || direction == 1) {
            if (k().F() == ConstraintWidget.DimensionBehavior.WRAP_CONTENT) {
                hasMatchConstraintWidgets = false;
            }
        } else {
            if (k().G() == ConstraintWidget.DimensionBehavior.WRAP_CONTENT) {
                hasMatchConstraintWidgets = false;
            }
        }
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = items[i];
            if (!allowsGoneWidgets && !widget.a()) {
                continue;
            }
            SolverVariable position = system.a(widget.A[direction]);
            widget.A[direction].f = position;
            if (direction == 0 || direction == 2) {
                system.b(barrierAnchor.f, position, hasMatchConstraintWidgets);
            } else {
                system.a(barrierAnchor.f, position, hasMatchConstraintWidgets);
            }
        }
        // Each case ties the opposite anchor to the barrier edge. The second call, against D, runs
        // only when no counted member is MATCH_CONSTRAINT on that axis.
        if (direction == 0) {
            system.c(u.f, s.f, 0, 6);
            if (!hasMatchConstraintWidgets) {
                system.c(s.f, D.u.f, 0, 5);
            }
        } else {
            if (direction == 1) {
                system.c(s.f, u.f, 0, 6);
                if (!hasMatchConstraintWidgets) {
                    system.c(s.f, D.s.f, 0, 5);
                }
            } else {
                if (direction == 2) {
                    system.c(v.f, t.f, 0, 6);
                    if (!hasMatchConstraintWidgets) {
                        system.c(t.f, D.v.f, 0, 5);
                    }
                } else {
                    if (direction == 3) {
                        system.c(t.f, v.f, 0, 6);
                        if (!hasMatchConstraintWidgets) {
                            system.c(t.f, D.t.f, 0, 5);
                        }
                    }
                }
            }
        }
    }
}
