/*
 * Wraps a HashMap as a Map whose every operation forwards to the entries field, and adds a
 * completion percentage over its values. When that percentage is computed, each value is cast to
 * CompletableItem, so any other value type makes completionPercent throw a ClassCastException.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CompletionPercentMap extends BackedContainer implements Map
{
    public final HashMap entries;

    public CompletionPercentMap() {
        super(10);
        this.entries = new HashMap<>();

    }



    /**
     * Counts the completed items among all values and scales the result to 0–100; for example, 3
     * completed out of 4 gives 3.0 / 4 * 100 = 75.0.
     */
    public double completionPercent() {
        // An empty map returns 0 rather than dividing zero by zero, which would give NaN.
        if(entries.isEmpty())
        {
            return 0;
        }
        int total = 0;
        int complete = 0;
        for (CompletableItem e : (Collection<CompletableItem>) entries.values())
        {
            total++;
            if(e.isCompleted())
            {
                complete++;
            }
        }
        // The cast to double before dividing keeps the fraction; integer division would give 0 for
        // every partial count.
        double percent = (double) complete / total * 100;
        return percent;

    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public boolean containsKey(final Object key) {
        return entries.containsKey(key);
    }

    @Override
    public boolean containsValue(final Object value) {
        return entries.containsValue(value);
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }

    /**
     * Equality and hashCode both delegate to the inner HashMap, so this wrapper compares equal to
     * any map holding the same entries.
     */
    @Override
    public boolean equals(@Nullable final Object object) {
        if (object == this) {
            return true;
        }
        return entries.equals(object);
    }

    @Override
    public Object get(final Object key) {
        return entries.get(key);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public Set keySet() {
        return entries.keySet();
    }

    /**
     * Returns the live HashMap itself, so changes made through it show up in this map.
     */
    @Override
    public Object backingMap() {
        return entries;
    }

    @Override
    public Object put(final Object key, final Object value) {
        return entries.put(key, value);
    }

    @Override
    public void putAll(final Map map) {
        entries.putAll(map);
    }

    @Override
    public Object remove(final Object key) {
        return entries.remove(key);
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Collection values() {
        return entries.values();
    }
}
