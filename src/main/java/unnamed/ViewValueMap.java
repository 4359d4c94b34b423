/*
 * Keeps values in one HashMap that its two methods fill and read in different shapes.
 * getFloatValue treats the map as View to a map of names to float arrays and returns the first
 * float. putValues writes String-keyed entries into the same map directly, boxing primitive arrays
 * into wrapper arrays and rejecting other types.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ViewValueMap {
    public final HashMap values;

    public ViewValueMap(int flags) {
        // Both flag branches build the same empty HashMap.
        switch (flags) {
            case 1:
                this.values = new HashMap();
                break;
            default:
                this.values = new HashMap();
        }
    }

    /**
     * Returns Float.NaN when the view is absent, the name is missing, or the array is null or
     * empty. Otherwise it returns element 0: {2.5f, 7f}, for example, gives 2.5f.
     */
    public float getFloatValue(View view, String name) {
        float defaultValue = Float.NaN;
        HashMap viewMap = this.values;
        // containsKey is checked apart from get because a key may map to null, which the null test
        // below then catches.
        boolean contains = viewMap.containsKey(view);
        if (!contains) {
            return defaultValue;
        }

        Object result = viewMap.get(view);
        HashMap namedValues = (HashMap) result;
        boolean containsName = namedValues != null && namedValues.containsKey(name);
        if (!containsName) {
            return defaultValue;
        }

        result = namedValues.get(name);
        float[] array = (float[]) result;
        boolean hasElements = array != null && array.length > 0;
        float value = hasElements ? array[0] : Float.NaN;
        return value;
    }

    /**
     * Copies each entry of data into values under its key, which must be a String or the cast
     * throws. Null values are stored as null, and supported boxed scalars, Strings and their
     * arrays are kept as the same object.
     */
    public void putValues(HashMap data) {
        Set entries = data.entrySet();
        Iterator iterator = entries.iterator();

        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }

            Object entry = iterator.next();
            Map.Entry e = (Map.Entry) entry;
            Object key = e.getKey();
            Object value = e.getValue();
            String key2 = (String) key;
            HashMap dest = this.values;
            if (value == null) {
                dest.put(key2, null);
            } else {
                Class clss = value.getClass();
                // Uses class equality rather than instanceof, which works because these types are
                // final. Short, Character and their arrays are not in the list, so they reach the
                // failure branch.
                if (clss == Boolean.class || clss == Byte.class || clss == Integer.class
                        || clss == Long.class || clss == Float.class || clss == Double.class
                        || clss == String.class || clss == Boolean[].class
                        || clss == Byte[].class || clss == Integer[].class || clss == Long[].class
                        || clss == Float[].class || clss == Double[].class
                        || clss == String[].class) {
                    dest.put(key2, value);
                } else if (clss == boolean[].class) {
                    boolean[] values = (boolean[]) value;
                    String placeholder = OutputDataHolder.placeholder;
                    Boolean[] array = new Boolean[values.length];
                    for (int i = 0; i < values.length; i++) {
                        array[i] = values[i];
                    }
                    dest.put(key2, array);
                } else if (clss == byte[].class) {
                    byte[] values = (byte[]) value;
                    String placeholder = OutputDataHolder.placeholder;
                    Byte[] array = new Byte[values.length];
                    for (int i = 0; i < values.length; i++) {
                        array[i] = values[i];
                    }
                    dest.put(key2, array);
                } else if (clss == int[].class) {
                    int[] values = (int[]) value;
                    String placeholder = OutputDataHolder.placeholder;
                    Integer[] array = new Integer[values.length];
                    for (int i = 0; i < values.length; i++) {
                        array[i] = values[i];
                    }
                    dest.put(key2, array);
                } else if (clss == long[].class) {
                    long[] values = (long[]) value;
                    String placeholder = OutputDataHolder.placeholder;
                    Long[] array = new Long[values.length];
                    for (int i = 0; i < values.length; i++) {
                        array[i] = values[i];
                    }
                    dest.put(key2, array);
                } else if (clss == float[].class) {
                    float[] values = (float[]) value;
                    String placeholder = OutputDataHolder.placeholder;
                    Float[] array = new Float[values.length];
                    for (int i = 0; i < values.length; i++) {
                        array[i] = values[i];
                    }
                    dest.put(key2, array);
                } else if (clss != double[].class) {
                    // After an unsupported type is reported the method returns, so entries put
                    // before it stay and later entries are not copied.
                    Assertions.fail("Key ", key2, " has invalid type ", clss);
                    return;
                } else {
                    double[] values = (double[]) value;
                    String placeholder = OutputDataHolder.placeholder;
                    Double[] array = new Double[values.length];
                    for (int i = 0; i < values.length; i++) {
                        array[i] = values[i];
                    }
                    dest.put(key2, array);
                }
            }
        }
    }
}
