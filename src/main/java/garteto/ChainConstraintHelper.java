package garteto;

import java.util.ArrayList;
import android.support.constraint.solver.ArrayRow;
import android.support.constraint.solver.LinearSystem;
import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ChainHead;
import android.support.constraint.solver.widgets.ConstraintWidget;
import android.support.constraint.solver.widgets.ConstraintWidgetContainer;
import android.support.constraint.solver.widgets.Optimizer;

/**
 * Applies the rules for every chain of a container along one orientation, passing each through
 * system.
 */
class ChainConstraintHelper {
    static void applyChainConstraints(ConstraintWidgetContainer container,
                                      LinearSystem system,
                                      int orientation) {
        // Anchor index base: 0 for orientation 0 (anchors 0 and 1), 2 for any other (anchors 2 and
        // 3). A chain's begin is A[offset] and its end is A[offset + 1].
        int offset = 0;
        ChainHead[] chains;
        int chainsSize;

        if (orientation == 0) {
            // Only the first chainsSize entries are read, so the arrays may be longer than the
            // count.
            chainsSize = container.an;
            chains = container.aq;
        } else {
            offset = 2;
            chainsSize = container.ao;
            chains = container.ap;
        }

        for (int i = 0; i < chainsSize; i++) {
            ChainHead chain = chains[i];
            // chain.a() runs for every chain before either path reads the chain.
            chain.a();

            // with flag 4 set, el.a may handle the chain; the generic rows are the fallback
            if (container.u(4)) {
                boolean success = Optimizer.a(
                        container, system, orientation, offset, chain);
                if (!success) {
                    applyChainSegment(container, system, orientation, offset, chain);
                }
            } else {
                // Without flag 4, every chain goes through applyChainSegment.
                applyChainSegment(container, system, orientation, offset, chain);
            }
        }
    }

