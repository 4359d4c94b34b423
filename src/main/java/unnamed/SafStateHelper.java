/*
 * Groups static helpers with an abstract base of no-op callback hooks. Savestate storage works
 * through shared static fields: resolveStorage finds or creates a "savestates" folder, either as a
 * plain directory or as a document in a granted document tree, and caches it. migrateStateFiles
 * and deleteState call resolveStorage themselves, while listStateNames and findDocumentId read the
 * cached fields and so need a successful resolveStorage call first. Avatar helpers turn prefixed
 * avatar strings into Glide or Picasso image requests, and the Rect helpers measure and compare
 * rectangles along a focus direction given as a View FOCUS_ constant.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Static helpers, including storage of savestate files through the Storage Access Framework. */
public abstract class SafStateHelper {
   /**
    * The folder URI the cache was built for; resolveStorage treats a matching URI, plus a set
    * location field, as a cache hit.
    */
   public static Uri storageUri;
   /**
    * Selects which cached location is valid: statesDir when true, treeUri with statesDocumentId
    * when false.
    */
   public static boolean usingFileStorage;
   public static File statesDir;
   public static Uri treeUri;
   /**
    * Document id of the "savestates" folder inside treeUri, used as the parent for child queries
    * and new documents.
    */
   public static String statesDocumentId;

   /**
    * True only for baseName, a dot and exactly three digits, so the length must be the base length
    * plus 4. For base "game", "game.001" passes, while "game.0012" and "game.01a" fail.
    */
   public static boolean isNumberedVariantOf(String name, String baseName) {
      if (name != null && name.startsWith(baseName + ".")) {
         return name.length() != baseName.length() + 4 ? false : name.matches(".*\\.\\d{3}$");
      } else {
         return false;
      }
   }

   /**
    * An empty or null avatar shows the launcher icon at once. Other values start an asynchronous
    * Glide load into the view, cropped to a circle when asked.
    */
   public static void loadAvatarGlide(Context context, String avatar, ImageView view, boolean circle) {
      if (view == null) {
         return;
      }
      if (avatar != null && !avatar.isEmpty()) {
         // The 9 characters stripped are the "gravatar:" prefix, leaving the hash that seeds both
         // the gravatar request and the pixel-art fallback.
         if (avatar.startsWith("gravatar:")) {
            String hash = avatar.substring(9);
            // The d=404 parameter makes gravatar answer with an error when no image exists, so the
            // error request below is what shows instead.
            String gravatarUrl = Strings.concat("https://www.gravatar.com/avatar/", hash, "?d=404");
            String fallbackUrl = "https://api.dicebear.com/7.x/pixel-art/png?seed=".concat(hash);
            RequestBuilder fallback = (RequestBuilder) Glide.with(context).load(fallbackUrl).placeholder(DrawableIds.ic_launcher);
            if (circle) {
               // The fallback is its own request, so the circle crop must be applied to it
               // separately from the main request.
               fallback = (RequestBuilder) fallback.circleCrop();
            }

            RequestBuilder request = Glide.with(context).load(gravatarUrl).error(fallback);
            if (circle) {
               request = (RequestBuilder) request.circleCrop();
            }

            request.into(view);
         } else {
            // resolveAvatarUrl also expands a "dicebear:" prefix; any other string is loaded as
            // given.
            RequestBuilder request = (RequestBuilder) Glide.with(context).load(resolveAvatarUrl(avatar)).placeholder(DrawableIds.ic_launcher);
            if (circle) {
               request = (RequestBuilder) request.circleCrop();
            }

            request.into(view);
         }
      } else {
         view.setImageResource(DrawableIds.ic_launcher);
      }
   }

