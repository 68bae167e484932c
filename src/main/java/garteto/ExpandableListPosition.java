/*
 * Value object naming a row of the flattened list by its group index, child index, row type and
 * flat position. Instances come only from obtain, which reuses a pooled instance when one is
 * available and otherwise allocates, then sets every field.
 */
package garteto;

import java.util.ArrayList;

public class ExpandableListPosition {
    // Pool of reusable instances.
    private static ArrayList<ExpandableListPosition> pool = new ArrayList<>(5);

    public int groupPos;
    public int childPos;
    /**
     * 2 marks a group header row and 1 a child row; group rows carry childPos -1.
     */
    public int type;
    int flatPos;

    private ExpandableListPosition() {
    }

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition elp = takeFromPool();
        elp.type = type;
        elp.groupPos = groupPos;
        elp.childPos = childPos;
        elp.flatPos = flatListPos;
        return elp;
    }

    private static ExpandableListPosition takeFromPool() {
        // Locking the pool lets obtain be called from several threads without two callers taking
        // the same instance.
        synchronized (pool) {
            if (pool.size() > 0) {
                ExpandableListPosition elp = pool.remove(0);
                // Zeroing clears values left from an earlier use before obtain assigns new ones.
                elp.reset();
                return elp;
            } else {
                return new ExpandableListPosition();
            }
        }
    }

    private void reset() {
        this.groupPos = 0;
        this.childPos = 0;
        this.flatPos = 0;
        this.type = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExpandableListPosition that = (ExpandableListPosition) o;

        if (groupPos != that.groupPos) return false;
        if (childPos != that.childPos) return false;
        if (flatPos != that.flatPos) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Combines all four fields compared in equals, so equal positions always hash alike.
        int result = groupPos;
        result = 31 * result + childPos;
        result = 31 * result + flatPos;
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{" +
                "groupPos=" + groupPos +
                ", childPos=" + childPos +
                ", flatListPos=" + flatPos +
                ", type=" + type +
                '}';
    }
}
