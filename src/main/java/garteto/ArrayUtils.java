package garteto;

/**
 * Various utilities for dealing with Java arrays.
 */
class ArrayUtils {

  static final int[] EMPTY_INTS = new int[0];

  static final long[] EMPTY_LONGS = new long[0];

  static final Object[] EMPTY_OBJECTS = new Object[0];

  /**
   * Sizes in bytes, then divides back. For example, 3 ints are 12 bytes, which round up to 20,
   * giving 5. need * 4 overflows once need exceeds 2^29.
   */
  public static int idealIntArraySize(int need) {
    return idealByteArraySize(need * 4) / 4;
  }

  /**
   * For example, 3 longs are 24 bytes, which round up to 52, and 52 / 8 gives 6.
   */
  public static int idealLongArraySize(int need) {
    return idealByteArraySize(need * 8) / 8;
  }

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * The first size entries must be sorted ascending. Otherwise it returns ~insertionPoint, which
   * is always negative. For example, 5 in {1, 3, 7} gives ~2 = -3.
   */
  static int binarySearchInts(int[] array, int size, int value) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
      int mid = (lo + hi) >>> 1;
      int midVal = array[mid];

      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;  // value found
      }
    }
    return ~lo;  // value not present
  }

  static int binarySearchLongs(long[] array, int size, long value) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      long midVal = array[mid];

      if (midVal < value) {
        lo = mid + 1;
      } else if (midVal > value) {
        hi = mid - 1;
      } else {
        return mid;  // value found
      }
    }
    return ~lo;  // value not present
  }


  /**
   * Rounds the requested size up to the next size of the form (1 << i) - 12, for i from 4 to 31;
   * sizes beyond that are returned unchanged.
   */
  public static int idealByteArraySize(int need) {
    // For example, 100 becomes 116 (128 - 12), and zero or a negative need becomes 4. At i = 31
    // the shift gives Integer.MIN_VALUE, and subtracting 12 wraps to 2147483636.
    for (int i = 4; i < 32; i++)
      if (need <= (1 << i) - 12)
        return (1 << i) - 12;

    return need;
  }

}