   /**
    * Picasso version of loadAvatarGlide, using the caller's placeholder and transform instead of a
    * fixed icon and circle flag.
    */
   public static void loadAvatarPicasso(String avatar, ImageView target, CircleTransform transform, int placeholderId) {
      if (target == null) {
         return;
      }
      if (avatar != null && !avatar.isEmpty()) {
         if (avatar.startsWith("gravatar:")) {
            String hash = avatar.substring(9);
            String gravatarUrl = Strings.concat("https://www.gravatar.com/avatar/", hash, "?d=404");
            String fallbackUrl = "https://api.dicebear.com/7.x/pixel-art/png?seed=".concat(hash);
            RequestCreator creator = Picasso.get().load(gravatarUrl).placeholder(placeholderId).transform(transform);
            // Picasso has no error-request chaining, so the callback is given the fallback
            // address, placeholder, transform and target before the load starts.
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

   /**
    * Returns the empty space from source to rect along the direction, clamped to 0 when they touch
    * or overlap. With 17 (left), source.left 100 and rect.right 60 give 40. Any other direction
    * value goes to the error helper, and 0 is returned if that call returns.
    */
   public static int getRectGapInDirection(int direction, Rect source, Rect rect) {
      int gap;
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

   /**
    * Copies old savestate files from the legacy states path into the resolved storage, creating
    * the states folder if needed.
    */
   public static void migrateStateFiles(Main main) {
      String statesPath = ChallengeController.statesPath;
      if (statesPath != null) {
         File[] files = new File(statesPath).listFiles();
         // resolveStorage runs only when there is something to copy, so an empty legacy folder
         // never creates a states folder.
         if (files != null && files.length != 0 && resolveStorage(main, true)) {
            ContentResolver resolver = main.getContentResolver();

            for (File file : files) {
               String name = file.getName();

               try {
                  // Only names ending in a three-digit slot, a slot followed by ".bmp", or ".auto"
                  // are copied. Other files are skipped.
                  if (!name.matches(".*\\.\\d{3}$") && !name.matches(".*\\.\\d{3}\\.bmp$") && !name.matches(".*\\.auto$")) {
                     continue;
                  }

                  Uri target;
                  if (usingFileStorage) {
                     File targetFile = new File(statesDir, name);
                     // An existing copy is left untouched, so running the migration again never
                     // overwrites newer states.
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

                  // Both targets go through the ContentResolver, since it can open the file URIs
                  // from Uri.fromFile as well as document URIs.
                  try (InputStream input = new FileInputStream(file);
                       OutputStream output = resolver.openOutputStream(target)) {
                     if (output == null) {
                        continue;
                     }

                     byte[] buffer = new byte[16384];
                     while (true) {
                        int read = input.read(buffer);
                        // read returns -1 at end of stream, which ends the copy loop.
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

   /**
    * Measures how far the centers are apart across the direction of travel. For up and down it
    * compares horizontal centers, and for left and right the vertical centers below.
    */
   public static int getCenterDistanceInDirection(int direction, Rect source, Rect rect) {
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

      // Reached for 17 (left) and 66 (right), both of which skip the blocks above.
      int sourceCenter = source.top + source.height() / 2;
      int rectCenter = rect.top + rect.height() / 2;
      return Math.abs(sourceCenter - rectCenter);
   }

   /**
    * Keeps one item bare and switches to a list only when a second arrives. null plus A gives A,
    * and A plus B gives a new list [A, B]. An existing ArrayList is changed in place and returned,
    * so an item that is itself an ArrayList becomes the list.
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
    * Returns null for null or empty input. "gravatar:" and "dicebear:" prefixes are replaced by
    * the matching service address plus the rest of the string, and anything else comes back
    * unchanged. Unlike the load methods, the gravatar form here has no d=404 parameter.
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
    * Starts a game: the ROM, its BIOS and parent are looked for in the picked folder (with cloud
    * downloads offered for what is missing), then the emulator opens with the command and patch.
    */
   public static void launchGame(Context context, RomInfo rom, String command, String patch) {
      // The settings object supplies the picked folder URI that the ROM check searches.
      ChallengeController settings = new ChallengeController(context, 14);
      AppUtils.checkAndDownloadRom(context, rom, new EmuPreferences(context), settings.getFolderUri(),
            new SocialManager(command, rom, patch, context));
   }

   public static void probeLocalPorts() {
      // Skips the port task when the application value is "4G".
      if (ChatApplication.defaultValue.equals("4G")) {
         return;
      }

      // Passes the two values 6000 and 6009 to a new task and starts it.
      new UpnpPortMapTask(0).execute(new Integer[]{Integer.valueOf(6000), Integer.valueOf(6009)});
   }

   /**
    * Shows text with any tag moved to the front and styled for screen density; a null view does
    * nothing.
    */
   public static void setSpannedText(TextView view, String text) {
      if (view != null) {
         CharSequence content = TextSanitizer.withoutTag(text);
         if (content == null) {
            // Text with nothing left after tag removal shows as empty, not null.
            content = "";
         }

         String tag = TextSanitizer.extractTag(text);
         if (tag != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder(tag).append(" ").append(content);
            content = builder;
            // The span covers only the tag characters. A three-character tag followed by "hi"
            // becomes the tag, a space and "hi", with the span over 0 to 3.
            builder.setSpan(new DensitySpan(view.getResources().getDisplayMetrics().density), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }

         view.setText(content);
      }
   }

   /**
    * Decides whether first is a better focus candidate than second. first must overlap source's
    * beam while second must not. Then first wins if second is not fully past source, or if the
    * direction is horizontal.
    */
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

         // For up and down, first still wins only if its gap is under the distance to second's far
         // edge, with at least 1. For up with source.top 100, first.bottom 80 and second.top 90,
         // the gap of 20 is not under 10, so the result is false.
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

   /**
    * Overlap here means sharing some range across the direction of travel: vertical ranges for
    * left and right, horizontal ranges for up and down. Touching edges count because the
    * comparisons are inclusive.
    */
   public static boolean isOverlappingInDirection(int direction, Rect source, Rect rect) {
      if (direction != 17 && direction != 66) {
         if (direction != 33 && direction != 130) {
            MultiFunctionAdapter.throwIllegalArgumentMessage("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            return false;
         }

         return rect.right >= source.left && rect.left <= source.right;
      }

      return rect.bottom >= source.top && rect.top <= source.bottom;
   }

   /**
    * Passes false, so deleting never creates the states folder. A missing file or folder is a
    * silent no-op, and the result of File.delete is ignored.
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

   /** Finds or creates the "savestates" folder under the configured storage and caches where it is. */
   public static synchronized boolean resolveStorage(Context context, boolean create) {
      // The configured folder must be set. Without it nothing is cached and false is returned.
      Uri uri = new ChallengeController(context, 14).getFolderUri();
      if (uri == null) {
         return false;
      }

      // A cache hit needs the same URI and the location field for the current mode. Otherwise all
      // fields are cleared first, so a failure below leaves nothing cached.
      if (uri.equals(storageUri) && (usingFileStorage ? statesDir != null : statesDocumentId != null)) {
         return true;
      }

      String statesId = null;
      storageUri = null;
      usingFileStorage = false;
      statesDir = null;
      treeUri = null;
      statesDocumentId = null;
      Uri folderUri = SafFolderUtils.resolveGgpoFolder(context, uri);
      if (folderUri == null) {
         return false;
      }

      // A file-scheme folder uses a plain directory and needs no document queries.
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
      // The folder may arrive as a document URI or as a bare tree URI, and the id is read in the
      // way that matches.
      if (DocumentsContract.isDocumentUri(context, folderUri)) {
         rootId = DocumentsContract.getDocumentId(folderUri);
      } else {
         rootId = DocumentsContract.getTreeDocumentId(folderUri);
      }

      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, rootId);
      // Column indexes 0, 1 and 2 below follow this projection order.
      try (Cursor cursor = resolver.query(childrenUri, new String[]{"document_id", "_display_name", "mime_type"}, null,
            null, null)) {
         while (cursor != null && cursor.moveToNext()) {
            // The name must match and the entry must be a directory, so a file named "savestates"
            // is ignored.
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

      // The cache fields are set only after the folder id is known, so a failed call never leaves
      // a half-filled cache.
      usingFileStorage = false;
      treeUri = folderUri;
      statesDocumentId = statesId;
      storageUri = uri;
      return true;
   }

   /** The names of the files in the states folder. */
   public static ArrayList<String> listStateNames(Context context) {
      ArrayList<String> names = new ArrayList<>();
      if (usingFileStorage) {
         String[] files = statesDir.list();
         if (files != null) java.util.Collections.addAll(names, files);
         return names;
      }
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, statesDocumentId);
      try (Cursor cursor = context.getContentResolver().query(childrenUri, new String[]{"_display_name"}, null, null, null)) {
         while (cursor != null && cursor.moveToNext()) names.add(cursor.getString(0));
      } catch (Exception e) {
         // an unreadable folder lists nothing
      }
      return names;
   }

   /** Returns the document id of the named file in the states folder, or null if it is not there. */
   public static String findDocumentId(ContentResolver resolver, String name) {
      // Scans every child for an exact, case-sensitive name match. The first match wins if names
      // repeat.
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
    * The instance hooks below do nothing by default, so subclasses override only the events they
    * handle.
    */
   public void onStateChanged(int value) {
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

   /**
    * Subclasses must give their own identity test; isSameContent below compares contents.
    */
   public abstract boolean isSameItem(Object first, Object second);

   public abstract boolean isSameContent(Object first, Object second);

   public void onSize(int value, long size) {
   }

   public void onCleared() {
   }

   /**
    * True when rect lies in the direction from source, moved past source's edge. For 17 (left),
    * source's right edge must be right of rect's right edge, or its left edge at or right of it,
    * and source.left must exceed rect.left.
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

   /** Rethrows any throwable without declaring it. */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Type erasure makes the cast to T unchecked, so a checked throwable leaves without a throws
      // clause on callers.
      throw (T) thrown;
   }
}
