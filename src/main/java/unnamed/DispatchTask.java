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

/**
 * One class stands in for several single-method interfaces. `kind` picks the behaviour for
 * onSuccess and apply, and first, second and third hold that behaviour's arguments, so each method
 * casts them to different types.
 */
public final class DispatchTask implements OnSuccessListener, StoreFunction, KeyEventListener, EmulatorSettingsListener, StateLinkListener, CriticalSection {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public void onSuccess(Object o) {
        // Kind 0 receives a detected language tag. Kind 4 and every other kind pass their fields
        // straight to MetricsLoggerClient.
        int i = this.kind;
        Object object = this.third;
        Object object2 = this.second;
        Object object3 = this.first;
        switch (i) {
            case 0:
                String language = (String) object3;
                MenuListener menuListener = (MenuListener) object;
                String text = (String) object2;
                String sourceLang = (String) o;
                // Null, "und" and any tag ML Kit cannot map all fall back to "en", so sourceLang
                // is never null below.
                if (sourceLang != null && !sourceLang.equals("und")) {
                    String lang = TranslateLanguage.fromLanguageTag(sourceLang);
                    if (lang != null) {
                        sourceLang = lang;
                    } else {
                        sourceLang = "en";
                    }
                } else {
                    sourceLang = "en";
                }
                // When source and target match, no translator is built and no model is checked.
                if (sourceLang.equals(language)) {
                    TranslationModelManager.runOnMain(new ListenerTask(menuListener, 1));
                    break;
                } else {
                    // The pair key, for example "de" and "en" give "de->en". The same key indexes
                    // both translators and downloadedModels, so both must use this exact format.
                    String modelId = Strings.concat(sourceLang, "->", language);
                    HashMap map = TranslationModelManager.translators;
                    Translator translator = (Translator) map.get(modelId);
                    // A translator is built once per pair and then reused from the shared map.
                    if (translator == null) {
                        TranslatorOptions options = new TranslatorOptions.Builder()
                                .setSourceLanguage(sourceLang)
                                .setTargetLanguage(language)
                                .build();
                        translator = Translation.getClient(options);
                        map.put(modelId, translator);
                    }
                    // A pair already in downloadedModels skips the model query. Otherwise both
                    // check listeners get the text and listener, so translation continues on
                    // success or failure.
                    if (TranslationModelManager.downloadedModels.contains(modelId)) {
                        TranslationModelManager.translate(translator, text, menuListener);
                        break;
                    } else {
                        RemoteModelManager.getInstance()
                                .getDownloadedModels(TranslateRemoteModel.class)
                                .addOnSuccessListener(new TranslationModelCheckListener(sourceLang, language, modelId, translator, text, menuListener))
                                .addOnFailureListener(new ModelCheckFailureListener(translator, modelId, text, menuListener));
                        break;
                    }
                }
            // Case 4 and default take the same argument layout. Only the type cast from `third`
            // differs: an error reason here, a dismiss type below.
            case 4:
                MetricsLoggerClient.b((MetricsLoggerClient) object3, (InAppMessage) object2,
                        (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) object, (String) o);
                break;
            default:
                MetricsLoggerClient.a((MetricsLoggerClient) object3, (InAppMessage) object2,
                        (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) object, (String) o);
                break;
        }
    }

    public DispatchTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Kind 0 stores text in `second` and the listener in `third`, which matches the casts in
     * onSuccess.
     */
    public DispatchTask(String language, MenuListener menuListener, String text) {
        this.kind = 0;
        this.first = language;
        this.third = menuListener;
        this.second = text;
    }

    /**
     * Kind 7 is the layout read by openLinks.
     */
    public DispatchTask(List selectedControllers, String songId, Context context) {
        this.kind = 7;
        this.second = selectedControllers;
        this.first = songId;
        this.third = context;
    }

    @Override
    public boolean onKey(KeyEvent event) {
        InputMapper inputMapper = (InputMapper) this.first;
        ControllerInfo info = (ControllerInfo) this.second;
        Dialog dialog = (DialogBuilder2) this.third;
        // Only action 0, key down, is handled. Other actions return false and stay unconsumed.
        if (event.getAction() != 0) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // Runs before setMapping, so the check sees the mappings as they were before this key is
        // assigned.
        inputMapper.checkDuplicateMapping(info, keyCode);
        inputMapper.setMapping(keyCode, info.buttonId);
        info.keyCode = keyCode;
        TextView view = (TextView) inputMapper.mappingViews.get(info.buttonId);
        if (view != null) {
            inputMapper.updateMappingText(view, info);
        }
        dialog.dismiss();
        // Input stays blocked while the dialog waits for a key. It is released only after a key
        // has been stored.
        inputMapper.activity.inputBlocked = false;
        inputMapper.finishMapping();
        inputMapper.updateControllerInfo();
        return true;
    }

