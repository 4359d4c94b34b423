/*
 * Gathers static Android helpers. They cover typeface weight adjustment, receiver registration and
 * permission requests that branch on the SDK level, list wrapping, drawable elevation syncing,
 * bounded long and int system properties, suppressed exceptions, wrapping a pending job as a
 * listenable future, saved-state handle creation, feature lookup and a cached ColorStateList
 * loader. createSavedStateHandle reads three of the keys declared at the top from the creation
 * extras. It depends on attachSavedStateHandles having registered the handles provider beforehand
 * and on getSavedStateHandlesVM for the per-owner handle map. getColorStateListCompat shares a
 * lock-guarded cache across calls.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.SavedStateHandleAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

/** The library leftovers that stood in SafStateHelper beside its app roles; kept out of the build. */
public abstract class SafStateHelperLeftovers {
   public static final TracerOptionKey nameResolutionDelayedKey = new TracerOptionKey("io.grpc.ClientStreamTracer.NAME_RESOLUTION_DELAYED", 0);
   public static final AttributeKey securityLevelKey = new AttributeKey("io.grpc.internal.GrpcAttributes.securityLevel");
   public static final AttributeKey clientEagAttrsKey = new AttributeKey("io.grpc.internal.GrpcAttributes.clientEagAttrs");
   /**
    * These three keys are the ones createSavedStateHandle looks up in the extras map.
    */
   public static final SavedStateOwnerKey savedStateRegistryOwnerKey = new SavedStateOwnerKey(16);
   public static final ExtrasKey viewModelStoreOwnerKey = new ExtrasKey(16);
   public static final ExtrasKey defaultArgsKey = new ExtrasKey(15);

   /**
    * Applies the system font weight adjustment, on API 31 and up, to a typeface. Weight 400 with
    * adjustment 300 gives 700, passed to clamp with bounds 1 and 1000. Returns null when there is
    * nothing to adjust: the adjustment is undefined (Integer.MAX_VALUE) or zero, or the typeface
    * is null.
    */
   public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
      if (Build.VERSION.SDK_INT >= 31
         && configuration.fontWeightAdjustment != Integer.MAX_VALUE
         && configuration.fontWeightAdjustment != 0
         && typeface != null) {
         int weight = typeface.getWeight();
         return Typeface.create(typeface, AbstractMapBase.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
      } else {
         return null;
      }
   }

