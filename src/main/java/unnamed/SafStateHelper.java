package unnamed;

import androidx.core.app.NotificationManagerCompat;

import androidx.lifecycle.Lifecycle;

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

/** Static helpers, including storage of savestate files through the Storage Access Framework. */
public abstract class SafStateHelper {
   public static Uri storageUri;
   public static boolean usingFileStorage;
   public static File statesDir;
   public static Uri treeUri;
   public static String statesDocumentId;
   public static final TracerOptionKey nameResolutionDelayedKey = new TracerOptionKey("io.grpc.ClientStreamTracer.NAME_RESOLUTION_DELAYED", 0);
   public static final AttributeKey securityLevelKey = new AttributeKey("io.grpc.internal.GrpcAttributes.securityLevel");
   public static final AttributeKey clientEagAttrsKey = new AttributeKey("io.grpc.internal.GrpcAttributes.clientEagAttrs");
   public static final SavedStateOwnerKey savedStateRegistryOwnerKey = new SavedStateOwnerKey(16);
   public static final ExtrasKey viewModelStoreOwnerKey = new ExtrasKey(16);
   public static final ExtrasKey defaultArgsKey = new ExtrasKey(15);

   /**
    * This matches only baseName, a dot and exactly three digits. For example, "game.001" matches
    * "game", while "game.1" and "game.0001" fail the length check.
    */
   public static boolean isNumberedVariantOf(String name, String baseName) {
      if (name != null && name.startsWith(baseName + ".")) {
         return name.length() != baseName.length() + 4 ? false : name.matches(".*\\.\\d{3}$");
      } else {
         return false;
      }
   }

   public static void loadAvatarGlide(Context context, String avatar, ImageView view, boolean circle) {
      if (view == null) {
         return;
      }
      if (avatar != null && !avatar.isEmpty()) {
         if (avatar.startsWith("gravatar:")) {
            // The prefix "gravatar:" is 9 characters, so the rest is the hash.
            String hash = avatar.substring(9);
            // With "?d=404", Gravatar answers 404 when there is no image, which triggers the error
            // request. That request seeds the generated avatar with the same hash.
            String gravatarUrl = TextJoin.concat("https://www.gravatar.com/avatar/", hash, "?d=404");
            String fallbackUrl = "https://api.dicebear.com/7.x/pixel-art/png?seed=".concat(hash);
            RequestBuilder fallback = (RequestBuilder) Glide.with(context).load(fallbackUrl).placeholder(AppDrawables.ic_launcher);
            if (circle) {
               // Circle cropping is applied to the fallback separately, because the error request
               // does not inherit the main request's options.
               fallback = (RequestBuilder) fallback.circleCrop();
            }

            RequestBuilder request = Glide.with(context).load(gravatarUrl).error(fallback);
            if (circle) {
               request = (RequestBuilder) request.circleCrop();
            }

            request.into(view);
         } else {
            RequestBuilder request = (RequestBuilder) Glide.with(context).load(resolveAvatarUrl(avatar)).placeholder(AppDrawables.ic_launcher);
            if (circle) {
               request = (RequestBuilder) request.circleCrop();
            }

            request.into(view);
         }
      } else {
         view.setImageResource(AppDrawables.ic_launcher);
      }
   }

   public static void loadAvatarPicasso(String avatar, ImageView target, CircleTransform transform, int placeholderId) {
      if (target == null) {
         return;
      }
      if (avatar != null && !avatar.isEmpty()) {
         if (avatar.startsWith("gravatar:")) {
            String hash = avatar.substring(9);
            String gravatarUrl = TextJoin.concat("https://www.gravatar.com/avatar/", hash, "?d=404");
            String fallbackUrl = "https://api.dicebear.com/7.x/pixel-art/png?seed=".concat(hash);
            RequestCreator creator = Picasso.get().load(gravatarUrl).placeholder(placeholderId).transform(transform);
            // The callback receives everything it needs to load the fallback URL with the same
            // placeholder and transform when the Gravatar request fails.
            ChallengeJson callback = new ChallengeJson();
            callback.fallbackUrl = fallbackUrl;
            callback.placeholderId = placeholderId;
            callback.transform = transform;
            callback.target = target;
            creator.into(target, callback);
         } else {
            Picasso.get().load(resolveAvatarUrl(avatar)).placeholder(placeholderId).transform(transform).into(target);
         }
      } else {
         target.setImageResource(placeholderId);
      }
   }

