package unnamed;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Process-wide event bus. Socket events and internal events are posted by name with their
 * arguments; each subscriber, keyed by tag and event, receives the argument array on the main
 * thread through RxBusEventConsumer.
 */
public final class EventBus {
    private static EventBus instance;

    /** Chat messages and challenges that arrived while no chat screen was listening. */
    public final ConcurrentLinkedQueue pendingEvents = new ConcurrentLinkedQueue();
    /** The "newmsg" stream, into which the lobby replays pendingEvents. */
    public final PublishSubject<Object[]> subject = PublishSubject.create();

    private final Map<String, Subject<Object[]>> subjects = new ConcurrentHashMap<>();
    private final Map<String, Disposable> subscriptions = new ConcurrentHashMap<>();
    /** The screen an instance bus belongs to; null for the shared one. */
    public final Object owner;

    private EventBus() {
        this.owner = null;
        subjects.put("newmsg", subject.toSerialized());
    }

    /** A screen's own bus, whose subscriptions end with unsubscribeAll, dispose or release. */
    public EventBus(Object owner) {
        this.owner = owner;
        subjects.put("newmsg", subject.toSerialized());
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private Subject<Object[]> subject(String event) {
        return subjects.computeIfAbsent(event, e -> PublishSubject.<Object[]>create().toSerialized());
    }

    /** A tag holds one subscription per event: subscribing again replaces the earlier one. */
    public void subscribe(String tag, String event, Consumer handler) {
        unsubscribe(tag, event);
        Disposable d = subject(event).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxBusEventConsumer(this, event, tag, handler),
                        e -> Log.e("RxBus", "Subscriber error for event " + event, e));
        subscriptions.put(tag + "|" + event, d);
    }

    public void unsubscribe(String tag, String event) {
        Disposable d = subscriptions.remove(tag + "|" + event);
        if (d != null) {
            d.dispose();
        }
    }

    public void post(String event, Object... args) {
        subject(event).onNext(args);
    }

    public void unsubscribeAll() {
        for (Disposable d : subscriptions.values()) {
            d.dispose();
        }
        subscriptions.clear();
    }

    public void dispose() {
        unsubscribeAll();
    }

    public void release() {
        unsubscribeAll();
    }
}
