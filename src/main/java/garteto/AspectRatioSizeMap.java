/*
 * Groups sizes under aspect ratios so callers can list the ratios seen and the sizes kept for
 * each. add files a size under the first existing key whose matches accepts it, or else opens a
 * new key built from the size's width and height.
 */
package garteto;

import com.melvivia.digitalkyats.utils.circularCamera.AspectRatio;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import androidx.collection.ArrayMap;

public class AspectRatioSizeMap {

    private final ArrayMap<AspectRatio, SortedSet<Size2>> aspectRatioMap = new ArrayMap<>();


    public boolean add(Size2 size) {

        for (AspectRatio ratio : aspectRatioMap.keySet()) {
            if (ratio.matches(size)) {
                SortedSet<Size2> sizes = aspectRatioMap.get(ratio);
                // The TreeSet compares by area, so a size of equal area already in the set counts
                // as present and add returns false.
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                }
                return true;
            }
        }

        SortedSet<Size2> sizes = new TreeSet<>();
        sizes.add(size);
        aspectRatioMap.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public Set<AspectRatio> getAspectRatios() {
        return aspectRatioMap.keySet();
    }

    public SortedSet<Size2> getSizes(AspectRatio aspectRatio) {
        return aspectRatioMap.get(aspectRatio);
    }

    public void clear() {
        aspectRatioMap.clear();
    }
}