   public static int getRectGapInDirection(int direction, Rect source, Rect rect) {
      int gap;
      // Directions are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).
      // The gap is clamped at 0 when the rectangles overlap.
      if (direction != 17) {
         if (direction != 33) {
            if (direction != 66) {
               if (direction != 130) {
                  MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                  return 0;
               } else {
                  gap = Math.max(0, rect.top - source.bottom);
               }
            } else {
               gap = Math.max(0, rect.left - source.right);
            }
         } else {
            gap = Math.max(0, source.top - rect.bottom);
         }
      } else {
         gap = Math.max(0, source.left - rect.right);
      }

      return gap;
   }

   public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
      // Integer.MAX_VALUE is the undefined adjustment. The result is null when there is nothing to
      // adjust, so callers keep their own typeface.
      if (Build.VERSION.SDK_INT >= 31
         && configuration.fontWeightAdjustment != Integer.MAX_VALUE
         && configuration.fontWeightAdjustment != 0
         && typeface != null) {
         int weight = typeface.getWeight();
         // The weight is clamped to 1..1000. For example, 400 + 300 gives 700, and 900 + 300 gives
         // 1000.
         return Typeface.create(typeface, AbstractMapBase.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
      } else {
         return null;
      }
   }

   /**
    * This copies old savestates into the resolved folder without deleting the sources. A file
    * whose name already exists at the target is skipped, so earlier copies are never overwritten.
    */
   public static void migrateStateFiles(Main main) {
      String statesPath = ChallengeController.statesPath;
      if (statesPath != null) {
         File[] files = new File(statesPath).listFiles();
         if (files != null && files.length != 0 && resolveStorage(main, true)) {
            ContentResolver resolver = main.getContentResolver();

            for (File file : files) {
               String name = file.getName();

               try {
                  // Only names ending in a three-digit slot (".001"), a slot thumbnail
                  // (".001.bmp") or ".auto" are copied.
                  if (!name.matches(".*\\.\\d{3}$") && !name.matches(".*\\.\\d{3}\\.bmp$") && !name.matches(".*\\.auto$")) {
                     continue;
                  }

                  Uri target;
                  if (usingFileStorage) {
                     File targetFile = new File(statesDir, name);
                     if (targetFile.exists()) {
                        continue;
                     }

                     target = Uri.fromFile(targetFile);
                  } else {
                     if (findDocumentId(resolver, name) != null) {
                        continue;
                     }

                     target = DocumentsContract.createDocument(resolver,
                           DocumentsContract.buildDocumentUriUsingTree(treeUri, statesDocumentId), "*/*", name);
                  }

                  if (target == null) {
                     continue;
                  }

                  // Leaving through continue still closes both streams. A failure on one file is
                  // logged, and the loop moves on to the next.
                  try (InputStream input = new FileInputStream(file);
                       OutputStream output = resolver.openOutputStream(target)) {
                     if (output == null) {
                        continue;
                     }

                     byte[] buffer = new byte[16384];
                     while (true) {
                        int read = input.read(buffer);
                        if (read <= 0) {
                           break;
                        }

                        output.write(buffer, 0, read);
                     }
                  }
               } catch (Exception e) {
                  Log.e("SafStates", "migrate copy " + name, e);
               }
            }
         }
      }
   }

   public static int getCenterDistanceInDirection(int direction, Rect source, Rect rect) {
      // Up and down compare horizontal centers, while left and right compare vertical centers. For
      // example, centers at x=10 and x=40 give 30.
      if (direction != 17) {
         int sourceCenter;
         int rectCenter;
         if (direction == 33) {
            sourceCenter = source.left + source.width() / 2;
            rectCenter = rect.left + rect.width() / 2;
            return Math.abs(sourceCenter - rectCenter);
         }

         if (direction != 66) {
            if (direction != 130) {
               MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
               return 0;
            }

            sourceCenter = source.left + source.width() / 2;
            rectCenter = rect.left + rect.width() / 2;
            return Math.abs(sourceCenter - rectCenter);
         }
      }

      int sourceCenter = source.top + source.height() / 2;
      int rectCenter = rect.top + rect.height() / 2;
      return Math.abs(sourceCenter - rectCenter);
   }