   /**
    * Picks the registration path by SDK level. API 33 and up, and 26 and up, each go through their
    * own ReceiverCompat helper. Older devices call Context.registerReceiver with no broadcast
    * permission and the given handler.
    */
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 33) {
         return ReceiverCompat.registerForApi33(context, receiver, filter, handler);
      }
      if (sdk >= 26) {
         return ReceiverCompat.registerForApi26(context, receiver, filter, handler);
      }
      return context.registerReceiver(receiver, filter, null, handler);
   }

   /**
    * Requests permissions after dropping POST_NOTIFICATIONS on devices below API 33, the level
    * that introduced it.
    */
   public static void requestPermissionsSkippingNotifications(Activity activity, String[] permissions, int requestCode) {
      HashSet skipped = new HashSet<>();
      int index = 0;

      for (int i = 0; i < permissions.length; i++) {
         // A null or empty entry is reported through throwIllegalArgumentMessage and nothing is
         // requested.
         if (TextUtils.isEmpty(permissions[i])) {
            StringBuilder builder = new StringBuilder("Permission request for permissions ");
            MultiFunctionAdapter.throwIllegalArgumentMessage(
                  TextJoin.appendAll(Arrays.toString(permissions), " must not contain null or empty values", builder));
            return;
         }

         if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
            // Indices rather than names are collected, so a notification entry is dropped at every
            // position where it appears.
            skipped.add(i);
         }
      }

      int skippedCount = skipped.size();
      // ["CAMERA", "POST_NOTIFICATIONS"] on API 30 skips index 1 and yields a one-element array
      // with CAMERA; with nothing skipped, the input array is passed on as is.
      String[] filtered = skippedCount > 0 ? new String[permissions.length - skippedCount] : permissions;
      if (skippedCount > 0) {
         // When every entry was skipped, no request is made at all.
         if (skippedCount == permissions.length) {
            return;
         }

         int target = 0;
         for (; index < permissions.length; index++) {
            if (!skipped.contains(index)) {
               filtered[target] = permissions[index];
               target++;
            }
         }
      }

      // For a FragmentActivity, the request code is first validated by the activity before the
      // platform request.
      if (activity instanceof androidx.fragment.app.FragmentActivity) {
         ((androidx.fragment.app.FragmentActivity) activity).validateRequestPermissionsRequestCode(requestCode);
      }

      activity.requestPermissions(filtered, requestCode);
   }

   /**
    * Returns a List view chosen by the input's type. An ImmutableArray supplies its own immutable
    * list, and a SafeListWrapper is unwrapped to its delegate instead of being wrapped again.
    * Random-access lists get RandomAccessSafeList; anything else gets a SafeListWrapper.
    */
   public static List asSafeList(List list) {
      Object result;
      if (list instanceof ImmutableArray) {
         result = ((ImmutableArray) list).asImmutableList();
      } else if (list instanceof SafeListWrapper) {
         result = ((SafeListWrapper) list).delegate;
      } else if (list instanceof RandomAccess) {
         result = new RandomAccessSafeList(list);
      } else {
         result = new SafeListWrapper(list);
      }

      return (List) result;
   }

   /**
    * Only an ElevationDrawable background takes the elevation; any other background is left
    * untouched.
    */
   public static void setBackgroundElevation(ViewGroup group, float elevation) {
      Drawable background = group.getBackground();
      if (background instanceof ElevationDrawable) {
         ((ElevationDrawable) background).setElevation(elevation);
      }

   }

   /**
    * Sums the elevations of the View ancestors, up to the first parent that is not a View, and
    * stores the total in the drawable's state; parents at 2 and 4 give 6. Nothing happens unless
    * the shadow exists and is enabled.
    */
   public static void updateDrawableElevation(View view, ElevationDrawable drawable) {
      ShadowConfig shadow = drawable.state.shadow;
      if (shadow != null && shadow.enabled) {
         ViewParent parent = view.getParent();
         float elevation = 0.0F;
         for (; parent instanceof View; parent = parent.getParent()) {
            elevation += ((View) parent).getElevation();
         }

         DrawableState state = drawable.state;
         // Comparing first avoids a refresh when the total is unchanged.
         if (state.elevation != elevation) {
            state.elevation = elevation;
            drawable.refresh();
         }
      }

   }

   /**
    * Uses the same ElevationDrawable check as setBackgroundElevation, but derives the value from
    * the view hierarchy instead of taking it as an argument.
    */
   public static void syncBackgroundElevation(ViewGroup group) {
      Drawable background = group.getBackground();
      if (background instanceof ElevationDrawable) {
         updateDrawableElevation(group, (ElevationDrawable) background);
      }

   }

   /**
    * Reads a long system property, parsed by hand in base 10 with an optional sign. A missing
    * property, or one hidden by a SecurityException, yields defaultValue without any range check.
    * A value that does not parse, and a parsed value outside min..max, each throw
    * IllegalStateException.
    */
   public static final long getLongSystemProperty(long defaultValue, long min, long max, String name) {
      int processorCount = ProcessorUtils.processorCount;

      String value = null;
      try {
         value = System.getProperty(name);
      } catch (SecurityException e) {
      }

      if (value == null) {
         return defaultValue;
      }

      int length = value.length();
      Long parsed = null;
      parse:
      if (length != 0) {
         int index = 0;
         char first = value.charAt(0);
         // limit is the most negative total allowed: -Long.MAX_VALUE for positive input,
         // Long.MIN_VALUE after a minus sign.
         long limit = -9223372036854775807L;
         boolean negative;
         // Characters below '0' include '+' and '-'. A lone sign, or any other such leading
         // character, leaves parsed null.
         if (first < '0') {
            if (length == 1) {
               break parse;
            }

            if (first == '+') {
               negative = false;
               index = 1;
            } else if (first == '-') {
               negative = true;
               limit = Long.MIN_VALUE;
               index = 1;
            } else {
               break parse;
            }
         } else {
            negative = false;
         }

         // Accumulates as a negative number to cover Long.MIN_VALUE without overflow.
         long result = 0L;
         // This starting value is a marker. The first time result falls below it, it is replaced
         // by limit / 10 and checked again. Result below that bound, or falling below it later,
         // stops parsing.
         long limitBeforeMultiply = -256204778801521550L;

         while (true) {
            if (index >= length) {
               // "12" goes 0, -1, -12 and is negated to 12, while "-12" keeps -12.
               parsed = negative ? result : -result;
               break;
            }

            int digit = Character.digit((int) value.charAt(index), 10);
            // A non-digit anywhere stops the loop with parsed still null, so "12a" throws below.
            if (digit < 0) {
               break;
            }

            if (result < limitBeforeMultiply) {
               if (limitBeforeMultiply != -256204778801521550L) {
                  break;
               }

               limitBeforeMultiply = limit / 10L;
               if (result < limitBeforeMultiply) {
                  break;
               }
            }

            long scaled = result * 10L;
            long digitValue = digit;
            // Keeps result at or above limit after the digit is subtracted: "9223372036854775808"
            // is refused, while "-9223372036854775808" parses.
            if (scaled < limit + digitValue) {
               break;
            }

            result = scaled - digitValue;
            index++;
         }
      }

      if (parsed == null) {
         String message = ("System property '" + name + "' has unrecognized value '" + value + "'").toString();
         throw new IllegalStateException(message);
      }

      long parsedValue = parsed;
      // Both bounds are inclusive.
      if (min <= parsedValue && parsedValue <= max) {
         return parsedValue;
      }

      StringBuilder builder = new StringBuilder("System property '");
      builder.append(name);
      builder.append("' should be in range ");
      builder.append(min);
      RangeMessages.appendRange(builder, "..", max, ", but is '");
      String message = builder.append(parsedValue).append('\'').toString().toString();
      throw new IllegalStateException(message);
   }

   /**
    * The lower bound is always 1. Bit 8 of defaultsMask raises the upper bound from 2097150 to
    * Integer.MAX_VALUE, so any parsed value fits the int cast.
    */
   public static int getIntSystemProperty(int defaultValue, int defaultsMask, String name) {
      return (int) getLongSystemProperty(defaultValue, 1L, (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : 2097150, name);
   }

   /**
    * Builds a span from start to endExclusive - 1 with step 1, so (2, 5) gives 2..4. An
    * endExclusive of Integer.MIN_VALUE returns IntSpan.EMPTY, because subtracting 1 from it would
    * wrap around.
    */
   public static IntSpan intRangeOf(int start, int endExclusive) {
      if (endExclusive <= Integer.MIN_VALUE) {
         return IntSpan.EMPTY;
      }

      return new IntSpan(start, endExclusive - 1, 1);
   }

   /**
    * Skips adding an exception to itself, which Throwable.addSuppressed refuses. Below API 19 the
    * call goes through the reflected ReflectedMethods.addSuppressed and does nothing if that is
    * null. An unknown API level takes the direct call. Anything thrown is passed to sneakyThrow
    * and rethrown.
    */
   public static void addSuppressedCompat(Throwable exception, Throwable suppressed) {
      try {
         if (exception != suppressed) {
            Integer apiLevel = PlatformVersion.apiLevel;
            if (apiLevel != null && apiLevel.intValue() < 19) {
               Method addSuppressed = ReflectedMethods.addSuppressed;
               if (addSuppressed != null) {
                  addSuppressed.invoke(exception, suppressed);
                  return;
               }
            } else {
               exception.addSuppressed(suppressed);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Wraps a PendingJob in a ListenableFutureImpl through a FutureBridge that links the future and
    * a SettableResult. A completion handler registered on the job feeds the bridge. If
    * registration throws, the future is returned already failed with that exception instead of the
    * exception propagating.
    */
   public static ListenableFutureImpl asListenableFuture(PendingJob job) {
      FutureBridge bridge = new FutureBridge();
      bridge.settable = new SettableResult();
      ListenableFutureImpl future = new ListenableFutureImpl(bridge);
      bridge.future = future;
      // debugName holds a class reference until registration succeeds, then the descriptive
      // string.
      bridge.debugName = TextJoin.class;

      try {
         CancelCompletionHandler handler = new CancelCompletionHandler(0, bridge, job);
         job.invokeOnCompletion(true, new ResumeHandler(handler, 1));
         bridge.debugName = "Deferred.asListenableFuture";
         return future;
      } catch (Exception e) {
         future.bridge.setException(e);
         return future;
      }
   }

   /**
    * Type 1 selects PlatformCompat; 0 and every other value give NoopCompat.
    */
   public static AccessibilityUtil createStrategy(int type) {
      AccessibilityUtil strategy;
      if (type != 0) {
         if (type != 1) {
            strategy = new NoopCompat();
         } else {
            strategy = new PlatformCompat();
         }
      } else {
         strategy = new NoopCompat();
      }

      return strategy;
   }

   /**
    * Returns the HandleEntry for the extras' view-model key, creating it on first request. The
    * owner, the view-model host and the key are required, and a missing one goes to
    * throwIllegalArgumentMessage; default args may be absent. Without the provider from
    * attachSavedStateHandles, an error is logged and null returned.
    */
   public static final HandleEntry createSavedStateHandle(ExtrasMap extras) {
      LinkedHashMap values = extras.values;
      SavedStateOwner owner = (SavedStateOwner) values.get(savedStateRegistryOwnerKey);
      if (owner == null) {
         MultiFunctionAdapter.throwIllegalArgumentMessage(
               "CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`"
            );
         return null;
      } else {
         ViewModelHost viewModelHost = (ViewModelHost) values.get(viewModelStoreOwnerKey);
         if (viewModelHost == null) {
            MultiFunctionAdapter.throwIllegalArgumentMessage(
                  "CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`"
               );
            return null;
         } else {
            Bundle defaultArgs = (Bundle) values.get(defaultArgsKey);
            String key = (String) values.get(ViewModelKeys.viewModelKey);
            if (key == null) {
               MultiFunctionAdapter.throwIllegalArgumentMessage(
                     "CreationExtras must have a value by `VIEW_MODEL_KEY`"
                  );
               return null;
            } else {
               StateProvider provider = owner.getSavedStateRegistry().getHandlesProvider();
               SavedStateHandlesHolder holder;
               if (provider instanceof SavedStateHandlesHolder) {
                  holder = (SavedStateHandlesHolder) provider;
               } else {
                  holder = null;
               }

               if (holder == null) {
                  Logger2.error("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
                  return null;
               } else {
                  LinkedHashMap handles = getSavedStateHandlesVM(viewModelHost).handles;
                  HandleEntry entry = (HandleEntry) handles.get(key);
                  // On a miss, the restored bundle's entry under this key seeds the new handle and
                  // is removed. Later calls with the same key find the stored entry and return it
                  // without restoring again.
                  if (entry == null) {
                     Class[] argTypes = HandleEntry.ARG_TYPES;
                     holder.restoreIfNeeded();
                     Bundle restored = holder.restoredState;
                     Bundle savedState = restored != null ? restored.getBundle(key) : null;
                     Bundle remaining = holder.restoredState;
                     if (remaining != null) {
                        remaining.remove(key);
                     }

                     BaseBundle leftover = holder.restoredState;
                     if (leftover != null && leftover.isEmpty()) {
                        // Once every restored key has been claimed, the emptied bundle is dropped.
                        holder.restoredState = null;
                     }

                     // savedState is null when nothing was restored for this key, leaving only
                     // defaultArgs for fromBundle.
                     HandleEntry created = AssetLoader.fromBundle(savedState, defaultArgs);
                     handles.put(key, created);
                     return created;
                  }

                  return entry;
               }
            }
         }
      }
   }

   /**
    * Registers the handles provider and a lifecycle observer, but only while the owner is still
    * INITIALIZED or CREATED. The owner must also be a ViewModelHost for the cast below.
    */
   public static final void attachSavedStateHandles(SavedStateOwner owner) {
      LifecycleState state = ((androidx.lifecycle.LifecycleRegistry) owner.getLifecycle()).c;
      if (state != LifecycleState.INITIALIZED && state != LifecycleState.CREATED) {
         MultiFunctionAdapter.throwIllegalArgumentMessage("Failed requirement.");
         return;
      }

      // A registry that already has a provider is left as it is, so repeated calls register
      // nothing more.
      if (owner.getSavedStateRegistry().getHandlesProvider() == null) {
         SavedStateHandlesHolder holder = new SavedStateHandlesHolder(owner.getSavedStateRegistry(), (ViewModelHost) owner);
         owner.getSavedStateRegistry().registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", holder);
         owner.getLifecycle().addObserver(new SavedStateHandleAttacher(holder));
      }

   }

   /**
    * Fetches the handles view model from the owner's store under the fixed
    * "androidx.lifecycle.internal.SavedStateHandlesVM" key. The factory is given ViewModelImpl as
    * its only initializer. Owners that do not supply creation extras use the empty defaults.
    */
   public static final ViewModelImpl getSavedStateHandlesVM(ViewModelHost owner) {
      ArrayList list = new ArrayList<>();
      TypeRef typeRef = new ClassTypeRef(ViewModelImpl.class);
      list.add(new ClassHolder(Objects.requireNonNull(typeRef.javaClass())));
      ClassHolder[] initializers = (ClassHolder[]) list.toArray(new ClassHolder[0]);
      MultiTypeHolder factory = new MultiTypeHolder((ClassHolder[]) Arrays.copyOf(initializers, initializers.length), 22);
      return (ViewModelImpl) new ModelProvider(owner.getViewModelStore(), factory,
            owner instanceof ViewModelExtrasOwner ? ((ViewModelExtrasOwner) owner).getDefaultViewModelCreationExtras() : CreationExtrasDefaults.EMPTY)
            .get(ViewModelImpl.class, "androidx.lifecycle.internal.SavedStateHandlesVM");
   }

   /**
    * Collects every registered feature whose name equals the argument. A name with no match is
    * reported through checkArgument and yields false; otherwise the result is true if any match is
    * available or enabled.
    */
   public static boolean isFeatureSupported(String name) {
      FeatureSet features = FeatureRegistry.features;
      Collection collection = Collections.unmodifiableSet(Feature.FEATURES);
      HashSet matching = new HashSet<>();

      for (Feature feature : (Collection<Feature>) collection) {
         if (feature.name.equals(name)) {
            matching.add(feature);
         }
      }

      if (matching.isEmpty()) {
         ArgumentChecks.checkArgument("Unknown feature " + name);
         return false;
      } else {
         for (Feature feature : (HashSet<Feature>) matching) {
            if (feature.isAvailable() || feature.isEnabled()) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Loads a ColorStateList, checking first a cache keyed by resources and theme. A cached entry
    * counts only if the current configuration equals its stored one and the theme hash matches,
    * with 0 standing for no theme; a stale entry is removed. The lock covers only this lookup, and
    * resolving and inflating happen outside it.
    */
   public static ColorStateList getColorStateListCompat(Context context, int id) {
      Resources resources = context.getResources();
      Resources.Theme theme = context.getTheme();
      ColorStateListKey key = new ColorStateListKey(resources, theme);
      Object lock = ColorStateListCache.LOCK;
      ColorStateList result;
      ColorStateList cached;
      synchronized (lock) {
         SparseArray entries = (SparseArray) ColorStateListCache.CACHE.get(key);
         result = null;
         cached = null;
         if (entries != null && entries.size() > 0) {
            CacheEntry entry = (CacheEntry) entries.get(id);
            if (entry != null) {
               if (entry.configuration.equals(resources.getConfiguration())
                     && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                  cached = entry.value;
               } else {
                  entries.remove(id);
               }
            }
         }
      }

      if (cached != null) {
         return cached;
      }

      ThreadLocal tempValue = ColorStateListCache.tempValue;
      // Each thread reuses one TypedValue for its resource lookups.
      TypedValue value = (TypedValue) tempValue.get();
      if (value == null) {
         value = new TypedValue();
         tempValue.set(value);
      }

      resources.getValue(id, value, true);
      int type = value.type;
      // Types 28 to 31 are plain color integers and skip XML inflation; any other type is inflated
      // from the resource's XML.
      if (type < 28 || type > 31) {
         XmlResourceParser parser = resources.getXml(id);

         try {
            result = ColorStateListInflater.inflate(resources, parser, theme);
         } catch (Exception e) {
            // An inflation failure is logged and result stays null, so the framework loader below
            // takes over.
            Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
         } finally {
            parser.close();
         }
      }

      // Only an inflated list is cached; plain colors and framework fallbacks are loaded again on
      // each call.
      if (result != null) {
         ColorStateListCache.addColorStateListToCache(key, id, result, theme);
      } else {
         result = resources.getColorStateList(id, theme);
      }

      return result;
   }
}
