package garteto;

import java.util.ArrayList;
import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;

/**
 * Captures four ints and one entry per item of widget.C(), then writes them back with save.
 * restore overwrites the snapshot from the widget.
 */
public class StateSnapshot {
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;

    private ArrayList<EntrySnapshot> entries = new ArrayList<EntrySnapshot>();


    static class EntrySnapshot {
        private ConstraintAnchor reference;
        private ConstraintAnchor nextReference;
        private int flags;
        private ConstraintAnchor.b strength;
        private int timestamp;

        public EntrySnapshot(ConstraintAnchor anchor) {
            reference = anchor;
            nextReference = anchor.g();
            flags = anchor.e();
            strength = anchor.f();
            timestamp = anchor.h();
        }

        /**
         * Re-reads through widget.a(reference.d()). A null result resets the entry to null, flags
         * 0, STRONG, timestamp 0.
         */
        public void restore(ConstraintWidget widget) {
            reference = widget.a(reference.d());
            if (reference != null) {
                nextReference = reference.g();
                flags = reference.e();
                strength = reference.f();
                timestamp = reference.h();
            } else {
                nextReference = null;
                flags = 0;
                strength = ConstraintAnchor.b.STRONG;
                timestamp = 0;
            }
        }

        /**
         * widget.a must return non-null for this key, because the result is used directly.
         */
        public void save(ConstraintWidget widget) {
            ConstraintAnchor target = widget.a(reference.d());
            target.a(nextReference, flags, strength, timestamp);
        }
    }


    public StateSnapshot(ConstraintWidget widget) {
        firstValue = widget.n();
        secondValue = widget.o();
        thirdValue = widget.p();
        fourthValue = widget.r();
        ArrayList<ConstraintAnchor> anchors = widget.C();
        final int size = anchors.size();
        for (int i = 0; i < size; i++) {
            ConstraintAnchor anchor = anchors.get(i);
            entries.add(new EntrySnapshot(anchor));
        }
    }

    /**
     * The entry list is not rebuilt. Only entries taken at construction are refreshed, each
     * matched by its d() key.
     */
    public void restore(ConstraintWidget widget) {
        firstValue = widget.n();
        secondValue = widget.o();
        thirdValue = widget.p();
        fourthValue = widget.r();
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
            EntrySnapshot entry = entries.get(i);
            entry.restore(widget);
        }
    }

    /**
     * Write-back pairs with the reads: n to h, o to i, p to j, r to k.
     */
    public void save(ConstraintWidget widget) {
        widget.h(firstValue);
        widget.i(secondValue);
        widget.j(thirdValue);
        widget.k(fourthValue);
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
            EntrySnapshot entry = entries.get(i);
            entry.save(widget);
        }
    }
}
