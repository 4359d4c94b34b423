/*
 * Holds shared constants and an intersect helper: it keeps each element of the first array that
 * equals some element of the second, and returns the matches as a String array.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ArrayUtil {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static Object[] intersect(Object[] objArr, Object[] objArr2) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : objArr) {
            for (Object obj2 : objArr2) {
                if (obj.equals(obj2)) {
                    // Adds the second array's matching element and then breaks, so each element of
                    // the first array adds at most one match and the result follows the first
                    // array's order.
                    arrayList.add(obj2);
                    break;
                }
            }
        }
        return arrayList.toArray((String[]) Array.newInstance((Class<?>) String.class, arrayList.size()));
    }
}
