/*
 * Static array-copy helpers that fail with NullPointerException on a null array before copying,
 * and copy end - start elements with System.arraycopy or Arrays.copyOfRange.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayOps extends Preconditions {

    public static void copyIntRange(int destPos, int start, int end, int[] sourceArray, int[] destArray) {
        // getClass() forces a NullPointerException on a null array before any copying. With start
        // 2 and end 5, three elements land at destArray[destPos].
        sourceArray.getClass();
        destArray.getClass();
        System.arraycopy(sourceArray, start, destArray, destPos, end - start);
    }

    public static void copyObjectRange(Object[] src, int destPos, Object[] dst, int start, int end) {
        src.getClass();
        dst.getClass();
        System.arraycopy(src, start, dst, destPos, end - start);
    }

    public static Object[] copyOfRangeChecked(int start, Object[] array, int end) {
        array.getClass();
        int size = array.length;
        // Only the upper bound is checked here; a start below 0 or above end is left to
        // Arrays.copyOfRange.
        if (end > size) {
            throw new IndexOutOfBoundsException("toIndex (" + end + ") is greater than size (" + size + ").");
        } else {
            Object[] copy = Arrays.copyOfRange(array, start, end);
            copy.getClass();
            return copy;
        }
    }

    public static void copyObjectRangeDefaults(Object[] src, int start, Object[] dst, int end, int mask) {
        // bit 4 of the mask means start falls back to 0
        if ((mask & 4) != 0) {
            start = 0;
        }
        // The copy always lands at dst index 0. With mask 4, start 3 and end 5, the elements at
        // src[0] through src[4] are copied.
        copyObjectRange(src, 0, dst, start, end);
    }
}