    /* package */
    static void applyChainSegment(ConstraintWidgetContainer container,
                                  LinearSystem system,
                                  int orientation,
                                  int offset,
                                  ChainHead chain) {
        final ConstraintWidget first = chain.a_3;
        final ConstraintWidget last = chain.c;
        final ConstraintWidget firstVisibleWidget = chain.b;
        final ConstraintWidget lastVisibleWidget = chain.d;
        final ConstraintWidget head = chain.e;
        final float totalWeight = chain.k;
        final ConstraintWidget previousMatch = chain.f;
        final ConstraintWidget nextMatch = chain.g;

        // The chain counts as open when the container is WRAP_CONTENT along this orientation.
        boolean chainIsOpen = container.C[orientation] ==
                ConstraintWidget.a.WRAP_CONTENT;
        boolean chainIsSpread = false;
        boolean chainIsInverse = false;
        boolean chainIsPacked = false;

        // head.Z (orientation 0) or head.aa (otherwise) selects the style: 0 spread, 1 inverse, 2
        // packed. Any other value sets none of the three, so only the walk, the end rows and the
        // weights run.
        if (orientation == 0) {
            chainIsSpread = head.Z == 0;
            chainIsInverse = head.Z == 1;
            chainIsPacked = head.Z == 2;
        } else {
            chainIsSpread = head.aa == 0;
            chainIsInverse = head.aa == 1;
            chainIsPacked = head.aa == 2;
        }

        boolean isWrapContent = chainIsOpen;
        boolean isInChainPacked = chainIsPacked;
        ConstraintWidget widget = first;

        // The walk follows end-to-begin links from first. It advances only when the link is
        // mutual, i.e. the next widget's begin points back at this widget. A one-way link ends the
        // walk.
        boolean done = false;
        while (!done) {
            ConstraintAnchor begin = widget.A[offset];

            // Strength is 4 by default and 1 for wrap or packed chains. In a packed chain, widgets
            // other than first and the first visible get 6. Spread plus wrap resets it to 4.
            int beginStrength = 4;
            if (isWrapContent || isInChainPacked) {
                beginStrength = 1;
            }

            int chainMargin = begin.e();

            // if we have a target
            if (begin.c_2 != null && widget != first) {
                chainMargin += begin.c_2.e();
            }

            if (isInChainPacked && widget != first && widget != firstVisibleWidget) {
                beginStrength = 6;
            } else if (chainIsSpread && isWrapContent) {
                beginStrength = 4;
            }

            if (begin.c_2 != null) {
                // The first visible widget gets strength 5 here and the others 6. The system.c
                // call always uses beginStrength.
                if (widget == firstVisibleWidget) {
                    system.a(begin.f,
                            begin.c_2.f, chainMargin, 5);
                } else {
                    system.a(begin.f,
                            begin.c_2.f, chainMargin, 6);
                }
                system.c(begin.f,
                        begin.c_2.f, chainMargin, beginStrength);
            }

            // In wrap mode, widgets whose l() is not 8 and that are MATCH_CONSTRAINT get a
            // zero-margin row at 5. Every widget gets a row against the container's begin at 6.
            if (isWrapContent) {
                if (widget.l() != 8
                        && widget.C[orientation] ==
                        ConstraintWidget.a.MATCH_CONSTRAINT) {
                    system.a(
                            widget.A[offset + 1].f,
                            widget.A[offset].f,
                            0, 5);
                }
                system.a(widget.A[offset].f,
                        container.A[offset].f,
                        0, 6);
            }

            final ConstraintAnchor end = widget.A[offset + 1].c_2;
            ConstraintWidget next = (end != null) ? end.a_3 : null;
            if (next != null) {
                if (next.A[offset].c_2 == null
                        || next.A[offset].c_2.a_3 != widget) {
                    next = null;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }

        // The margin is negated: an end margin of 8 is passed as -8.
        if (lastVisibleWidget != null
                && last.A[offset + 1].c_2 != null) {
            ConstraintAnchor begin = lastVisibleWidget.A[offset + 1];
            system.b(begin.f,
                    last.A[offset + 1].c_2.f,
                    -begin.e(), 5);
        }

        if (isWrapContent) {
            system.a(container.A[offset + 1].f,
                    last.A[offset + 1].f,
                    last.A[offset + 1].e(), 6);
        }

        // Weights are applied only when h holds at least two widgets. The sum is k, replaced by j
        // when l is set and n is not.
        ArrayList<ConstraintWidget> weightedWidgets = chain.h;
        if (weightedWidgets != null) {
            final int m = weightedWidgets.size();
            if (m > 1) {
                float sumWeight = totalWeight;
                if (chain.l && !chain.n) {
                    sumWeight = chain.j;
                }
                float newWeight = 0;
                ConstraintWidget lastMatchWidget = null;
                for (int i = 0; i < m; i++) {
                    ConstraintWidget next = weightedWidgets.get(i);
                    float weight = next.ad[orientation];
                    // With n set, a negative weight gives a zero-margin row at strength 4 and the
                    // widget is skipped. Without n, a negative weight counts as 1.
                    if (weight < 0) {
                        if (chain.n) {
                            system.c(next.A[offset + 1].f,
                                    next.A[offset].f, 0,
                                    4);
                            continue;
                        }
                        weight = 1;
                    }
                    // A weight of 0 gives a zero-margin row at strength 6. That widget is never
                    // paired with its neighbours.
                    if (weight == 0) {
                        system.c(next.A[offset + 1].f,
                                next.A[offset].f, 0, 6);
                        continue;
                    }
                    // Each weighted widget is paired with the previous one kept. For weights 1
                    // then 2 with sum 3, the call is row.a(1, 3, 2, ...).
                    if (lastMatchWidget != null) {
                        ConstraintAnchor begin =
                                lastMatchWidget.A[offset].f;
                        ConstraintAnchor end =
                                lastMatchWidget.A[offset + 1].f;

                        ConstraintAnchor nextBegin =
                                next.A[offset].f;
                        ConstraintAnchor nextEnd =
                                next.A[offset + 1].f;

                        ArrayRow row = system.c();
                        row.a(newWeight, sumWeight, weight,
                                begin, end, nextBegin, nextEnd);
                        system.a(row);

                    }
                    lastMatchWidget = next;
                    newWeight = weight;
                }
            }
        }

        if (firstVisibleWidget != null
                && (firstVisibleWidget == lastVisibleWidget || chainIsPacked)) {
            // a single visible widget or a packed chain is centered as one block
            ConstraintAnchor begin = first.A[offset];
            ConstraintAnchor end = last.A[offset + 1];

            ConstraintAnchor beginTarget = first.A[offset].c_2 != null
                    ? first.A[offset].c_2.f : null;
            ConstraintAnchor endTarget = last.A[offset + 1].c_2 != null
                    ? last.A[offset + 1].c_2.f : null;

            // A single visible widget uses its own anchors, but the targets still come from
            // first's begin and last's end.
            if (firstVisibleWidget == lastVisibleWidget) {
                begin = firstVisibleWidget.A[offset];
                end = firstVisibleWidget.A[offset + 1];
            }

            // Both outer targets are required. The 0.5 default is always replaced by head.S
            // (orientation 0) or head.T.
            if (beginTarget != null && endTarget != null) {
                float bias = 0.5f;
                if (orientation == 0) {
                    bias = head.S;
                } else {
                    bias = head.T;
                }
                int beginMargin = begin.e();
                int endMargin = end.e();

                system.a(
                        begin.f, beginTarget, beginMargin,
                        bias,
                        endTarget, end.f, endMargin, 5);
            }
        } else if (chainIsSpread && firstVisibleWidget != null) {
            // Strength is raised from 4 to 6 only when j is positive and equals i.
            boolean countsMatch = chain.j > 0 && chain.i == chain.j;
            ConstraintWidget current = firstVisibleWidget;
            ConstraintWidget lastVisited = current;
            // Neighbours come from af[orientation], skipping widgets whose l() is 8. lastVisited
            // advances only past widgets whose l() is not 8.
            while (current != null) {
                ConstraintWidget next = current.af[orientation];
                while (next != null && next.l() == 8) {
                    next = next.af[orientation];
                }
                // A widget is handled only if a later non-skipped widget exists or it is the last
                // visible one.
                if (next != null || current == lastVisibleWidget) {
                    ConstraintAnchor begin = current.A[offset];

                    ConstraintAnchor beginTarget = begin.f;
                    ConstraintAnchor beginNextTarget = null;
                    if (begin.c_2 != null) {
                        beginNextTarget = begin.c_2.f;
                    }
                    // The begin target is the previous visited widget's end. For the first visible
                    // widget it is first's begin target.
                    if (lastVisited != current) {
                        beginNextTarget =
                                lastVisited.A[offset + 1].f;
                    } else if (current == firstVisibleWidget && lastVisited == current) {
                        beginNextTarget = first.A[offset].c_2 != null
                                ? first.A[offset].c_2.f : null;
                    }
                    int beginMargin = begin.e();
                    int endMargin = current.A[offset + 1].e();

                    ConstraintAnchor nextAnchor;
                    ConstraintAnchor endNextTarget;
                    ConstraintAnchor endTarget;
                    // Find the target of the next connection, or the last anchor
                    // if it's the case
                    if (next != null) {
                        nextAnchor = next.A[offset];
                        endNextTarget = nextAnchor.f;
                        endTarget =
                                current.A[offset + 1].f;
                    } else {
                        // The last visible widget centers against last's end target.
                        nextAnchor = last.A[offset + 1].c_2;
                        endNextTarget = nextAnchor != null
                                ? nextAnchor.f : null;
                        endTarget = current.A[offset + 1].f;
                    }

                    if (nextAnchor != null) {
                        endMargin += nextAnchor.e();
                    }

                    // lastVisited starts non-null, so the previous end margin is always added: 8
                    // plus 4 gives 12. The first visible widget still passes only its own begin
                    // margin.
                    if (lastVisited != null) {
                        beginMargin +=
                                lastVisited.A[offset + 1].e();
                    }

                    // If any of the four targets is null, this widget gets no centering row.
                    if (beginTarget != null
                            && beginNextTarget != null
                            && endNextTarget != null
                            && endTarget != null) {
                        system.a(beginTarget,
                                beginNextTarget, (current == firstVisibleWidget) ?
                                        firstVisibleWidget.A[offset].e() : beginMargin,
                                0.5f,
                                endNextTarget, endTarget, (current == lastVisibleWidget) ?
                                        lastVisibleWidget.A[offset + 1].e() : endMargin,
                                countsMatch ? 6 : 4);
                    }
                }
                if (current.l() != 8) {
                    lastVisited = current;
                }
                current = next;
            }
        } else if (chainIsInverse && firstVisibleWidget != null) {
            boolean countsMatch = chain.j > 0 && chain.i == chain.j;
            ConstraintWidget current = firstVisibleWidget;
            ConstraintWidget lastVisited = current;
            while (current != null) {
                ConstraintWidget next = current.af[orientation];
                while (next != null && next.l() == 8) {
                    next = next.af[orientation];
                }
                // Only inner widgets are handled in this loop. The first and last visible widgets
                // are handled after it.
                if (current != firstVisibleWidget && current != lastVisibleWidget && next != null) {
                    // Skip the last for now
                    if (next == lastVisibleWidget) {
                        next = null;
                    }
                    ConstraintAnchor begin = current.A[offset];

                    ConstraintAnchor beginTarget = begin.f;
                    ConstraintAnchor beginBeginTarget = begin.c_2 != null
                            ? begin.c_2.f : null;
                    ConstraintAnchor beginNextTarget =
                            lastVisited.A[offset + 1].f;

                    int beginMargin = begin.e();
                    int endMargin = current.A[offset + 1].e();

                    ConstraintAnchor nextAnchor;
                    ConstraintAnchor endNextTarget;
                    ConstraintAnchor endTarget;

                    if (next != null) {
                        nextAnchor = next.A[offset];
                        endNextTarget = nextAnchor.f;
                        endTarget = nextAnchor.c_2 != null
                                ? nextAnchor.c_2.f : null;
                    } else {
                        nextAnchor = current.A[offset + 1].c_2;
                        endNextTarget = nextAnchor != null
                                ? nextAnchor.f : null;
                        endTarget = current.A[offset + 1].f;
                    }

                    if (nextAnchor != null) {
                        endMargin += nextAnchor.e();
                    }

                    if (lastVisited != null) {
                        beginMargin +=
                                lastVisited.A[offset + 1].e();
                    }

                    // Strength is 6 when j is positive and equals i, otherwise 4.
                    int strength = countsMatch ? 6 : 4;

                    if (beginTarget != null
                            && beginNextTarget != null
                            && endNextTarget != null
                            && endTarget != null) {
                        system.a(beginTarget,
                                beginNextTarget, beginMargin,
                                0.5f,
                                endNextTarget, endTarget, endMargin,
                                strength);
                    }
                }
                if (current.l() != 8) {
                    lastVisited = current;
                }
                current = next;
            }

            final ConstraintAnchor firstAnchor = firstVisibleWidget.A[offset];
            final ConstraintAnchor firstAnchorBegin = first.A[offset].c_2;
            final ConstraintAnchor firstAnchorEnd = lastVisibleWidget.A[offset + 1];
            final ConstraintAnchor lastAnchorBegin = last.A[offset + 1].c_2;

            // With several visible widgets, the first visible begin is tied to first's target at
            // 5. With only one, it is centered at 0.5 between both outer targets.
            if (firstAnchorBegin != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.c(firstAnchor.f,
                            firstAnchorBegin.f,
                            firstAnchor.e(), 5);
                } else if (lastAnchorBegin != null) {
                    system.a(firstAnchor.f,
                            firstAnchorBegin.f,
                            firstAnchor.e(),
                            0.5f,
                            firstAnchorEnd.f,
                            lastAnchorBegin.f,
                            firstAnchorEnd.e(), 5);
                }

            }
            // The margin is negated here too, as for the end row above.
            if (lastAnchorBegin != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.c(firstAnchorEnd.f,
                            lastAnchorBegin.f,
                            -firstAnchorEnd.e(), 5);
                }
            }
        }

        if ((chainIsSpread || chainIsInverse) && firstVisibleWidget != null) {
            // center the visible widgets between the outer targets of the chain
            ConstraintAnchor begin = firstVisibleWidget.A[offset];
            ConstraintAnchor end = lastVisibleWidget.A[offset + 1];

            ConstraintAnchor beginTarget = begin.c_2 != null
                    ? begin.c_2.f : null;
            ConstraintAnchor endTarget = end.c_2 != null
                    ? end.c_2.f : null;

            // When last is not the last visible widget, the end target comes from last's end
            // anchor.
            if (last != lastVisibleWidget) {
                ConstraintAnchor lastAnchor = last.A[offset + 1];
                endTarget = lastAnchor.c_2 != null
                        ? lastAnchor.c_2.f : null;
            }

            if (firstVisibleWidget == lastVisibleWidget) {
                begin = firstVisibleWidget.A[offset];
                end = firstVisibleWidget.A[offset + 1];
            }

            if (beginTarget != null && endTarget != null) {
                int beginMargin = begin.e();
                int endMargin =  lastVisibleWidget != null
                        ? lastVisibleWidget.A[offset + 1].e()
                        : last.A[offset + 1].e();
                system.a(
                        begin.f, beginTarget, beginMargin,
                        0.5f,
                        endTarget, end.f, endMargin, 5);
            }
        }
    }
}
