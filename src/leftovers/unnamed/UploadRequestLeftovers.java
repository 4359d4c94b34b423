/*
 * Bundles unrelated helpers behind one object whose `kind` and three untyped slots (`first`,
 * `second`, `third`) are filled differently by each constructor. Depending on the constructor, the
 * slots hold an atomic file's backup, current and new files; a gateway's control URL, address and
 * service type; a startup initializer's context, in-progress set and instance map; a document
 * tree's context, tree URI and listing cache; a job scheduler's context, store and config; a work
 * request's spec, id and tags; or listeners and views for downloads, translation, calls and back
 * handling. Most instance methods cast the slots to the types their matching constructor stored,
 * so a method only behaves on an instance built by that constructor; on any other kind the casts
 * throw or act on the wrong objects. Static helpers cover emoji-span deletion, a double-checked
 * singleton, reflective public-method lookup and a rename that only logs its failures.
 */
package unnamed;

import com.quaterel.app.R;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.work.OverwritingInputMerger;

import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;
import com.quaterel.app.models.DmMessage;
import com.quaterel.app.models.GameHack;
import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.zip.Adler32;

import javax.net.ssl.SSLSocket;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** The library leftovers that stood in UploadRequest beside its app roles; kept out of the build. */
public class UploadRequestLeftovers implements FileStore, EventSink, MenuListener, ResultCallback, InputContentInfo2, DocumentTree {
    /**
     * Written once by `getInstance` under `LOCK`; `volatile` makes the unlocked first check see a
     * fully constructed object rather than a partly initialised one.
     */
    public static volatile UploadRequest instance;
    public static final Object LOCK = new Object();
    /**
     * `listChildren` reads the cursor by position (0 id, 1 name, 2 mime type, 3 size, 4 last
     * modified), so reordering this array silently mixes up those values.
     */
    public static final String[] DOCUMENT_PROJECTION = {"document_id", "_display_name", "mime_type", "_size", "last_modified"};
    /**
     * Sort order applied to every listing `listChildren` caches.
     */
    public static final KindComparator CHILD_COMPARATOR = new KindComparator(10);
    /**
     * Set by every constructor; only `onOpen`, `onSelect`, `onDownloadingModel` and
     * `onTranslationFailed` branch on it, where 10 picks the direct-message variant.
     */
    public final int kind;
    public Object first;
    public Object third;
    public Object second;

