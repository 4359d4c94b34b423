/*
 * Suspend lambda that merges stored preferences into an existing header set without overriding any
 * entry already there. Entries from the preferences snapshot, optionally limited to the snapshot's
 * key set, are added only for names the header source does not yet hold. invoke builds a fresh
 * instance for each call, fills its two fields and runs invokeSuspend straight away, so the fields
 * of the instance receiving invoke are not used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PreferencesLoader extends SuspendLambdaImpl implements TriFunction {
    public PrefsSnapshot prefs;
    public HeaderSource filterKeys;

    @Override // unnamed.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PrefsSnapshot prefsSnapshot = (PrefsSnapshot) obj;
        HeaderSource headerSource = (HeaderSource) obj2;
        PreferencesLoader preferencesLoader = new PreferencesLoader(3, (Continuation) obj3);
        preferencesLoader.prefs = prefsSnapshot;
        preferencesLoader.filterKeys = headerSource;
        return preferencesLoader.invokeSuspend(KotlinUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DialogHelper.throwOnFailure(obj);
        PrefsSnapshot prefsSnapshot = this.prefs;
        HeaderSource headerSource = this.filterKeys;
        // Names of keys already present; these take precedence over stored values further down.
        Iterable keySet = headerSource.getHeaders().keySet();
        ArrayList keyNames = new ArrayList(IterableUtils.collectionSizeOrDefault(keySet, 10));
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            keyNames.add(((PreferenceKey) it.next()).name);
        }
        Map<String, ?> all = prefsSnapshot.prefs.getAll();
        all.getClass();
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Set set = prefsSnapshot.keys;
            // A null key set means no restriction, so every stored preference is kept; otherwise
            // only the listed keys pass.
            if (set == null ? true : set.contains(key)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        LinkedHashMap copied = new LinkedHashMap(ListSorter.mapCapacity(filtered.size()));
        for (Map.Entry entry2 : (Set<Map.Entry>) filtered.entrySet()) {
            Object value = entry2.getValue();
            if (value instanceof Set) {
                value = CollectionsKt.toSet((Iterable) value);
            }
            copied.put(entry2.getKey(), value);
        }
        LinkedHashMap missing = new LinkedHashMap();
        // Example: headers {a=1}, stored {a=5, b=true}, no key set. a is already named, so it is
        // dropped here, and only b=true goes on to be added.
        for (Map.Entry entry3 : (Set<Map.Entry>) copied.entrySet()) {
            if (!keyNames.contains((String) entry3.getKey())) {
                missing.put(entry3.getKey(), entry3.getValue());
            }
        }
        MutableHeaderSource mutable = new MutableHeaderSource(new LinkedHashMap(headerSource.getHeaders()), false);
        for (Map.Entry entry4 : (Set<Map.Entry>) missing.entrySet()) {
            String str = (String) entry4.getKey();
            Object value2 = entry4.getValue();
            // Every branch adds the value the same way. Values of any type other than Boolean,
            // Float, Integer, Long, String or Set are skipped without notice. str.getClass() only
            // forces a null check on the key.
            if (value2 instanceof Boolean) {
                str.getClass();
                mutable.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Float) {
                str.getClass();
                mutable.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Integer) {
                str.getClass();
                mutable.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Long) {
                str.getClass();
                mutable.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof String) {
                str.getClass();
                mutable.set(new PreferenceKey(str), value2);
            } else if (value2 instanceof Set) {
                str.getClass();
                mutable.set(new PreferenceKey(str), (Set) value2);
            }
        }
        // The result is a fresh copy of the merged headers built with the flag set to true, so the
        // working mutable instance is never returned.
        return new MutableHeaderSource(new LinkedHashMap(mutable.getHeaders()), true);
    }

    public PreferencesLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
