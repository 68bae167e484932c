package garteto;

import java.util.ArrayList;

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
        private ef reference;
        private ef nextReference;
        private int flags;
        private ef.b strength;
        private int timestamp;

        public EntrySnapshot(ef anchor) {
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
        public void restore(eg widget) {
            reference = widget.a(reference.d());
            if (reference != null) {
                nextReference = reference.g();
                flags = reference.e();
                strength = reference.f();
                timestamp = reference.h();
            } else {
                nextReference = null;
                flags = 0;
                strength = ef.b.STRONG;
                timestamp = 0;
            }
        }

        /**
         * widget.a must return non-null for this key, because the result is used directly.
         */
        public void save(eg widget) {
            ef target = widget.a(reference.d());
            target.a(nextReference, flags, strength, timestamp);
        }
    }


    public StateSnapshot(eg widget) {
        firstValue = widget.n();
        secondValue = widget.o();
        thirdValue = widget.p();
        fourthValue = widget.r();
        ArrayList<ef> anchors = widget.C();
        final int size = anchors.size();
        for (int i = 0; i < size; i++) {
            ef anchor = anchors.get(i);
            entries.add(new EntrySnapshot(anchor));
        }
    }

    /**
     * The entry list is not rebuilt. Only entries taken at construction are refreshed, each
     * matched by its d() key.
     */
    public void restore(eg widget) {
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
    public void save(eg widget) {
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