    /**
     * Kind 6 reads calendar text styles from the theme; every other kind sets up the
     * startup-initializer state used by `registerModules` and `initModule`.
     */
    public UploadRequestLeftovers(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 6:
                // The `TypedArray` comes from a shared pool and must be recycled; every read from
                // it has to happen before the recycle call below.
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ResolverHelper.resolveAttribute(context, R.attr.materialCalendarStyle, ViewHolderTarget.class.getCanonicalName()).data, StyleableRes.MaterialCalendar);
                // Of the style lookups, only the day, year and year-today results are stored, in
                // `second`, `third` and `first`.
                this.second = InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_dayStyle, 0));
                InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_dayInvalidStyle, 0));
                InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_daySelectedStyle, 0));
                InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_dayTodayStyle, 0));
                ColorStateList resolveColorStateList = AccessibilityUtil.resolveColorStateList(context, obtainStyledAttributes, StyleableRes.MaterialCalendar_rangeFillColor);
                this.third = InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_yearStyle, 0));
                InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_yearSelectedStyle, 0));
                this.first = InputContentRequest.fromStyleResource(context, obtainStyledAttributes.getResourceId(StyleableRes.MaterialCalendar_yearTodayStyle, 0));
                new Paint().setColor(resolveColorStateList.getDefaultColor());
                // Recycling after the last attribute read returns the array to the pool; reading
                // from it afterwards is not allowed.
                obtainStyledAttributes.recycle();
                return;
            default:
                // The application context is held rather than the passed one, so the stored
                // reference is not tied to an activity's lifetime.
                this.first = context.getApplicationContext();
                // `third` is the set of initializer classes found by `registerModules`, and
                // `second` maps each initialized class to the object its `create` returned.
                this.third = new HashSet();
                this.second = new HashMap();
                return;
        }
    }

    /**
     * `onHackProgress` and `onHackDownloadFailed` read `second` as the `HackViewHolder`, `third`
     * as the `GameHack` and `first` as the `LobbyActivity`, so the arguments must arrive in that
     * order.
     */
    public UploadRequestLeftovers(Object onHackDownloadListener, Object lobbyActivity, Object hack, int i) {
        this.kind = i;
        this.second = onHackDownloadListener;
        this.third = lobbyActivity;
        this.first = hack;
    }

    /**
     * `onReset` and `onComplete` treat `first` as the `RomsActivity`; `onReset` also reads
     * `second` as the `RomInfo` and `third` as a `String`. The `boolean` only tells this overload
     * apart from the previous one.
     */
    public UploadRequestLeftovers(Object onRomDownloadedListener, Object romsActivity, Object romInfo, int i, boolean z) {
        this.kind = i;
        this.first = onRomDownloadedListener;
        this.second = romsActivity;
        this.third = romInfo;
    }

    /**
     * `schedule` reads `third` as the scheduler config, `first` as the context for the job service
     * and package name, and `second` as the store holding `transport_contexts`.
     */
    public UploadRequestLeftovers(BaseJobSchedulerConfig config, Context context, Object eventStore, int i) {
        this.kind = i;
        this.third = config;
        this.first = context;
        this.second = eventStore;
    }

    /**
     * All slots stay null; `build()` then reports every required property as missing until the
     * slots are filled, for example by `setBackendName`.
     */
    public UploadRequestLeftovers(int i) {
        this.kind = i;
    }

    /**
     * `second` collects the children `collectMatchConstraints` finds, `third` is the single
     * measure object `measureChild` reuses, and `first` is the container `applySize` refreshes.
     */
    public UploadRequestLeftovers(LayoutContainer limiterWidget) {
        this.kind = 4;
        this.second = new ArrayList();
        this.third = new WidgetMeasure();
        this.first = limiterWidget;
    }

    /**
     * Parses a gateway discovery reply, fetches the device description it points to, and keeps the
     * connection service's control URL in `first`, its type in `third` and the sender address in
     * `second`. Each failure path throws "Unsupported Gateway".
     */
    public UploadRequestLeftovers(byte[] serverData, Inet4Address serverIp) throws Exception {
        this.kind = 17;
        this.third = null;
        this.first = null;
        this.second = serverIp;
        // Splitting on newline alone leaves a trailing carriage return on each header line; the
        // `trim` below removes it.
        StringTokenizer st = new StringTokenizer(new String(serverData), "\n");
        String location = null;
        while (st.hasMoreTokens()) {
            String line = st.nextToken().trim();
            // Status and request lines carry no header, so only "Name: value" lines reach the
            // split.
            if (!line.isEmpty() && !line.startsWith("HTTP/1.") && !line.startsWith("NOTIFY *")) {
                String headerName = line.substring(0, line.indexOf(58));
                String headerValue = null;
                if (line.length() >= headerName.length()) {
                    headerValue = line.substring(headerName.length() + 1).trim();
                }
                // The match ignores case; if several location headers appear, the last one wins.
                if (headerName.equalsIgnoreCase("location")) {
                    location = headerValue;
                }
            }
        }
        if (location == null) {
            throw new Exception("Unsupported Gateway");
        }
        // `DocumentBuilder.parse` with a string treats it as a URI, so this performs a network
        // fetch of the description XML and can throw IO or parse errors.
        NodeList services = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(location)
                .getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            NodeList fields = services.item(i).getChildNodes();
            String cur_serviceType = null;
            String cur_controlURL = null;
            // Only the direct children of each `service` element are scanned for `serviceType` and
            // `controlURL`; both are taken from the element's first child node.
            for (int j = 0; j < fields.getLength(); j++) {
                Node srv = fields.item(j);
                if (srv.getNodeName().trim().equalsIgnoreCase("serviceType")) {
                    cur_serviceType = srv.getFirstChild().getNodeValue();
                } else if (srv.getNodeName().trim().equalsIgnoreCase("controlURL")) {
                    cur_controlURL = srv.getFirstChild().getNodeValue();
                }
            }
            // Only WAN IP or WAN PPP connection services qualify; when several match, the later
            // one overwrites the earlier, so the last in document order is kept.
            if (cur_serviceType != null && cur_controlURL != null && (cur_serviceType.trim().toLowerCase().contains(":wanipconnection:") || cur_serviceType.trim().toLowerCase().contains(":wanpppconnection:"))) {
                this.third = cur_serviceType.trim();
                this.first = cur_controlURL.trim();
            }
        }
        if (((String) this.first) == null) {
            throw new Exception("Unsupported Gateway");
        }
        int fSlash = location.indexOf("/", 7);
        if (fSlash != (-1)) {
            String baseURL = location.substring(0, fSlash);
            // A relative control path such as "ctl/IP" becomes "/ctl/IP" so that joining it to the
            // base inserts exactly one separator.
            if (!((String) this.first).startsWith("/")) {
                this.first = "/" + ((String) this.first);
            }
            // `first` now holds the absolute control URL that `soapRequest` opens with `new URL`.
            this.first = FieldDescriptorFactory.forHost(baseURL).append((String) this.first).toString();
            return;
        }
        throw new Exception("Unsupported Gateway");
    }

    /**
     * The slots must be assigned before the loop, because `iterateGraphemes` reads `third` for the
     * lookup trie.
     */
    public UploadRequestLeftovers(BatchHolder compatChecker, SpanFactory store, LocalStorageHolder localStorageManager, Set emojis) {
        this.kind = 12;
        this.second = store;
        this.third = compatChecker;
        this.first = localStorageManager;
        if (!emojis.isEmpty()) {
            // Each element of the set is an array of code points forming one emoji; it is turned
            // into a `String` and scanned over its full length with a limit of one reported match
            // and glyph checks skipped.
            for (int[] emoji : (Set<int[]>) emojis) {
                String str = new String(emoji, 0, emoji.length);
                IceSdpObserver metadata = new IceSdpObserver(str, 1);
                iterateGraphemes(str, 0, str.length(), 1, true, metadata);
            }
        }
    }

    public UploadRequestLeftovers(ServiceContext serviceContext, PlayServicesHelper playServicesHelper) {
        this.kind = 8;
        this.first = serviceContext;
        this.second = playServicesHelper;
    }

    /**
     * API 34 and up get the API-34 helper and API 33 the base helper; below 33, `second` is null
     * and `registerCallback` and `unregisterCallback` do nothing.
     */
    public UploadRequestLeftovers(BackPressCallback onBackInvokedCallback, View view) {
        this.kind = 24;
        int sdk = Build.VERSION.SDK_INT;
        this.second = sdk >= 34 ? new BackCallbackHelperApi34() : sdk >= 33 ? new BackCallbackHelper() : null;
        this.third = onBackInvokedCallback;
        this.first = view;
    }

    /**
     * `third` caches up to 32 directory listings keyed by document id; `first` is the application
     * context used for the content resolver and `second` the tree URI every document URI is built
     * from.
     */
    public UploadRequestLeftovers(SafBrowserActivity safBrowserActivity, Uri uri) {
        this.kind = 1;
        this.third = new LruCache(32);
        this.first = safBrowserActivity.getApplicationContext();
        this.second = uri;
    }

    /**
     * `second` is the request id, `first` the spec carrying that id and the worker class name, and
     * `third` the tag set, which starts with the worker class name.
     */
    public UploadRequestLeftovers(Class workerClass) {
        this.kind = 26;
        HashSet hashSet = new HashSet();
        this.third = hashSet;
        this.second = UUID.randomUUID();
        this.first = new WorkSpecEntry(this.second.toString(), workerClass.getName());
        hashSet.add(workerClass.getName());
        ((WorkSpecEntry) this.first).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    /**
     * Kind 16 opens the file for read and write and wraps its descriptor in a buffered stream, so
     * bytes written through `second` land in the file `first` controls. Any other kind sets up an
     * atomic file: `second` is the file itself, `third` is "name.new" and `first` is "name.bak".
     */
    public UploadRequestLeftovers(File file, int i) throws IOException {
        this.kind = i;
        switch (i) {
            case 16:
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                this.first = raf;
                this.third = raf.getFD();
                this.second = new BufferedOutputStream(new FileOutputStream(raf.getFD()));
                return;
            default:
                this.second = file;
                this.third = new File(file.getPath() + ".new");
                this.first = new File(file.getPath() + ".bak");
                return;
        }
    }

    // Deletes a whole emoji span when the collapsed cursor touches or sits inside it.
    public static boolean handleDelete(Editable editable, KeyEvent event, boolean forwardDelete) {
        // Any modifier key (shift, alt, ctrl and so on) leaves the key to the default handling.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor qualifies; with a real selection the normal delete already
            // removes the selected text.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiMarkerSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiMarkerSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiMarkerSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // For a span covering 5..7: backspace with the cursor at 7, forward delete
                        // at 5, or either key at 6 removes all of 5..7 and reports the key as
                        // handled. The first matching span wins.
                        if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        // `false` lets the editor delete a single character as usual.
        return false;
    }

    /**
     * Puts '+' between successive `char` values: "abc" gives "a+b+c", a one-character string is
     * returned unchanged, and "" gives "". A surrogate pair is split into two separated units.
     */
    public static String joinChars(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append('+');
            }
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Double-checked locking: the unlocked check avoids synchronising once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static UploadRequest getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UploadRequest(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * Failures are only logged, never thrown, so callers carry on and must cope with the rename
     * not having happened.
     */
    public static void renameOrLog(File source, File destination) {
        // A directory at the destination is removed first; `File.delete` fails on a non-empty
        // directory, which is logged and the rename is still tried.
        if (destination.isDirectory() && !destination.delete()) {
            Log.e("AtomicFile", "Failed to delete file which is a directory " + destination);
        }
        if (!source.renameTo(destination)) {
            Log.e("AtomicFile", "Failed to rename " + source + " to " + destination);
        }
    }

    /**
     * Returns a public method declared public on a public class, walking up the superclasses while
     * the class itself is not public. Reflective calls through a non-public class from another
     * package can fail access checks. Returns null once the chain runs out, or when the method is
     * missing or not public.
     */
    public static Method findPublicMethod(Class cls, String str, Class[] clsArr) {
        if (cls == null) {
            return null;
        }
        try {
            // Modifier bit 1 is `Modifier.PUBLIC`.
            if ((cls.getModifiers() & 1) != 0) {
                Method method = cls.getMethod(str, clsArr);
                if ((method.getModifiers() & 1) != 0) {
                    return method;
                }
                return null;
            }
            return findPublicMethod(cls.getSuperclass(), str, clsArr);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Posts one SOAP action to the control URL in `first`, with the service type in `third` as the
     * action element's namespace, and returns every element of the reply mapped from name to text
     * content.
     */
    public HashMap soapRequest(String action, HashMap parameters) throws IOException, ParserConfigurationException, SAXException {
        HashMap result = new HashMap();
        StringBuilder envelope = FieldDescriptorFactory.begin("<?xml version=\"1.0\"?>\r\n<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><SOAP-ENV:Body><m:", action, " xmlns:m=\"");
        String service = (String) this.third;
        String str = FieldDescriptorFactory.append(service, "\">", envelope);
        if (parameters != null) {
            // Each parameter becomes a child element named after its key, holding its value
            // between opening and closing tags; entry order follows the `HashMap`'s iteration
            // order.
            for (Map.Entry p : (Set<Map.Entry>) parameters.entrySet()) {
                StringBuilder element = ListIndexException.startTag(str, "<").append((String) p.getKey()).append(">").append((String) p.getValue()).append("</");
                str = FieldDescriptorFactory.append((String) p.getKey(), ">", element);
            }
        }
        // The body is encoded with the platform default charset; `Content-Length` below is taken
        // from this byte count, not from the character count.
        byte[] payload = (str + "</m:" + action + "></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes();
        HttpURLConnection con = (HttpURLConnection) new URL((String) this.first).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "text/xml");
        // The SOAPAction header is the quoted pair of service type and action joined by '#'.
        con.setRequestProperty("SOAPAction", ListIndexException.quotedAction("\"", service, "#", action, "\""));
        con.setRequestProperty("Connection", "Close");
        con.setRequestProperty("Content-Length", "" + payload.length);
        con.getOutputStream().write(payload);
        // `getElementsByTagName("*")` returns every element in document order, so the envelope and
        // body elements also get entries holding their concatenated text, and a later element with
        // a repeated name overwrites an earlier one.
        NodeList list2 = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(con.getInputStream()).getElementsByTagName("*");
        for (int i = 0; i < list2.getLength(); i++) {
            try {
                Node curVal = list2.item(i);
                // Node type 1 is `ELEMENT_NODE`; a failure on any single node is swallowed and
                // that node is skipped.
                if (curVal.getNodeType() == 1) {
                    result.put(curVal.getNodeName(), curVal.getTextContent());
                }
            } catch (Throwable th2) {
            }
        }
        con.disconnect();
        return result;
    }

    /**
     * Collects every key whose value equals the startup marker string and whose class implements
     * `ComponentInitializer`, adds those classes to `third`, then initializes each with one shared
     * in-progress set.
     */
    public void registerModules(Bundle bundle) {
        HashSet initializing = (HashSet) this.third;
        String startup = ((Context) this.first).getString(StringRes.androidx_startup);
        // The marker string is looked up before the null check, so the context in `first` is used
        // even when there is no bundle.
        if (bundle == null) {
            return;
        }
        try {
            HashSet discovered = new HashSet();
            for (String key : bundle.keySet()) {
                if (startup.equals(bundle.getString(key, null))) {
                    Class<ComponentInitializer> clazz = ComponentInitializer.class;
                    Class clazzInstance = Class.forName(key);
                    // Classes that load but do not implement `ComponentInitializer` are skipped
                    // silently; a class that cannot be loaded aborts the whole pass with
                    // `StartupException`.
                    if (clazz.isAssignableFrom(clazzInstance)) {
                        initializing.add(clazzInstance);
                    }
                }
            }
            for (Class moduleClass : (HashSet<Class>) initializing) {
                initModule(moduleClass, discovered);
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    /**
     * Returns the cached instance for a class, or creates it after creating its dependencies
     * first. `initializing` holds the classes currently being built on this call path; `second`
     * caches finished ones. If A depends on B and B on A, the nested visit to A finds it in
     * progress and throws, and the enclosing catch wraps that in `StartupException`.
     */
    public Object initModule(Class clazz, HashSet initializing) {
        HashMap instantiated = (HashMap) this.second;
        boolean traceEnabled = TraceHelper.isEnabled();
        Object component;
        try {
            if (traceEnabled) {
                TraceHelper.beginSection(clazz.getSimpleName());
            }
            if (initializing.contains(clazz)) {
                String message = "Cannot initialize " + clazz.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            if (!instantiated.containsKey(clazz)) {
                // Marking before the dependency walk is what lets a cycle back to this class be
                // detected.
                initializing.add(clazz);
                try {
                    // Each initializer needs an accessible no-argument constructor; any failure in
                    // construction, the dependency walk or `create` is wrapped in
                    // `StartupException`.
                    ComponentInitializer module = (ComponentInitializer) clazz.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = module.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!instantiated.containsKey(dependency)) {
                                initModule(dependency, initializing);
                            }
                        }
                    }
                    component = module.create((Context) this.first);
                    // The class leaves the in-progress set only on success; after a failure it
                    // stays there.
                    initializing.remove(clazz);
                    instantiated.put(clazz, component);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                component = instantiated.get(clazz);
            }
        } finally {
            // Runs on every exit, including cached lookups and thrown errors.
            Trace.endSection();
        }
        return component;
    }

    /**
     * Gives up a write started with `openOutputStream`: the stream is flushed to disk and closed,
     * then the "name.new" file is deleted so the current file stays as it was. Each failure is
     * only logged.
     */
    public void abortWrite(FileOutputStream str) {
        File newFile = (File) this.third;
        try {
            str.getFD().sync();
        } catch (IOException e) {
            Log.e("AtomicFile", "Failed to sync file output stream");
        }
        try {
            str.close();
        } catch (IOException e2) {
            Log.e("AtomicFile", "Failed to close file output stream", e2);
        }
        if (!newFile.delete()) {
            Log.e("AtomicFile", "Failed to delete new file " + newFile);
        }
    }

    /**
     * Commits a write: syncing before close makes the bytes durable before the rename, then
     * "name.new" replaces the current file. A failed rename is only logged, leaving the old
     * content in place.
     */
    public void finishWrite(FileOutputStream str) {
        try {
            str.getFD().sync();
        } catch (IOException e) {
            Log.e("AtomicFile", "Failed to sync file output stream");
        }
        try {
            str.close();
        } catch (IOException e2) {
            Log.e("AtomicFile", "Failed to close file output stream", e2);
        }
        File newFile = (File) this.third;
        File curFile = (File) this.second;
        renameOrLog(newFile, curFile);
    }

    /**
     * Looks up the method named by `third` with the parameter types in `first`; when `second`
     * holds a class, a method whose return type cannot be assigned to it counts as absent.
     */
    public Method findMethod(Class cls) {
        Method m = findPublicMethod(cls, (String) this.third, (Class[]) this.first);
        if (m != null) {
            Class result = (Class) this.second;
            if (result != null && !result.isAssignableFrom(m.getReturnType())) {
                return null;
            }
        }
        return m;
    }

    /**
     * Caches in the node's two low `glyphState` bits whether the paint can draw `charSequence[i,
     * i2)`: 0 means not yet checked, 1 no glyph, 2 glyph present. The check runs only while the
     * bits are 0. For example, state 4 with a drawable glyph becomes 6, and later calls return
     * true without asking the paint again.
     */
    public boolean hasGlyphFor(CharSequence charSequence, int i, int i2, TrieNode node) {
        int state = node.glyphState & 3;
        if (state == 0) {
            LocalStorageHolder localStorageHolder = (LocalStorageHolder) this.first;
            ByteBufferReader b = node.getMetadata();
            int d = b.offset(8);
            if (d != 0) {
                ((ByteBuffer) b.buffer).getShort(d + b.position);
            }
            localStorageHolder.getClass();
            // One `StringBuilder` per thread is reused and cleared before each use, so concurrent
            // callers on different threads do not share a buffer.
            ThreadLocal threadLocal = LocalStorageHolder.builderCache;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            while (i < i2) {
                sb.append(charSequence.charAt(i));
                i++;
            }
            Paint paint = localStorageHolder.paint;
            String text = sb.toString();
            int sdkInt = PaintHelper.sdkInt;
            boolean hasEmojiGlyph = paint.hasGlyph(text);
            // keep bit 4, replace the glyph state bits
            int kept = node.glyphState & 4;
            node.glyphState = hasEmojiGlyph ? kept | 2 : kept | 1;
        }
        return (node.glyphState & 3) == 2;
    }

    /**
     * Calls the method `findMethod` resolves on the socket's class. A missing method becomes an
     * `AssertionError`, and an access failure becomes an `AssertionError` with the cause attached.
     */
    public Object invokeMethod(SSLSocket socket, Object... args) {
        Method mapMethod = findMethod(socket.getClass());
        if (mapMethod == null) {
            throw new AssertionError("Method " + ((String) this.third) + " not supported for object " + socket);
        }
        try {
            return mapMethod.invoke(socket, args);
        } catch (IllegalAccessException e) {
            AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + mapMethod);
            assertionError.initCause(e);
            throw assertionError;
        } catch (InvocationTargetException e) {
            // passed on unchanged without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * Like `invokeMethod`, but a missing method or an access failure is silently ignored. An
     * exception thrown by the invoked method is rethrown as-is when unchecked and wrapped in an
     * `AssertionError` otherwise.
     */
    public void invokeVoid(SSLSocket socket, Object... args) {
        try {
            Method mapMethod = findMethod(socket.getClass());
            if (mapMethod == null) {
                return;
            }
            try {
                mapMethod.invoke(socket, args);
            } catch (IllegalAccessException e) {
            }
        } catch (InvocationTargetException e2) {
            Throwable targetException = e2.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * A missing method still surfaces as `invokeMethod`'s `AssertionError`, rethrown unchanged;
     * only the target's own exception is unwrapped here.
     */
    public Object invokeOptional(SSLSocket socket, Object... args) {
        try {
            return invokeMethod(socket, args);
        } catch (Throwable thrown) {
            // invokeMethod passes InvocationTargetException on undeclared
            if (!(thrown instanceof InvocationTargetException)) {
                throw thrown;
            }
            Throwable targetException = ((InvocationTargetException) thrown).getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * Measures one child through the measurer and writes the resulting width, height and baseline
     * back onto it. The returned flag says whether the measurer asked for another solver pass.
     */
    public boolean measureChild(int parentWidth, WidgetMeasurer system, LayoutWidget child) {
        // The measure object is shared across calls, so every input field is rewritten here before
        // each use, and the strategy is set back to 0 after measuring.
        WidgetMeasure measure = (WidgetMeasure) this.third;
        SizeBehaviour[] behaviours = child.listDimensionBehaviors;
        int[] matchConstraintDefaults = child.matchConstraintDefaults;
        measure.horizontalBehavior = behaviours[0];
        measure.verticalBehavior = behaviours[1];
        measure.horizontalDimension = child.getWidth();
        measure.verticalDimension = child.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = parentWidth;
        SizeBehaviour matchConstraint = SizeBehaviour.MATCH_CONSTRAINT;
        boolean horizontalMatchConstraints = measure.horizontalBehavior == matchConstraint;
        boolean verticalMatchConstraints = measure.verticalBehavior == matchConstraint;
        boolean horizontalUseRatio = horizontalMatchConstraints && child.dimensionRatio > 0.0f;
        boolean verticalUseRatio = verticalMatchConstraints && child.dimensionRatio > 0.0f;
        SizeBehaviour fixed = SizeBehaviour.FIXED;
        // A match-constraint axis with a positive ratio and an axis default of 4 is passed to the
        // measurer as fixed, keeping the child's current size on that axis.
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = fixed;
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = fixed;
        }
        system.measure(child, measure);
        child.setWidth(measure.measuredWidth);
        child.setHeight(measure.measuredHeight);
        child.hasBaseline = measure.measuredHasBaseline;
        child.setBaselineDistance(measure.measuredBaseline);
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    /**
     * Views are recycled, so the overlay is hidden only while the holder still shows the hack this
     * listener was created for. The toast appears either way.
     */
    public void onHackDownloadFailed(String error) {
        HackViewHolder holder = (HackViewHolder) this.second;
        if (holder.hack == (GameHack) this.third) {
            // 8 is `View.GONE`.
            holder.chargeOverlay.setVisibility(8);
        }
        Toast.makeText((LobbyActivity) this.first, "Hack download failed: " + error, 0).show();
    }

    public void onHackProgress(int progress) {
        HackViewHolder holder = (HackViewHolder) this.second;
        GameHack hack = holder.hack;
        ProgressBar bar = holder.chargeBar;
        GameHack target = (GameHack) this.third;
        // A holder rebound to another hack ignores progress meant for the earlier one.
        if (hack != target) {
            return;
        }
        // The bar leaves indeterminate mode on the first progress value, so later values show as a
        // filled fraction.
        if (bar.isIndeterminate()) {
            bar.setIndeterminate(false);
        }
        bar.setProgress(progress);
    }

    /**
     * Walks `text[start, limit)` code point by code point through the emoji trie rooted in
     * `third`. Each emoji it finds is passed to `rtl.handleEmoji`, until `tracking` emojis have
     * been reported or the callback returns false. When `paint` is false, emojis the paint can
     * already draw are skipped. The callback's `getResult` is returned.
     */
    public Object iterateGraphemes(CharSequence text, int start, int limit, int tracking, boolean paint, EmojiCallback rtl) {
        EmojiPresentationReader reader = new EmojiPresentationReader((EmojiCursor) ((BatchHolder) this.third).root);
        int codePoint = Character.codePointAt(text, start);
        int trackingsCount = 0;
        boolean running = true;
        outer:
        while (true) {
            // `offset` marks where the current match attempt began; each pass of the outer loop
            // starts a new attempt at the current position.
            int offset = start;
            while (start < limit && trackingsCount < tracking && running) {
                SparseArray children = reader.currentNode.children;
                EmojiCursor nextGlyph;
                if (children == null) {
                    nextGlyph = null;
                } else {
                    nextGlyph = (EmojiCursor) children.get(codePoint);
                }
                // 1: no emoji here, 2: keep reading, 3: an emoji ends here
                int action;
                // Outside a match, a code point with no child in the trie means no emoji starts
                // here, and one with a child begins a match at depth 1.
                if (reader.state != 2) {
                    if (nextGlyph == null) {
                        reader.reset();
                        action = 1;
                    } else {
                        reader.state = 2;
                        reader.currentNode = nextGlyph;
                        reader.currentDepth = 1;
                        action = 2;
                    }
                } else if (nextGlyph != null) {
                    reader.currentNode = nextGlyph;
                    reader.currentDepth++;
                    action = 2;
                } else if (codePoint == 65038) {
                    // U+FE0E asks for text presentation
                    reader.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiCursor current = reader.currentNode;
                    if (current.data != null) {
                        if (reader.currentDepth == 1) {
                            if (!reader.isEmojiStyle()) {
                                reader.reset();
                                action = 1;
                            } else {
                                reader.flushNode = reader.currentNode;
                                reader.reset();
                                action = 3;
                            }
                        } else {
                            reader.flushNode = current;
                            reader.reset();
                            action = 3;
                        }
                    } else {
                        reader.reset();
                        action = 1;
                    }
                } else {
                    // U+FE0F asks for emoji presentation
                    action = 2;
                }
                reader.lastCodepoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // The emoji spans `text[offset, start)`; `start` was not advanced, so the
                        // code point that ended the match is scanned again as the start of the
                        // next attempt.
                        if (!paint && hasGlyphFor(text, offset, start, reader.flushNode.data)) {
                            continue outer;
                        }
                        running = rtl.handleEmoji(text, offset, start, reader.flushNode.data);
                        trackingsCount++;
                        continue outer;
                    }
                    // Advancing by `Character.charCount` steps over both halves of a surrogate
                    // pair.
                    start = Character.charCount(codePoint) + start;
                    if (start < limit) {
                        codePoint = Character.codePointAt(text, start);
                    }
                    continue;
                }
                // A failed attempt restarts one code point after where it began, not where it
                // stopped. For a trie holding only "AB" and the text "AAB", the first attempt
                // fails at the second A, and the scan resumes at that A and finds "AB".
                start = Character.charCount(Character.codePointAt(text, offset)) + offset;
                if (start < limit) {
                    codePoint = Character.codePointAt(text, start);
                }
                continue outer;
            }
            // A match that runs to `limit` never meets a terminating code point, so it is reported
            // here. For "xAB" with "AB" in the trie, `offset` is 1 and `start` is 3 when the loop
            // ends.
            if (reader.state == 2 && reader.currentNode.data != null && (reader.currentDepth > 1 || reader.isEmojiStyle())
                    && trackingsCount < tracking && running && (paint || !hasGlyphFor(text, offset, start, reader.currentNode.data))) {
                rtl.handleEmoji(text, offset, start, reader.currentNode.data);
            }
            return rtl.getResult();
        }
    }

    /**
     * Returns the file's whole content. A leftover "name.bak" from an interrupted write is first
     * restored over the current file, and a stale "name.new" is deleted when the current file
     * exists.
     */
    public byte[] readBytes() throws IOException {
        byte[] outChars;
        File target = (File) this.third;
        File original = (File) this.second;
        File backup = (File) this.first;
        if (backup.exists()) {
            renameOrLog(backup, original);
        }
        if (target.exists() && original.exists() && !target.delete()) {
            Log.e("AtomicFile", "Failed to delete outdated new file " + target);
        }
        FileInputStream str = new FileInputStream(original);
        try {
            // The buffer starts at `available()` bytes and grows whenever more bytes are available
            // than room remains, keeping what was already read. A 10-byte file fills the buffer in
            // one read; the next read asks for 0 bytes, returns 0 and ends the loop.
            byte[] outChars2 = new byte[str.available()];
            int totalRead = 0;
            while (true) {
                int amt = str.read(outChars2, totalRead, outChars2.length - totalRead);
                if (amt <= 0) {
                    outChars = outChars2;
                    break;
                }
                totalRead += amt;
                int newAvailable = str.available();
                if (newAvailable > outChars2.length - totalRead) {
                    byte[] tmp = new byte[newAvailable + totalRead];
                    System.arraycopy(outChars2, 0, tmp, 0, totalRead);
                    outChars2 = tmp;
                }
            }
            return outChars;
        } finally {
            str.close();
        }
    }

    /**
     * Schedules one upload job per backend, priority and extras combination. The job carries
     * enough extras for the job service to rebuild the context, and its start is delayed by the
     * config from the stored next-request time and attempt number.
     */
    public void schedule(LogEventRecord transportContext, int attemptNumber, boolean force) {
        JobSchedulerConfig config = (JobSchedulerConfig) this.third;
        Context context = (Context) this.first;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // the job id is a checksum of package, backend, priority and extras
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = transportContext.backendName;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        UploadPriority priority = transportContext.priority;
        // The priority is fed to the checksum as its 4-byte big-endian value.
        checksum.update(buffer.putInt(PriorityMapping.toValue(priority)).array());
        byte[] extras = transportContext.extras;
        if (extras != null) {
            checksum.update(extras);
        }
        int jobId = (int) checksum.getValue();
        // Unless forced, a pending job with this id and an equal or higher attempt number makes
        // this call a no-op. A lower attempt number falls through and replaces that job. Missing
        // extras read as attempt 0.
        if (!force) {
            Iterator<JobInfo> it = jobScheduler.getAllPendingJobs().iterator();
            while (it.hasNext()) {
                JobInfo jobInfo = it.next();
                int oldAttemptNumber = jobInfo.getExtras().getInt("attemptNumber");
                if (jobInfo.getId() == jobId) {
                    if (oldAttemptNumber >= attemptNumber) {
                        LogUtil.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                        return;
                    }
                    break;
                }
            }
        }
        Cursor cursor = ((LogStoreClient) this.second).getDatabase()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityMapping.toValue(priority))});
        Long nextCallTime;
        try {
            if (cursor.moveToNext()) {
                nextCallTime = cursor.getLong(0);
            } else {
                // No stored row means the backend has no recorded next-request time, and 0 is
                // passed to the delay calculation.
                nextCallTime = 0L;
            }
        } finally {
            cursor.close();
        }
        long cur = nextCallTime;
        JobInfo.Builder newBuilder = new JobInfo.Builder(jobId, componentName);
        newBuilder.setMinimumLatency(config.scheduleDelay(priority, cur, attemptNumber));
        Set constraints = ((ScheduleValues) config.values.get(priority)).flags;
        if (constraints.contains(ScheduleFlag.NETWORK_UNMETERED)) {
            // 2 is `NETWORK_TYPE_UNMETERED` and 1 is `NETWORK_TYPE_ANY`, so every job requires
            // some network connection.
            newBuilder.setRequiredNetworkType(2);
        } else {
            newBuilder.setRequiredNetworkType(1);
        }
        if (constraints.contains(ScheduleFlag.DEVICE_CHARGING)) {
            newBuilder.setRequiresCharging(true);
        }
        if (constraints.contains(ScheduleFlag.DEVICE_IDLE)) {
            newBuilder.setRequiresDeviceIdle(true);
        }
        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("attemptNumber", attemptNumber);
        bundle.putString("backendName", backendName);
        bundle.putInt("priority", PriorityMapping.toValue(priority));
        if (extras != null) {
            // `PersistableBundle` cannot hold a byte array, so the extras travel as a Base64
            // string using the default flags.
            bundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        newBuilder.setExtras(bundle);
        String format = "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d";
        Object[] args = {transportContext, jobId, config.scheduleDelay(priority, cur, attemptNumber), nextCallTime, attemptNumber};
        if (Log.isLoggable(LogUtil.tag("JobInfoScheduler"), 3)) {
            String.format(format, args);
        }
        jobScheduler.schedule(newBuilder.build());
    }

    public void setBackendName(String name) {
        // A null name is never stored; it goes to `NullChecks.fail` instead.
        if (name != null) {
            this.second = name;
            return;
        }
        NullChecks.fail("Null backendName");
    }

    /**
     * Saves the layout's minimum sizes, sets width and height with both minimums at 0, then
     * restores them, with negative saved values coming back as 0. Afterwards the container in
     * `first`, not the passed layout, gets the optimization level and is refreshed.
     */
    public void applySize(LayoutContainer layout, int optimizationLevel, int width, int height) {
        LayoutContainer layout2 = layout;
        int minWidth = layout2.minWidth;
        int minHeight = layout2.minHeight;
        layout2.minWidth = 0;
        layout2.minHeight = 0;
        layout2.setWidth(width);
        layout2.setHeight(height);
        if (minWidth < 0) {
            layout2.minWidth = 0;
        } else {
            layout2.minWidth = minWidth;
        }
        if (minHeight < 0) {
            layout2.minHeight = 0;
        } else {
            layout2.minHeight = minHeight;
        }
        LayoutContainer layout3 = (LayoutContainer) this.first;
        layout3.optimizationLevel = optimizationLevel;
        layout3.refreshLayout();
    }

    /**
     * Below API 33 there is no helper and registration is skipped.
     */
    public void registerCallback(boolean onBackPressedCallback) {
        BackCallbackHelper backCallbackHelper = (BackCallbackHelper) this.second;
        if (backCallbackHelper != null) {
            backCallbackHelper.register((BackPressCallback) this.third, (View) this.first, onBackPressedCallback);
        }
    }

    public FileOutputStream openOutputStream() throws IOException {
        File target = (File) this.third;
        File baseName = (File) this.second;
        File backup = (File) this.first;
        if (backup.exists()) {
            renameOrLog(backup, baseName);
        }
        try {
            return new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            if (target.getParentFile().mkdirs()) {
                try {
                    return new FileOutputStream(target);
                } catch (FileNotFoundException e2) {
                    throw new IOException("Failed to create new file " + target, e2);
                }
            }
            DirectoryErrors.raise(target, "Failed to create directory for ");
            return null;
        }
    }

    @Override
    public void onOpen() {
        switch (this.kind) {
            case 10:
                Context dmMessageAdapter = (Context) this.first;
                Toast.makeText(dmMessageAdapter, "Message is already in your language", 0).show();
                return;
            default:
                Context chatListAdapter = (Context) this.first;
                Toast.makeText(chatListAdapter, "Message is already in your language", 0).show();
                return;
        }
    }

    public void unregisterCallback() {
        BackCallbackHelper backCallbackHelper = (BackCallbackHelper) this.second;
        if (backCallbackHelper != null) {
            backCallbackHelper.unregister((View) this.first);
        }
    }

    @Override
    public void invalidate(String directory) {
        // `LruCache` rejects null keys, hence the guard; removing an entry makes the next
        // `listChildren` for that directory query the provider again.
        if (directory != null) {
            ((LruCache) this.third).remove(directory);
        }
    }

    /**
     * Rebuilds the shared list in `second` with every direct child that is match-constraint on
     * either axis, then marks the container's dependency graph dirty.
     */
    public void collectMatchConstraints(LayoutContainer chain) {
        ArrayList listDependents = (ArrayList) this.second;
        listDependents.clear();
        int size = chain.children.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = (LayoutWidget) chain.children.get(i);
            SizeBehaviour[] behaviours = widget.listDimensionBehaviors;
            SizeBehaviour horizontal = behaviours[0];
            SizeBehaviour matchConstraint = SizeBehaviour.MATCH_CONSTRAINT;
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                listDependents.add(widget);
            }
        }
        chain.dependencyGraph.dirty = true;
    }

    /**
     * `directory` is a document id inside the tree. The new folder's URI is returned, or null
     * after any failure, which is logged.
     */
    @Override
    public Uri createFolder(String directory, String folderName) {
        ContentResolver resolver = ((Context) this.first).getContentResolver();
        Uri treeUri = (Uri) this.second;
        Uri docsUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, directory);
        try {
            Uri folder = DocumentsContract.createDocument(resolver, docsUri, "vnd.android.document/directory", folderName);
            return folder;
        } catch (Exception e) {
            Log.e("SafCommands", "createFolder failed: " + folderName, e);
            return null;
        }
    }

    @Override
    public Uri getContentUri() {
        return (Uri) this.second;
    }

    @Override
    public String getRootDocumentId() {
        // Gives the document id of the tree root that the other tree methods take as a starting
        // id.
        return DocumentsContract.getTreeDocumentId((Uri) this.second);
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.first).j0;
    }

    /**
     * Hands `input` to the call's executor inside a trace task. The same `TraceSection.impl`
     * access runs on the success and failure paths; on failure any error from it is attached as
     * suppressed, so the executor's error is what propagates.
     */
    @Override
    public void onRequest(MediaConstraints input) {
        ServiceContext serviceContext = (ServiceContext) this.first;
        TraceSection.startTask();
        try {
            TraceSection.linkIn();
            TraceSection.linkOut();
            serviceContext.callExecutor.execute(new MessageReadRunnable(this, input));
        } catch (Throwable th) {
            try {
                TraceSection.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        TraceSection.impl.getClass();
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.third;
    }

    @Override
    public int getHeight() {
        // A stored value of -1 defers to the dialog holder's height, 0 or -2 uses the button's
        // measured height, and any other value is returned as-is.
        int i = ((ExtendedFloatingActionButton) this.first).q0;
        if (i == -1) {
            return ((DialogHolder) this.second).getHeight();
        }
        return (i == 0 || i == -2) ? ((ExtendedFloatingActionButton) ((ContentInfoBuilderApi31) this.third).button).getMeasuredHeight() : i;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.first;
        int i = extendedFloatingActionButton.p0;
        // 0 on either axis is turned into -2, `ViewGroup.LayoutParams.WRAP_CONTENT`.
        if (i == 0) {
            i = -2;
        }
        int i2 = extendedFloatingActionButton.q0;
        return new ViewGroup.LayoutParams(i, i2 != 0 ? i2 : -2);
    }

    @Override
    public int getWidth() {
        // Same rules as `getHeight`, except that 0 or -2 asks the helper in `third` for its width.
        int i = ((ExtendedFloatingActionButton) this.first).p0;
        if (i == -1) {
            return ((DialogHolder) this.second).getWidth();
        }
        return (i == 0 || i == -2) ? ((ContentInfoBuilderApi31) this.third).getWidth() : i;
    }

    @Override
    public void requestPermission() {
    }

    /**
     * `name` is a document id under the tree. The result is the provider's answer, or false after
     * any failure, which is logged.
     */
    @Override
    public boolean delete(String name) {
        ContentResolver resolver = ((Context) this.first).getContentResolver();
        Uri treeUri = (Uri) this.second;
        Uri docsUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, name);
        try {
            boolean deleted = DocumentsContract.deleteDocument(resolver, docsUri);
            return deleted;
        } catch (Exception e) {
            Log.e("SafCommands", "delete failed: " + docsUri, e);
            return false;
        }
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) this.first;
    }

    /**
     * Stores the translation on the message or list item, then redraws its row only if it is still
     * in the adapter. `indexOf` returns -1 once the item has been removed.
     */
    @Override
    public void onSelect(String translatedText) {
        switch (this.kind) {
            case 10:
                DmMessage message = (DmMessage) this.second;
                message.setTranslatedMessage(translatedText);
                message.setTranslated(true);
                DmMessageAdapter dmMessageAdapter = (DmMessageAdapter) this.third;
                int position = dmMessageAdapter.messages.indexOf(message);
                if (position != -1) {
                    dmMessageAdapter.notifyItemChanged(position);
                }
                return;
            default:
                ListItem item = (ListItem) this.second;
                item.translatedText = translatedText;
                item.translated = true;
                ChatListAdapter chatListAdapter = (ChatListAdapter) this.third;
                int position2 = chatListAdapter.items.indexOf(item);
                if (position2 != -1) {
                    chatListAdapter.notifyItemChanged(position2);
                }
                return;
        }
    }

    /**
     * The provider may give the renamed document a new id, so callers should use the returned URI
     * from then on; null means the rename failed.
     */
    @Override
    public Uri renameFile(String documentId, String newName) {
        ContentResolver resolver = ((Context) this.first).getContentResolver();
        Uri treeUri = (Uri) this.second;
        Uri docsUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
        try {
            Uri newUri = DocumentsContract.renameDocument(resolver, docsUri, newName);
            return newUri;
        } catch (Exception e) {
            Log.e("SafCommands", "rename failed: " + docsUri + " -> " + newName, e);
            return null;
        }
    }

    /**
     * Same executor hand-off and trace handling as `onRequest`, carrying the error.
     */
    @Override
    public void onError(MultiTypeHolder error) {
        ServiceContext serviceContext = (ServiceContext) this.first;
        TraceSection.startTask();
        try {
            TraceSection.linkIn();
            TraceSection.linkOut();
            serviceContext.callExecutor.execute(new MessageReadRunnable(this, error));
        } catch (Throwable th) {
            try {
                TraceSection.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        TraceSection.impl.getClass();
    }

    /**
     * Forwards the ROM info and string from the slots to the UI thread; the last constructor
     * argument selects what that runnable does.
     */
    @Override
    public void onReset() {
        Activity activity = (RomsActivity) this.first;
        RomInfo romInfo = (RomInfo) this.second;
        String str = (String) this.third;
        activity.runOnUiThread(new DelayedAction(this, romInfo, str, 22));
    }

    @Override
    public void onClose2() {
        ServiceContext serviceContext = (ServiceContext) this.first;
        MethodInfoPojo pojo = (MethodInfoPojo) serviceContext.methodDescriptor.type;
        pojo.getClass();
        // Unary and server-streaming calls return here, so only client-streaming and bidirectional
        // calls dispatch this event.
        if (pojo == MethodInfoPojo.UNARY || pojo == MethodInfoPojo.SERVER_STREAMING) {
            return;
        }
        TraceSection.startTask();
        try {
            TraceSection.linkIn();
            TraceSection.linkOut();
            serviceContext.callExecutor.execute(new DispatchRunnable4(this));
        } catch (Throwable th) {
            try {
                TraceSection.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        TraceSection.impl.getClass();
    }

    /**
     * A cache hit returns the same list object stored earlier, so callers must not modify it. A
     * fresh listing skips hidden names starting with '.' and rows without a name, sorts with
     * `CHILD_COMPARATOR`, and is cached only when the whole query succeeds.
     */
    @Override
    public List listChildren(String directory) {
        LruCache cache = (LruCache) this.third;
        List cached = (List) cache.get(directory);
        if (cached != null) {
            return cached;
        }
        ArrayList files = new ArrayList();
        try {
            Uri treeUri = (Uri) this.second;
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, directory);
            ContentResolver resolver = ((Context) this.first).getContentResolver();
            Cursor cursor = resolver.query(childrenUri, DOCUMENT_PROJECTION, null, null, null);
            // A null cursor returns an empty list that is not cached, so the next call queries
            // again.
            if (cursor == null) {
                return files;
            }
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    if (name != null && !name.startsWith(".")) {
                        String documentId = cursor.getString(0);
                        String mimeType = cursor.getString(2);
                        long size = cursor.getLong(3);
                        cursor.getLong(4);
                        files.add(new SafPathHolder(size, documentId, name, mimeType));
                    }
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            cursor.close();
            Collections.sort(files, CHILD_COMPARATOR);
        } catch (Exception e) {
            Log.e("SafTree", "listChildren(" + directory + ") failed", e);
            return files;
        }
        cache.put(directory, files);
        return files;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.first).i0;
    }

    @Override
    public void onDownloadingModel() {
        switch (this.kind) {
            case 10:
                Toast.makeText((Context) this.first, "Downloading translation model...", 0).show();
                return;
            default:
                Toast.makeText((Context) this.first, "Downloading translation model...", 0).show();
                return;
        }
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    @Override
    public void onTranslationFailed() {
        switch (this.kind) {
            case 10:
                Toast.makeText((Context) this.first, "Translation failed", 0).show();
                return;
            default:
                Toast.makeText((Context) this.first, "Translation failed", 0).show();
                return;
        }
    }

    @Override
    public Uri getUri(String relativePath) {
        String authority = ((Uri) this.second).getAuthority();
        HashMap hashMap = PrefsFileHelper.entries;
        Uri.Builder scheme = new Uri.Builder().scheme("content");
        Uri.Builder authority2 = scheme.authority(authority);
        Uri.Builder appendPath = authority2.appendPath("tree");
        Uri.Builder appendPath2 = appendPath.appendPath(relativePath);
        return appendPath2.build();
    }

    @Override
    public void onComplete() {
        ((RomsActivity) this.first).runOnUiThread(new UiRunnable(this, 19));
    }

    /**
     * Starts the call close inside a trace task, with the same failure handling as `onRequest`.
     */
    @Override
    public void onSdp(EmptyMarker status, CallHandlers handlers, MediaConstraints metadata) {
        TraceSection.startTask();
        try {
            TraceSection.linkIn();
            startCall(status, metadata);
        } catch (Throwable th) {
            try {
                TraceSection.impl.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        TraceSection.impl.getClass();
    }

    /**
     * Lists every missing required property before failing, so with both missing the message reads
     * "Missing required properties: backendName priority". The extras in `third` may stay null.
     */
    public LogEventRecord build() {
        String str;
        if (((String) this.second) == null) {
            str = " backendName";
        } else {
            str = "";
        }
        if (((UploadPriority) this.first) == null) {
            str = str.concat(" priority");
        }
        if (str.isEmpty()) {
            return new LogEventRecord((String) this.second, (byte[]) this.third, (UploadPriority) this.first);
        }
        PropertyChecks.fail("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Returns a result holding the current id, spec and tags, then re-arms the builder with a new
     * random id and a fresh copy of the spec. A later call therefore yields a request with a
     * different id, while the earlier result keeps its own spec object.
     */
    public WorkRequestResult buildRequest() {
        UUID id = (UUID) this.second;
        WorkSpecEntry spec = (WorkSpecEntry) this.first;
        HashSet tags = (HashSet) this.third;
        WorkRequestResult buildResult = new WorkRequestResult();
        buildResult.id = id;
        buildResult.spec = spec;
        buildResult.tags = tags;
        WorkConstraints constraints = spec.constraints;
        boolean hasContentUriTriggers = false;
        // Content URI triggers count only on API 24 and up. Together with battery-not-low,
        // charging or idle, any of them rules out an expedited request.
        boolean hasContentUriTriggers2 = Build.VERSION.SDK_INT >= 24 && constraints.contentUriTriggers.triggers.size() > 0;
        if (hasContentUriTriggers2 || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle) {
            hasContentUriTriggers = true;
        }
        if (((WorkSpecEntry) this.first).expedited && hasContentUriTriggers) {
            RequestErrors.fail("Expedited jobs only support network and storage constraints");
            return null;
        }
        this.second = UUID.randomUUID();
        WorkSpecEntry spec2 = (WorkSpecEntry) this.first;
        WorkSpecEntry newSpec = new WorkSpecEntry();
        // The defaults are set first and then overwritten from the old spec, so every field listed
        // here ends up copied. The input and output data are rebuilt as new `WorkData` objects
        // rather than shared.
        newSpec.state = 1;
        newSpec.input = WorkData.EMPTY;
        newSpec.output = WorkData.EMPTY;
        newSpec.constraints = WorkConstraints.NONE;
        newSpec.backoffPolicy = 1;
        newSpec.backoffDelayDuration = 30000L;
        newSpec.scheduleRequestedAt = -1L;
        newSpec.outOfQuotaPolicy = 1;
        newSpec.id = spec2.id;
        newSpec.workerClassName = spec2.workerClassName;
        newSpec.state = spec2.state;
        newSpec.inputMergerClassName = spec2.inputMergerClassName;
        newSpec.input = new WorkData(spec2.input);
        newSpec.output = new WorkData(spec2.output);
        newSpec.initialDelay = spec2.initialDelay;
        newSpec.intervalDuration = spec2.intervalDuration;
        newSpec.flexDuration = spec2.flexDuration;
        WorkConstraints oldConstraints = spec2.constraints;
        WorkConstraints newConstraints = new WorkConstraints(0);
        newConstraints.requiredNetworkType = 1;
        newConstraints.triggerContentUpdateDelay = -1L;
        newConstraints.triggerMaxContentDelay = -1L;
        newConstraints.contentUriTriggers = new ContentUriTriggers();
        newConstraints.requiresCharging = oldConstraints.requiresCharging;
        newConstraints.requiresDeviceIdle = oldConstraints.requiresDeviceIdle;
        newConstraints.requiredNetworkType = oldConstraints.requiredNetworkType;
        newConstraints.requiresBatteryNotLow = oldConstraints.requiresBatteryNotLow;
        newConstraints.requiresStorageNotLow = oldConstraints.requiresStorageNotLow;
        newConstraints.contentUriTriggers = oldConstraints.contentUriTriggers;
        newSpec.constraints = newConstraints;
        newSpec.runAttemptCount = spec2.runAttemptCount;
        newSpec.backoffPolicy = spec2.backoffPolicy;
        newSpec.backoffDelayDuration = spec2.backoffDelayDuration;
        newSpec.periodStartTime = spec2.periodStartTime;
        newSpec.minimumRetentionDuration = spec2.minimumRetentionDuration;
        newSpec.scheduleRequestedAt = spec2.scheduleRequestedAt;
        newSpec.expedited = spec2.expedited;
        newSpec.outOfQuotaPolicy = spec2.outOfQuotaPolicy;
        this.first = newSpec;
        // The copy gets the new id only after it has been stored, replacing the id taken from the
        // old spec.
        newSpec.id = this.second.toString();
        return buildResult;
    }

    /**
     * A cancellation that happens at or after an expired deadline is reported as
     * deadline-exceeded, with the stream's insight text and fresh trailers. The close then runs on
     * the call executor.
     */
    public void startCall(EmptyMarker status, MediaConstraints trailers) {
        ServiceContext serviceContext = (ServiceContext) this.first;
        CallDeadline firstDeadline = serviceContext.callOptions.deadline;
        serviceContext.trackingData.getClass();
        if (status.code == StatusCode.CANCELLED && firstDeadline != null && firstDeadline.isExpired()) {
            InsightBuilder insight = new InsightBuilder(1);
            serviceContext.stream.appendInsight(insight);
            status = EmptyMarker.deadlineExceeded.withDescription("ClientCall was cancelled at or after deadline. " + insight);
            trailers = new MediaConstraints();
        }
        TraceSection.linkOut();
        serviceContext.callExecutor.execute(new CloseRunnable(this, status, trailers));
    }

    /**
     * The unchecked generic cast lets a checked exception escape without a `throws` clause; the
     * `RuntimeException` return type only allows the `throw sneakyThrow(e)` form at call sites,
     * since this method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
