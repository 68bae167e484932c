package garteto;

import java.util.ArrayList;
import android.support.constraint.solver.widgets.ConstraintWidget;

/**
 * Collects one chain of linked widgets along a single orientation, starting from the widget passed
 * in. build() fills the counters, the first/last widgets and the match list once.
 */
public class ChainHelper {
    protected ConstraintWidget first;
    protected ConstraintWidget last;
    protected ConstraintWidget lastVisible;
    protected ConstraintWidget head;
    protected ConstraintWidget firstMatch;
    protected ConstraintWidget lastMatch;
    protected ArrayList<ConstraintWidget> matchList;
    protected float totalWeight = 0.0f;
    protected int count;
    protected int matchCount;
    protected boolean hasNegativeWeight;
    protected boolean hasPositiveWeight;
    protected boolean hasBothWeights;
    private boolean built;
    private boolean useFirstAsHead = false;
    protected ConstraintWidget widget;
    private int orientation;

    public ChainHelper (ConstraintWidget widget, int orientation, boolean useFirstAsHead) {
        this.widget = widget;
        this.orientation = orientation;
        this.useFirstAsHead = useFirstAsHead;
    }

    // visible (8 = gone), match-constraint, with default 0 or 3
    private static boolean isFlexible(ConstraintWidget widget, int orientation) {
        return widget.l() != 8
                && widget.C[orientation] == ConstraintWidget.a.MATCH_CONSTRAINT
                && (widget.g[orientation] == 0
                    || widget.g[orientation] == 3);
    }

    private void buildChain() {
        // Orientation 0 uses anchor slots 0 and 1 and orientation 1 uses slots 2 and 3. With
        // orientation 1, offset is 2 and the forward anchor is A[3].
        int offset = orientation * 2;
        ConstraintWidget first = widget;
        ConstraintWidget previous = widget;
        boolean begin = false;
        ConstraintWidget current = first;
        // walk the chain until no widget links back to the current one
        while (!begin) {
            // Gone widgets are counted too, so count can exceed the number of visible widgets.
            count++;
            ConstraintWidget next = null;
            // Both links are reset on every widget visited, so links from an earlier layout are
            // not kept.
            current.af[orientation] = null;
            current.ae[orientation] = null;
            if (current.l() != 8) {
                if (this.first == null) {
                    this.first = current;
                }
                this.lastVisible = current;

                if (current.C[orientation] == ConstraintWidget.a.MATCH_CONSTRAINT) {
                    // Default 2 adds to matchCount and totalWeight, but isFlexible rejects it, so
                    // such widgets stay out of matchList and the weight-sign flags.
                    if (current.g[orientation] == 0
                            || current.g[orientation] == 3
                                    || current.g[orientation] == 2) {
                        matchCount++;
                        float weight = current.ad[orientation];
                        // Only positive weights add to totalWeight. Weights of 0 or below add
                        // nothing.
                        if (weight > 0) {
                            totalWeight += current.ad[orientation];
                        }
                        if (isFlexible(current, orientation)) {
                            if (weight < 0) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if (matchList == null) {
                                matchList = new ArrayList<>();
                            }
                            matchList.add(current);
                        }
                        if (firstMatch == null) {
                            firstMatch = current;
                        }
                        if (lastMatch != null) {
                            // Links each match widget to the next one through ae.
                            lastMatch.ae[orientation] = current;
                        }
                        lastMatch = current;
                    }
                }
            }
            // The starting widget has no predecessor, so its af is set only when the next widget
            // is visited.
            if (previous != current) {
                previous.af[orientation] = current;
            }

            ConstraintAnchor current_anchor = current.A[offset + 1].c_2;
            if (current_anchor != null) {
                ConstraintWidget candidate = current_anchor.a_3;
                // The next widget is taken only if the link is mutual: its opposite anchor must
                // point back at current. A one-way link ends the chain.
                if (candidate.A[offset].c_2 != null && candidate.A[offset].c_2.a_3 == current) {
                    next = candidate;
                }
            }
            if (next == null) {
                next = current;
                begin = true;
            }
            previous = current;
            current = next;
        }
        last = current;

        if (orientation == 0 && useFirstAsHead) {
            head = last;
        } else {
            head = widget;
        }
        hasBothWeights = hasPositiveWeight && hasNegativeWeight;
    }

    /**
     * buildChain runs at most once per instance. The counters are never reset, so a second run
     * would double count, matchCount and totalWeight.
     */
    public void build() {
        if (!built) {
            buildChain();
        }
        built = true;
    }
}