   /**
    * Null gives the item alone, one non-list value becomes a two-element list, and an existing
    * ArrayList is grown in place. An ArrayList passed as the first item is therefore treated as
    * the list itself.
    */
   public static final Object appendToList(Object current, Object item) {
      if (current == null) {
         return item;
      } else if (current instanceof ArrayList) {
         ((ArrayList) current).add(item);
         return current;
      } else {
         ArrayList list = new ArrayList<>(4);
         list.add(current);
         list.add(item);
         return list;
      }
   }

   /**
    * From API 26 the call goes through ReceiverCompat. Older versions register without a broadcast
    * permission.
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

   public static void requestPermissionsSkippingNotifications(Activity activity, String[] permissions, int requestCode) {
      HashSet skipped = new HashSet<>();
      int index = 0;

      for (int i = 0; i < permissions.length; i++) {
         // A null or empty entry rejects the whole request.
         if (TextUtils.isEmpty(permissions[i])) {
            StringBuilder builder = new StringBuilder("Permission request for permissions ");
            MultiFunctionAdapter.throwIllegalArgumentMessage(
                  TextJoin.appendAll(Arrays.toString(permissions), " must not contain null or empty values", builder));
            return;
         }

         // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so it is left out of the
         // request.
         if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
            skipped.add(i);
         }
      }

      int skippedCount = skipped.size();
      String[] filtered = skippedCount > 0 ? new String[permissions.length - skippedCount] : permissions;
      if (skippedCount > 0) {
         // If every entry was skipped, no request is made at all.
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

      if (activity instanceof androidx.fragment.app.FragmentActivity) {
         ((androidx.fragment.app.FragmentActivity) activity).validateRequestPermissionsRequestCode(requestCode);
      }

      activity.requestPermissions(permissions, requestCode);
   }

   /**
    * A "gravatar:" or "dicebear:" prefix becomes a full URL, any other value is returned as given,
    * and null or empty gives null. The Gravatar URL built here has no 404 parameter.
    */
   public static String resolveAvatarUrl(String avatar) {
      String url;
      if (avatar != null && !avatar.isEmpty()) {
         if (avatar.startsWith("gravatar:")) {
            url = avatar.substring(9);
            url = "https://www.gravatar.com/avatar/" + url;
         } else {
            url = avatar;
            if (avatar.startsWith("dicebear:")) {
               url = avatar.substring(9);
               url = "https://api.dicebear.com/7.x/pixel-art/png?seed=" + url;
            }
         }
      } else {
         url = null;
      }

      return url;
   }

