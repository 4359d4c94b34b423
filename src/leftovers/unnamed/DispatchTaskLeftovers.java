/*
 * Holds a kind code and three untyped objects, and reads them differently depending on which
 * interface method is called. As a store function, apply takes a Cursor or an open SQLiteDatabase:
 * the default arm builds client metrics from dropped-event counts and database size, kind 9 reads
 * stored events and their payloads into a list, and kind 8 inserts one event with its context,
 * payload chunks and metadata. execute stores an event by passing a kind-8 instance to the store's
 * inTransaction and then schedules the record. onSuccess passes its result string to one of two
 * static MetricsLoggerClient calls, chosen by kind.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The library leftovers that stood in DispatchTask beside its app roles; kept out of the build. */
public final class DispatchTaskLeftovers implements OnSuccessListener, StoreFunction, CriticalSection {
    /**
     * The three objects have no fixed type; each arm casts them by position, so whoever constructs
     * an instance must pass them in the order the chosen arm reads them.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is the last argument even though it is stored first; execute relies on this order when
     * it builds its kind-8 instance.
     */
    public DispatchTaskLeftovers(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public void onSuccess(Object o) {
        // The success result becomes the string argument of the metrics call picked by kind.
        leftoverArms(this.kind, o);
    }

    /**
     * The single argument is a Cursor for the default arm and for kind 9, and the open
     * SQLiteDatabase for kind 8.
     */
    @Override
    public Object apply(final Object id) {
        DropReason priority;
        int i = this.kind;
        // CACHE_FULL serves twice: as the reason for code 2 when drops are read back, and as the
        // reason recorded when kind 8 finds the database full.
        priority = DropReason.CACHE_FULL;
        final Object object3 = this.third;
        final Object object2 = this.second;
        final Object object = this.first;
        switch (i) {
            // Any kind other than 8 or 9 lands here; rows of source name, reason code and count
            // are grouped by source in the map, then turned into per-source stats in the manager's
            // list.
            default: {
                LogStoreClient logStoreClient = (LogStoreClient) object;
                HashMap map = (HashMap) object2;
                final SocialManager socialManager = (SocialManager) object3;
                final ArrayList arrayList = (ArrayList) socialManager.secondary;
                Cursor rawQuery = (Cursor) id;

                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    int reasonCode = rawQuery.getInt(1);
                    DropReason valueOf = DropReason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to fixed reasons and 0 stays REASON_UNKNOWN. Any other code
                    // is warned about and also left as REASON_UNKNOWN, so a row with code 2 yields
                    // CACHE_FULL while one with code 9 yields REASON_UNKNOWN plus a warning.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            valueOf = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            valueOf = priority;
                        } else if (reasonCode == 3) {
                            valueOf = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            valueOf = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            valueOf = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            valueOf = DropReason.SERVER_ERROR;
                        } else {
                            DialogHelper.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                        }
                    }
                    long count = rawQuery.getLong(2);
                    // A list is created the first time a source appears, so later rows for the
                    // same source append to it in cursor order.
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList());
                    }
                    ((List) map.get(string)).add(new DroppedEvent(count, valueOf));
                }

                // The map is a HashMap, so the order of sources in the stats list is not defined;
                // each source's events are wrapped as an unmodifiable view before being stored.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int code = SourceDropStats.code;
                    new ArrayList<>();
                    String str = (String) entry.getKey();
                    List list = Collections.unmodifiableList((List) entry.getValue());
                    arrayList.add(new SourceDropStats(str, list));
                }

                // The metrics window runs from the last upload time stored in the database to the
                // current time on the store's clock.
                long now = logStoreClient.clock.getTime();
                SQLiteDatabase db = logStoreClient.getDb();
                // The cursor is closed in the inner finally and the transaction ended in the outer
                // one, even if the read throws; the state table must hold a row, because getLong
                // is read without checking what moveToNext returned.
                db.beginTransaction();
                TimeWindow window;
                try {
                    Cursor stateCursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        window = new TimeWindow(lastUpload, now);
                    } finally {
                        stateCursor.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                socialManager.primary = window;
                // Database size in bytes is page_count times page_size, so 1,000 pages of 4,096
                // bytes give 4,096,000; it is paired with the default config's maxStorageSize in
                // the cache status.
                long pageCount = logStoreClient.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = logStoreClient.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                long maxSize = StoreConfig.DEFAULT.maxStorageSize;
                CacheStatus cacheStatus = new CacheStatus(dbSize, maxSize);
                socialManager.tertiary = new StorageMetrics(cacheStatus);
                socialManager.quaternary = (String) logStoreClient.appIdProvider.get();

                // The manager's fields are filled above and read back here, with the per-source
                // list wrapped as an unmodifiable view.
                return new ClientMetrics((TimeWindow) socialManager.primary, Collections.unmodifiableList(arrayList), (StorageMetrics) socialManager.tertiary, (String) socialManager.quaternary);
            }
            // Builds one event per row and adds it, paired with its id and the given record, to
            // eventList; null is returned, so the list filled in place is the only result.
            case 9: {
                final LogStoreClient store = (LogStoreClient) object;
                ArrayList eventList = (ArrayList) object2;
                final LogEventRecord logEventRecord = (LogEventRecord) object3;
                final Cursor cursor = (Cursor) id;
                // Row columns are used as: 0 event id, 1 transport name, 2 event time, 3 uptime, 4
                // encoding name, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    ChatSessionState chatSessionState = new ChatSessionState(0);
                    chatSessionState.metadata = new HashMap<>();
                    final String transportName = cursor.getString(1);
                    // A null transport name calls Assertions.fail and, if that returns, ends the
                    // loop; rows already read stay in eventList.
                    if (transportName == null) {
                        Assertions.fail("Null transportName");
                        break;
                    }
                    chatSessionState.transportName = transportName;
                    chatSessionState.eventMillis = cursor.getLong(2);
                    chatSessionState.uptimeMillis = cursor.getLong(3);
                    // Inline rows hold the whole payload in column 5; the others keep it as chunks
                    // in event_payloads.
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to the store's DEFAULT_ENCODING.
                        PayloadEncoding encoding = encodingName == null ? LogStoreClient.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        final byte[] blob = cursor.getBlob(5);
                        chatSessionState.payload = new PayloadBytes(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? LogStoreClient.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Chunks are fetched ordered by sequence_num, so joining them rebuilds the
                        // bytes in the order they were split on insert.
                        final Cursor chunks = store.getDb().query("event_payloads", new String[] { "bytes" }, "event_id = ?", new String[] { String.valueOf(eventId) }, null, null, "sequence_num");
                        byte[] array;
                        try {
                            final ArrayList<byte[]> parts = new ArrayList<>();
                            // Two passes: the first sums the chunk lengths so the array is sized
                            // exactly, the second copies each chunk at the running offset. Chunks
                            // of 3 and 2 bytes give a 5-byte array with the second copied at
                            // offset 3.
                            int totalLength = 0;
                            while (chunks.moveToNext()) {
                                byte[] blob = chunks.getBlob(0);
                                parts.add(blob);
                                totalLength += blob.length;
                            }
                            array = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < parts.size(); ++index) {
                                final byte[] part = parts.get(index);
                                System.arraycopy(part, 0, array, offset, part.length);
                                offset += part.length;
                            }
                        } finally {
                            // The chunk cursor is closed even if reading or copying throws.
                            chunks.close();
                        }
                        chatSessionState.payload = new PayloadBytes(encoding, array);
                    }
                    // Code is set only when the column is not NULL; otherwise the builder keeps
                    // whatever value it already holds.
                    if (!cursor.isNull(6)) {
                        chatSessionState.code = cursor.getInt(6);
                    }
                    LoggedEvent built = chatSessionState.build();
                    eventList.add(new PersistedEvent(eventId, logEventRecord, built));
                }
                return null;
            }
            // Inserts one event and returns its row id, or -1 when the database is already at or
            // over its size limit.
            case 8: {
                final LogStoreClient store = (LogStoreClient) object;
                final LoggedEvent event = (LoggedEvent) object2;
                PayloadBytes payload = event.payload;
                String transportName = event.transportName;
                final LogEventRecord logEventRecord = (LogEventRecord) object3;
                SQLiteDatabase database = (SQLiteDatabase) id;
                Integer zero = 0;
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                final StoreConfig config = store.config;
                // When full, one drop with reason CACHE_FULL is recorded for the event's transport
                // name and nothing is written.
                if (dbSize >= config.maxStorageSize) {
                    store.recordDropped(1L, priority, transportName);
                    return -1L;
                }
                // An existing transport context for the record is reused; otherwise a new one is
                // inserted with its priority mapped to an int, next_request_ms set to 0 and extras
                // Base64-encoded only when present.
                Long existingId = LogStoreClient.getContextId(database, logEventRecord);
                long contextId;
                if (existingId != null) {
                    contextId = existingId;
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", logEventRecord.backendName);
                    contextValues.put("priority", Integer.valueOf(PriorityMapping.toInt(logEventRecord.priority)));
                    contextValues.put("next_request_ms", zero);
                    byte[] extras = logEventRecord.extras;
                    if (extras != null) {
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = database.insert("transport_contexts", null, contextValues);
                }
                int maxBlobSize = config.maxBlobSize;
                byte[] bytes = payload.bytes;
                boolean inline;
                // Payloads of up to maxBlobSize bytes, inclusive, are stored in the events row;
                // larger ones leave an empty payload there and go to event_payloads instead.
                if (bytes.length <= maxBlobSize) {
                    inline = true;
                } else {
                    inline = false;
                }
                ContentValues values = new ContentValues();
                values.put("context_id", Long.valueOf(contextId));
                values.put("transport_name", transportName);
                values.put("timestamp_ms", Long.valueOf(event.eventMillis));
                values.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                values.put("payload_encoding", payload.encoding.name);
                values.put("code", event.code);
                values.put("num_attempts", zero);
                values.put("inline", Boolean.valueOf(inline));
                values.put("payload", inline ? bytes : new byte[0]);
                // The event row is inserted before chunks and metadata because its row id is
                // written into every one of those rows.
                long eventId = database.insert("events", null, values);
                if (!inline) {
                    // Chunks are numbered from 1. With 2,500 bytes and maxBlobSize 1,000,
                    // ceil(2.5) gives 3 chunks covering 0–1000, 1000–2000 and 2000–2500, and the
                    // last one is shorter.
                    int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                    for (int chunk = 1; chunk <= chunkCount; ++chunk) {
                        byte[] chunkBytes = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.length));
                        final ContentValues contentValues = new ContentValues();
                        contentValues.put("event_id", Long.valueOf(eventId));
                        contentValues.put("sequence_num", Integer.valueOf(chunk));
                        contentValues.put("bytes", chunkBytes);
                        database.insert("event_payloads", null, contentValues);
                    }
                }
                // Each metadata entry becomes one event_metadata row, with its key and value cast
                // to String.
                for (final Map.Entry entry : Collections.unmodifiableMap((Map<?, ?>) event.metadata).entrySet()) {
                    final ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("event_id", Long.valueOf(eventId));
                    contentValues2.put("name", (String) entry.getKey());
                    contentValues2.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, contentValues2);
                }
                return eventId;
            }
        }
    }

    /**
     * The result of inTransaction is not checked, so the record is scheduled with arguments 1 and
     * false even when kind 8 returned -1 for a full database.
     */
    @Override
    public final Object execute() {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        LogEventRecord logEventRecord = (LogEventRecord) this.second;
        LoggedEvent event = (LoggedEvent) this.third;
        LogStoreClient store = dispatcher.store;
        EventPriority eventPriority = logEventRecord.priority;
        // A level of 3 is Log.DEBUG.
        if (Log.isLoggable(DialogHelper.tag("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(eventPriority);
        }
        // The arguments are given as store, event, record to match the first, second and third
        // casts in apply's case 8.
        store.inTransaction(new DispatchTaskLeftovers(store, event, logEventRecord, 8));
        dispatcher.scheduler.schedule(logEventRecord, 1, false);
        return null;
    }

    /** The switch arms of public void onSuccess(Object o) that served library leftovers. */
    public final void leftoverArms(int kind, Object target) {
        // Kind 4 passes third to b() as an error reason, and every other kind passes it to a() as
        // a dismiss type, so third must match the kind used.
        switch (kind) {
            case 4:
                MetricsLoggerClient.b((MetricsLoggerClient) this.first, (InAppMessage) this.second,
                        (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.third, (String) target);
                break;
            default:
                MetricsLoggerClient.a((MetricsLoggerClient) this.first, (InAppMessage) this.second,
                        (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) this.third, (String) target);
                break;
        }
    }
}
