package garteto;

import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.faceRectionCapture.AspectRatio;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import androidx.collection.ArrayMap;

/**
 * Groups sizes by aspect ratio. Each group is kept sorted by area.
 */
public class SizeGroups {

    private final ArrayMap<AspectRatio, SortedSet<Size>> filterSortedSizes = new ArrayMap<>();

    /**
     * Add a new size to this collection.
     *
     * @param size
     *            The size to add
     * @return True if it is added, false if it already exists and is not added
     */
    public boolean addSize(Size size) {

        // The first matching ratio takes the size. A new ratio key is taken from the first size
        // that needs it.
        for (AspectRatio ratio : filterSortedSizes.keySet()) {
            if (ratio.matches(size)) {
                SortedSet<Size> sizes = filterSortedSizes.get(ratio);
                // contains uses the set's area ordering, so a size whose area is already in the
                // group counts as present.
                if (sizes.contains(size)) {
                    return false;
                }
                sizes.add(size);
                return true;
            }
        }

        // None of the existing ratio match the provided size; add a new key
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        filterSortedSizes.put(AspectRatio.of(size.getWidth(), size.getHeight()),
                sizes);
        return true;
    }

    /**
     * Returns the set of all ratios represented in this collection of sizes.
     *
     * @return The set of all ratios in this collection
     */
    public Set<AspectRatio> getRatios() {
        return filterSortedSizes.keySet();
    }

    /**
     * Returns the set of all sizes for the provided aspect ratio.
     *
     * @param ratio
     *            The aspect ratio to retrieve corresponding sizes
     * @return The set of all sizes with the same ratio
     */
    public SortedSet<Size> getSizesFor(AspectRatio ratio) {
        return filterSortedSizes.get(ratio);
    }


    public void clear() {
        filterSortedSizes.clear();
    }

}