    /**
     * Kind 9 reads stored events into a list. Kind 8 inserts one event and returns its row id, or
     * -1. Any other kind builds ClientMetrics from dropped-event counts.
     */
    @Override
    public Object apply(final Object id) {
        DropReason priority;
        int i = this.kind;
        // CACHE_FULL serves both as reason code 2 and as the reason recorded when kind 8 rejects
        // an event.
        priority = DropReason.CACHE_FULL;
        final Object object3 = this.third;
        final Object object2 = this.second;
        final Object object = this.first;
        switch (i) {
            default: {
                LogStoreClient logStoreClient = (LogStoreClient) object;
                HashMap map = (HashMap) object2;
                final SocialManager socialManager = (SocialManager) object3;
                final ArrayList arrayList = (ArrayList) socialManager.secondary;
                Cursor rawQuery = (Cursor) id;

                // The cursor columns are 0 the source name, 1 the reason code and 2 the count.
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    int reasonCode = rawQuery.getInt(1);
                    DropReason valueOf = DropReason.REASON_UNKNOWN;
                    // Code 0 and unknown codes both become REASON_UNKNOWN. Unknown codes also log
                    // a warning.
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
                    // Rows are grouped by source name, keeping cursor order within each group.
                    if (!map.containsKey(string)) {
                        map.put(string, new ArrayList());
                    }
                    ((List) map.get(string)).add(new DroppedEvent(count, valueOf));
                }

                // Sources come out in HashMap iteration order, so their order in the result is not
                // fixed.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int code = SourceDropStats.code;
                    new ArrayList<>();
                    String str = (String) entry.getKey();
                    List list = Collections.unmodifiableList((List) entry.getValue());
                    arrayList.add(new SourceDropStats(str, list));
                }

                long now = logStoreClient.clock.getTime();
                SQLiteDatabase db = logStoreClient.getDb();
                db.beginTransaction();
                TimeWindow window;
                try {
                    // Expects global_log_event_state to hold a row. The window runs from the last
                    // metrics upload until now.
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
                // The size is page_size × page_count, for example 4096 × 250 = 1,024,000 bytes.
                long pageCount = logStoreClient.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long dbSize = logStoreClient.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // Reported against StoreConfig.DEFAULT's limit.
                long maxSize = StoreConfig.DEFAULT.maxStorageSize;
                CacheStatus cacheStatus = new CacheStatus(dbSize, maxSize);
                socialManager.tertiary = new StorageMetrics(cacheStatus);
                socialManager.quaternary = (String) logStoreClient.appIdProvider.get();

                // The socialManager fields are filled step by step above and read back here.
                return new ClientMetrics((TimeWindow) socialManager.primary, Collections.unmodifiableList(arrayList), (StorageMetrics) socialManager.tertiary, (String) socialManager.quaternary);
            }
            case 9: {
                final LogStoreClient store = (LogStoreClient) object;
                ArrayList eventList = (ArrayList) object2;
                final LogEventRecord logEventRecord = (LogEventRecord) object3;
                final Cursor cursor = (Cursor) id;
                // The columns are 0 id, 1 transport name, 2 event ms, 3 uptime ms, 4 encoding
                // name, 5 inline payload, 6 code, which may be NULL, and 7 the inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    ChatSessionState chatSessionState = new ChatSessionState(0);
                    chatSessionState.metadata = new HashMap<>();
                    final String transportName = cursor.getString(1);
                    // A row with no transport name is not turned into an event. Rows already added
                    // stay in eventList.
                    if (transportName == null) {
                        Assertions.fail("Null transportName");
                        break;
                    }
                    chatSessionState.transportName = transportName;
                    chatSessionState.eventMillis = cursor.getLong(2);
                    chatSessionState.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A NULL encoding name falls back to DEFAULT_ENCODING. The same rule
                        // applies in the chunked branch.
                        PayloadEncoding encoding = encodingName == null ? LogStoreClient.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        final byte[] blob = cursor.getBlob(5);
                        chatSessionState.payload = new PayloadBytes(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding = encodingName == null ? LogStoreClient.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Non-inline payloads live in event_payloads. Ordering by sequence_num
                        // restores the original byte order.
                        final Cursor chunks = store.getDb().query("event_payloads", new String[] { "bytes" }, "event_id = ?", new String[] { String.valueOf(eventId) }, null, null, "sequence_num");
                        byte[] array;
                        try {
                            final ArrayList<byte[]> parts = new ArrayList<>();
                            // The first pass sums the chunk sizes and the second copies them into
                            // one array. For example, chunks of 1000, 1000 and 500 give a
                            // 2500-byte payload, and no chunk rows give an empty one.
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
                            chunks.close();
                        }
                        chatSessionState.payload = new PayloadBytes(encoding, array);
                    }
                    // The code stays unset when the column is NULL.
                    if (!cursor.isNull(6)) {
                        chatSessionState.code = cursor.getInt(6);
                    }
                    LoggedEvent built = chatSessionState.build();
                    eventList.add(new PersistedEvent(eventId, logEventRecord, built));
                }
                return null;
            }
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
                // Once the database reaches maxStorageSize, the event is not stored. It counts as
                // one CACHE_FULL drop for its transport, and -1 is returned instead of a row id.
                if (dbSize >= config.maxStorageSize) {
                    store.recordDropped(1L, priority, transportName);
                    return -1L;
                }
                // Reuses the record's transport_contexts row. A new row with next_request_ms 0 is
                // inserted only when none exists.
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
                        // Extras are stored as Base64 text using flag 0, the DEFAULT flags.
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = database.insert("transport_contexts", null, contextValues);
                }
                int maxBlobSize = config.maxBlobSize;
                byte[] bytes = payload.bytes;
                boolean inline;
                // Payloads up to maxBlobSize bytes, inclusive, stay inline. Larger ones store an
                // empty blob in events and are split into event_payloads.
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
                long eventId = database.insert("events", null, values);
                if (!inline) {
                    // For example, 2500 bytes with maxBlobSize 1000 give 3 chunks: [0,1000),
                    // [1000,2000) and [2000,2500), with sequence_num 1 to 3. Only the last chunk
                    // can be shorter.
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
                // Each metadata entry becomes one event_metadata row keyed by the new event id.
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

    @Override
    public final void openLinks(String str) {
        List<String> list = (List<String>) this.second;
        String str2 = (String) this.first;
        Context context = (Context) this.third;
        // A null value means nothing is fetched.
        if (str == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (String name : list) {
            // Only names that pass ChallengeCrypto.matches with the song id and str get a download
            // URL. downloadAll runs only when at least one name matched.
            if (ChallengeCrypto.matches(name, str2, str)) {
                arrayList.add("https://github.com/example-user/bStates/blob/main/" + name + "_ggpo.fs?raw=true");
            }
        }
        if (!arrayList.isEmpty()) {
            AppUtils.downloadAll(context, arrayList, str2, null);
        }
    }

    @Override
    public final void setControllerMode(boolean z) {
        EmuPreferences emuPreferences = (EmuPreferences) this.first;
        Main main = (Main) this.second;
        Runnable runnable = (Runnable) this.third;
        emuPreferences.useHwInput(z);
        main.updateSelectDecoupled();
        int i = 8;
        // 8 hides the view and 0 shows it. Hardware input, or Main.isStream, hides the on-screen
        // controls.
        main.softwareInput.setVisibility((z || Main.isStream) ? 8 : 0);
        if (Main.isServed) {
            View chatButtons = main.chatButtons;
            // Chat buttons show only when served, in hardware mode and when chat is allowed.
            if (z && main.canChat()) {
                i = 0;
            }
            chatButtons.setVisibility(i);
        }
        Socket socket = ChatApplication.instance.socket;
        // Without a socket the mode change stays local.
        if (socket != null) {
            socket.emit("controller", Boolean.valueOf(z));
        }
        // The callback runs last, after every view and the socket have been updated.
        runnable.run();
    }

    @Override
    public final Object execute() {
        EventDispatcher dispatcher = (EventDispatcher) this.first;
        LogEventRecord logEventRecord = (LogEventRecord) this.second;
        LoggedEvent event = (LoggedEvent) this.third;
        LogStoreClient store = dispatcher.store;
        EventPriority eventPriority = logEventRecord.priority;
        if (Log.isLoggable(DialogHelper.tag("SQLiteEventStore"), 3)) {
            new StringBuilder("Storing event with priority=").append(eventPriority);
        }
        // The insert runs in the store's transaction as kind 8. Scheduling follows whether or not
        // the event was rejected for size.
        store.inTransaction(new DispatchTask(store, event, logEventRecord, 8));
        dispatcher.scheduler.schedule(logEventRecord, 1, false);
        return null;
    }
}
