/*
 * Tears down every registered view-model in insertion order. Each one is flagged as cleared, then
 * its tagged values and its closeables are closed while holding that collection's own lock, then
 * its onCleared hook runs. Finally the registry map is emptied.
 */
package unnamed;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry{
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void closeAll(){
        Collection values = this.entries.values();
        Iterator iterator = values.iterator();
        while(iterator.hasNext()){
            ViewModelBase vm = (ViewModelBase)iterator.next();
            // The view-model is marked cleared before any of its resources are closed and before
            // onCleared runs.
            vm.cleared = true;
            HashMap map = vm.taggedValues;
            if(map != null){
                synchronized(map){
                    Iterator iterator2 = vm.taggedValues.values().iterator();
                    while(iterator2.hasNext()){
                        ViewModelBase.closeValue(iterator2.next());
                    }
                }
            }
            LinkedHashSet set = vm.closeables;
            if(set != null){
                synchronized(set){
                    Iterator iterator3 = vm.closeables.iterator();
                    while(iterator3.hasNext()){
                        ViewModelBase.closeValue((Closeable)iterator3.next());
                    }
                }
            }
            vm.onCleared();
        }
        // The map is cleared only after the loop, so the iteration above walks an unchanged map.
        this.entries.clear();
    }
}
