package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The lobby's room observers; the lobby drops them when it leaves the screen. */
public final class ClassRegistry {
    public static final CopyOnWriteArrayList<RoomObserver> observers = new CopyOnWriteArrayList<>();

    public static void clear() {
        observers.clear();
    }
}