   /**
    * A SafeListWrapper is unwrapped to its delegate rather than wrapped again.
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

   public static void setBackgroundElevation(ViewGroup group, float elevation) {
      Drawable background = group.getBackground();
      if (background instanceof ElevationDrawable) {
         ((ElevationDrawable) background).setElevation(elevation);
      }

   }

   public static void updateDrawableElevation(View view, ElevationDrawable drawable) {
      ShadowConfig shadow = drawable.state.shadow;
      if (shadow != null && shadow.enabled) {
         ViewParent parent = view.getParent();
         float elevation = 0.0F;
         // Every View ancestor's elevation is summed. The drawable is refreshed only when the
         // total changes, to avoid needless redraws.
         for (; parent instanceof View; parent = parent.getParent()) {
            elevation += ((View) parent).getElevation();
         }

         DrawableState state = drawable.state;
         if (state.elevation != elevation) {
            state.elevation = elevation;
            drawable.refresh();
         }
      }

   }

   public static void syncBackgroundElevation(ViewGroup group) {
      Drawable background = group.getBackground();
      if (background instanceof ElevationDrawable) {
         updateDrawableElevation(group, (ElevationDrawable) background);
      }

   }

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
         // Digits accumulate as a negative number so that Long.MIN_VALUE can be parsed without
         // overflow. A positive value is therefore limited to -Long.MAX_VALUE and negated at the
         // end. "-9223372036854775808" parses, but "9223372036854775808" does not.
         long limit = -9223372036854775807L;
         boolean negative;
         // A lone "+" or "-", or any other leading character below '0', is rejected.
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
         // This is a first, looser overflow threshold. Once the result drops below it, it is
         // replaced once by limit / 10, and parsing stops only if the result is also below that.
         // The check on the next branch keeps the replacement from repeating.
         long limitBeforeMultiply = -256204778801521550L;

         while (true) {
            if (index >= length) {
               parsed = negative ? result : -result;
               break;
            }

            int digit = Character.digit((int) value.charAt(index), 10);
            // Any non-digit character, including trailing whitespace, leaves the value unparsed.
            // That leads to the exception below rather than to the default.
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
            // Multiplying then subtracting the digit would pass the limit, so the value does not
            // fit in a long and parsing stops unparsed.
            if (scaled < limit + digitValue) {
               break;
            }

            result = scaled - digitValue;
            index++;
         }
      }

      // An empty or malformed value throws, while an absent or unreadable property returns the
      // default.
      if (parsed == null) {
         String message = ("System property '" + name + "' has unrecognized value '" + value + "'").toString();
         throw new IllegalStateException(message);
      }

      long parsedValue = parsed;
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

   public static int getIntSystemProperty(int defaultValue, int defaultsMask, String name) {
      // The allowed range starts at 1. Its upper bound is Integer.MAX_VALUE when bit 8 of
      // defaultsMask is set, and 2097150 otherwise, so the cast to int never truncates.
      return (int) getLongSystemProperty(defaultValue, 1L, (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : 2097150, name);
   }

   public static IntSpan intRangeOf(int start, int endExclusive) {
      // Subtracting 1 would overflow here, so the range is empty. For example, intRangeOf(2, 5)
      // covers 2..4.
      if (endExclusive <= Integer.MIN_VALUE) {
         return IntSpan.EMPTY;
      }

      return new IntSpan(start, endExclusive - 1, 1);
   }

   public static void probeLocalPorts() {
      AppState appState = ChatApplication.appState;
      // Port probing is skipped on a "4G" network. The two integers passed are 6000 and 6009.
      if (ChatApplication.networkType.equals("4G")) {
         return;
      }

      new UpnpPortMapTask(0).execute(new Integer[]{Integer.valueOf(6000), Integer.valueOf(6009)});
   }

   /**
    * Adding an exception to itself is skipped, since Throwable.addSuppressed rejects
    * self-suppression. Below API 19 the method is invoked reflectively, and if it is absent
    * nothing is recorded.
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
         // Anything thrown while adding is rethrown unchanged, even checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   public static void setSpannedText(TextView view, String text) {
      if (view != null) {
         CharSequence content = EmulatorNative.sanitizeText(text);
         // Text that sanitizes to null is shown as empty, not as "null".
         if (content == null) {
            content = "";
         }

         String tag = EmulatorNative.extractTag(text);
         if (tag != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(tag).append(" ").append(content);
            content = builder;
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers only the tag, not the space or
            // the text after it.
            builder.setSpan(new DensitySpan(view.getResources().getDisplayMetrics().density), 0, tag.length(), 33);
         }

         view.setText(content);
      }
   }

   public static ListenableFutureImpl asListenableFuture(PendingJob job) {
      FutureBridge bridge = new FutureBridge();
      bridge.settable = new SettableResult();
      ListenableFutureImpl future = new ListenableFutureImpl(bridge);
      bridge.future = future;
      bridge.debugName = TextJoin.class;

      // If registering the completion handler throws, the future completes with that exception
      // instead of propagating it.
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

   public static boolean isBeyondNearestInDirection(int direction, Rect source, Rect first, Rect second) {
      boolean firstOverlaps = isOverlappingInDirection(direction, source, first);
      if (!isOverlappingInDirection(direction, source, second) && firstOverlaps) {
         if (direction != 17) {
            if (direction != 33) {
               if (direction != 66) {
                  if (direction != 130) {
                     MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                     return false;
                  }

                  // If the second rectangle is not fully past the source edge in this direction,
                  // the first one is preferred.
                  if (source.bottom > second.top) {
                     return true;
                  }
               } else if (source.right > second.left) {
                  return true;
               }
            } else if (source.top < second.bottom) {
               return true;
            }
         } else if (source.left < second.right) {
            return true;
         }

         // For left and right, a first rectangle that overlaps the beam always wins at this point.
         // For up and down, it wins only if its gap is smaller than the second rectangle's edge
         // distance, counted as at least 1.
         if (direction != 17 && direction != 66) {
            int gap = getRectGapInDirection(direction, source, first);
            int farEdge;
            int nearEdge;
            if (direction != 17) {
               if (direction != 33) {
                  if (direction != 66) {
                     if (direction != 130) {
                        MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                     }

                     farEdge = second.bottom;
                     nearEdge = source.bottom;
                  } else {
                     farEdge = second.right;
                     nearEdge = source.right;
                  }
               } else {
                  farEdge = source.top;
                  nearEdge = second.top;
               }
            } else {
               farEdge = source.left;
               nearEdge = second.left;
            }

            if (gap >= Math.max(1, farEdge - nearEdge)) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   public static boolean isOverlappingInDirection(int direction, Rect source, Rect rect) {
      // Left and right test vertical overlap, and up and down test horizontal overlap. The edges
      // are inclusive, so rectangles that only touch count as overlapping.
      if (direction != 17 && direction != 66) {
         if (direction != 33 && direction != 130) {
            MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            return false;
         }

         return rect.right >= source.left && rect.left <= source.right;
      }

      return rect.bottom >= source.top && rect.top <= source.bottom;
   }

   public static int checkPermissionGranted(Context context, String permission) {
      if (permission != null) {
         // Below API 33, the notification permission is reported from whether notifications are
         // enabled. The result is 0 when granted and -1 when denied, matching PackageManager's
         // constants.
         if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
               return 0;
            }
            return -1;
         }

         return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
      } else {
         NullChecks.fail("permission must be non-null");
         return 0;
      }
   }

   public static AccessibilityUtil createStrategy(int type) {
      AccessibilityUtil strategy;
      // Only type 1 gets the platform strategy, and every other value gets the no-op one.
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

               // The holder exists only after attachSavedStateHandles has run for this owner.
               if (holder == null) {
                  Logger2.error("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
                  return null;
               } else {
                  LinkedHashMap handles = getSavedStateHandlesVM(viewModelHost).handles;
                  HandleEntry entry = (HandleEntry) handles.get(key);
                  // Handles are cached per key in the shared ViewModel, so repeated calls return
                  // the same entry.
                  if (entry == null) {
                     Class[] argTypes = HandleEntry.ARG_TYPES;
                     holder.restoreIfNeeded();
                     Bundle restored = holder.restoredState;
                     // Restored state for this key is consumed, so a second creation with the same
                     // key starts from the default arguments. The holder drops its bundle once it
                     // is empty.
                     Bundle savedState = restored != null ? restored.getBundle(key) : null;
                     Bundle remaining = holder.restoredState;
                     if (remaining != null) {
                        remaining.remove(key);
                     }

                     BaseBundle leftover = holder.restoredState;
                     if (leftover != null && leftover.isEmpty()) {
                        holder.restoredState = null;
                     }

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
    * Storage is resolved without creating the folder, so deleting from a missing folder does
    * nothing. Errors are logged, not thrown.
    */
   public static void deleteState(Context context, String name) {
      try {
         if (resolveStorage(context, false)) {
            if (usingFileStorage) {
               new File(statesDir, name).delete();
               return;
            }

            ContentResolver resolver = context.getContentResolver();
            String documentId = findDocumentId(resolver, name);
            if (documentId != null) {
               DocumentsContract.deleteDocument(resolver,
                     DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
            }
         }
      } catch (Exception e) {
         Log.e("SafStates", "delete " + name, e);
      }

   }

   public static final void attachSavedStateHandles(SavedStateOwner owner) {
      Lifecycle.State state = ((androidx.lifecycle.LifecycleRegistry) owner.getLifecycle()).c;
      // This may be attached only before the owner passes CREATED. The provider is registered
      // once, and later calls find it and do nothing.
      if (state != Lifecycle.State.INITIALIZED && state != Lifecycle.State.CREATED) {
         MultiFunctionAdapter.throwIllegalArgumentMessage("Failed requirement.");
         return;
      }

      if (owner.getSavedStateRegistry().getHandlesProvider() == null) {
         SavedStateHandlesHolder holder = new SavedStateHandlesHolder(owner.getSavedStateRegistry(), (ViewModelHost) owner);
         owner.getSavedStateRegistry().registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", holder);
         owner.getLifecycle().addObserver(new SavedStateHandleAttacher(holder));
      }

   }

   /** Finds or creates the "savestates" folder under the configured storage and caches where it is. */
   public static synchronized boolean resolveStorage(Context context, boolean create) {
      Uri uri = new ChallengeController(context, 14).resolveTreeUri();
      if (uri == null) {
         return false;
      }

      if (uri.equals(storageUri) && (usingFileStorage ? statesDir != null : statesDocumentId != null)) {
         return true;
      }

      // Every cached field is cleared before resolving, so any failure below leaves nothing
      // half-set. findDocumentId and deleteState then see no usable folder.
      String statesId = null;
      storageUri = null;
      usingFileStorage = false;
      statesDir = null;
      treeUri = null;
      statesDocumentId = null;
      Uri folderUri = SafFolderUtils.resolveBaseFolder(context, uri);
      if (folderUri == null) {
         return false;
      }

      // A tree that resolves to a plain file path uses java.io directly, and only statesDir is
      // meaningful. Otherwise treeUri and statesDocumentId hold the folder.
      if ("file".equals(folderUri.getScheme())) {
         File dir = new File(folderUri.getPath(), "savestates");
         if (!dir.exists()) {
            if (!create) {
               return false;
            }

            if (!dir.mkdirs()) {
               return false;
            }
         }

         usingFileStorage = true;
         statesDir = dir;
         storageUri = uri;
         return true;
      }

      ContentResolver resolver = context.getContentResolver();
      String rootId;
      // A document URI carries its own id, while a bare tree URI uses the tree's root document id.
      if (DocumentsContract.isDocumentUri(context, folderUri)) {
         rootId = DocumentsContract.getDocumentId(folderUri);
      } else {
         rootId = DocumentsContract.getTreeDocumentId(folderUri);
      }

      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, rootId);
      try (Cursor cursor = resolver.query(childrenUri, new String[]{"document_id", "_display_name", "mime_type"}, null,
            null, null)) {
         while (cursor != null && cursor.moveToNext()) {
            // The indexes 0, 1 and 2 follow the projection order above. Only a directory named
            // "savestates" matches, so a file with that name is ignored.
            if ("savestates".equals(cursor.getString(1))
                  && "vnd.android.document/directory".equals(cursor.getString(2))) {
               statesId = cursor.getString(0);
               break;
            }
         }
      } catch (Exception e) {
         Log.e("SafStates", "resolve states dir", e);
         return false;
      }

      if (statesId == null) {
         // When create is false, a missing folder is reported as unavailable and nothing is
         // created.
         if (!create) {
            return false;
         }

         try {
            Uri created = DocumentsContract.createDocument(resolver,
                  DocumentsContract.buildDocumentUriUsingTree(folderUri, rootId), "vnd.android.document/directory",
                  "savestates");
            if (created == null) {
               return false;
            }

            statesId = DocumentsContract.getDocumentId(created);
         } catch (Exception e) {
            Log.e("SafStates", "create states dir", e);
            return false;
         }
      }

      usingFileStorage = false;
      treeUri = folderUri;
      statesDocumentId = statesId;
      storageUri = uri;
      return true;
   }

   /** Returns the document id of the named file in the states folder, or null if it is not there. */
   public static String findDocumentId(ContentResolver resolver, String name) {
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, statesDocumentId);
      try (Cursor cursor = resolver.query(childrenUri, new String[]{"document_id", "_display_name"}, null, null, null)) {
         while (cursor != null && cursor.moveToNext()) {
            if (name.equals(cursor.getString(1))) {
               return cursor.getString(0);
            }
         }
      } catch (Exception e) {
         // a failed lookup counts as not found
      }

      return null;
   }

   /**
    * These callbacks do nothing by default, and subclasses override the ones they need.
    */
   public void onStateChanged(int value) {
   }

   public void onRequest(CallAttributes attributes, CallHeaders headers) {
   }

   public void onResponse(CallHeaders headers) {
   }

   public void onInit() {
   }

   public void onStop() {
   }

   public void onLevel(int value) {
   }

   public void onProgress(int value, long first, long second) {
   }

   public void onFrameDelay(long value) {
   }

   public void onTimeout(long value) {
   }

   public void onDelay(long value) {
   }

   public void onByteCount(long value) {
   }

   public void onEvent(EmptyMarker marker) {
   }

   public abstract boolean isSameItem(Object first, Object second);

   public abstract boolean isSameContent(Object first, Object second);

   public void onSize(int value, long size) {
   }

   public void onCleared() {
   }

   public static final ViewModelImpl getSavedStateHandlesVM(ViewModelHost owner) {
      ArrayList list = new ArrayList<>();
      TypeRef typeRef = new ClassTypeRef(ViewModelImpl.class);
      list.add(new ClassHolder(Objects.requireNonNull(typeRef.javaClass())));
      ClassHolder[] initializers = (ClassHolder[]) list.toArray(new ClassHolder[0]);
      MultiTypeHolder factory = new MultiTypeHolder((ClassHolder[]) Arrays.copyOf(initializers, initializers.length), 22);
      // The fixed key makes every caller share one ViewModel per store.
      return (ViewModelImpl) new ModelProvider(owner.getViewModelStore(), factory,
            owner instanceof ViewModelExtrasOwner ? ((ViewModelExtrasOwner) owner).getDefaultViewModelCreationExtras() : CreationExtrasDefaults.EMPTY)
            .get(ViewModelImpl.class, "androidx.lifecycle.internal.SavedStateHandlesVM");
   }

   /**
    * This is true when the rectangle extends past the source in the given direction, so its far
    * edge lies beyond the source's far edge.
    */
   public static boolean isFullyBeyondInDirection(int direction, Rect source, Rect rect) {
      if (direction != 17) {
         if (direction != 33) {
            if (direction != 66) {
               if (direction != 130) {
                  MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                  return false;
               }

               int top = source.top;
               int rectTop = rect.top;
               if ((top < rectTop || source.bottom <= rectTop) && source.bottom < rect.bottom) {
                  return true;
               }
            } else {
               int left = source.left;
               int rectLeft = rect.left;
               if ((left < rectLeft || source.right <= rectLeft) && source.right < rect.right) {
                  return true;
               }
            }
         } else {
            int bottom = source.bottom;
            int rectBottom = rect.bottom;
            if ((bottom > rectBottom || source.top >= rectBottom) && source.top > rect.top) {
               return true;
            }
         }
      } else {
         int right = source.right;
         int rectRight = rect.right;
         if ((right > rectRight || source.left >= rectRight) && source.left > rect.left) {
            return true;
         }
      }

      return false;
   }

   public static boolean isFeatureSupported(String name) {
      FeatureSet features = FeatureRegistry.features;
      Collection collection = Collections.unmodifiableSet(Feature.FEATURES);
      HashSet matching = new HashSet<>();

      for (Feature feature : (Collection<Feature>) collection) {
         if (feature.name.equals(name)) {
            matching.add(feature);
         }
      }

      // An unknown name is reported as an argument error. A known name is supported if any
      // matching feature is available or enabled.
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
               // A cached entry is valid only for the same configuration and theme, where a null
               // theme is stored as hash 0. A stale entry is removed, and the list is inflated
               // again.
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
      // One TypedValue is reused per thread to avoid allocating on every lookup.
      TypedValue value = (TypedValue) tempValue.get();
      if (value == null) {
         value = new TypedValue();
         tempValue.set(value);
      }

      resources.getValue(id, value, true);
      int type = value.type;
      // Types 28..31 are TypedValue's color integer types. Plain colors skip inflation, go to the
      // framework and are not cached here.
      if (type < 28 || type > 31) {
         XmlResourceParser parser = resources.getXml(id);

         try {
            result = ColorStateListInflater.inflate(resources, parser, theme);
         } catch (Exception e) {
            // If inflation fails, the framework's own loader is used instead.
            Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
         }
      }

      if (result != null) {
         ColorStateListCache.addColorStateListToCache(key, id, result, theme);
      } else {
         result = resources.getColorStateList(id, theme);
      }

      return result;
   }

   /** Rethrows any throwable without declaring it. */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
