/*
 * Runs one of four actions on a SafBrowserActivity, chosen by the constructor's action code.
 * Action 1 restores emulator preferences from a gzip-compressed JSON backup named ggpo.prefs in a
 * Storage Access Framework folder, then reruns the preference migrator. The other actions scroll
 * the breadcrumb bar to its end, focus the first list row, or fade the hint view. Every throwable,
 * checked or not, leaves run() unchanged through rethrowUnchecked.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import androidx.documentfile.provider.DocumentFile;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.utility.EmuPreferences;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SafBrowserRunnable implements Runnable {
	public final int action;
  public final SafBrowserActivity activity;
	public SafBrowserRunnable(SafBrowserActivity activity, int action) {
		this.action = action;
    this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			int action = this.action;
			SafBrowserActivity safBrowserActivity = this.activity;
			switch (action) {
				case 0:{
						// Scrolls to the far right, so the end of the breadcrumb row is shown.
						safBrowserActivity.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT);
						return;
					}
				case 1:{
						int depth = SafBrowserActivity.STARTING_DEPTH;

							HashMap cache = SafFolderUtils.fileNameCache;

					        EmuPreferences emuPreferences;
					        try
					        {
					            //–––––––––– Open and parse the backup –––––––––––

					            Uri dir = new ChallengeController(safBrowserActivity, 14).getFolderUri();
					            emuPreferences = new EmuPreferences(safBrowserActivity);
					            // A folder that can't be resolved, or one without ggpo.prefs, is
					            // logged and the action returns before any preference is touched
					            // or migrated.
					            DocumentFile docRoot = SafFolderUtils.getDocumentFile(safBrowserActivity, dir);
					            if (docRoot == null)
					            {
					                Log.e("PreferencesHelper", "Cannot access directory");
					                return;
					            }

					            DocumentFile child = docRoot.findFile("ggpo.prefs");
					            if (child == null)
					            {
					                Log.e("PreferencesHelper", "File not found");
					                return;
					            }

					            Uri docUri = child.getUri();
						          // Try-with-resources closes the streams in reverse order, even
						          // when decompression or parsing throws.
						          try (InputStream fis = safBrowserActivity.getContentResolver().openInputStream(docUri);
						               BufferedInputStream bis = new BufferedInputStream(fis);
						               GZIPInputStream gis = new GZIPInputStream(bis);
						               InputStreamReader isr = new InputStreamReader(gis, StandardCharsets.UTF_8);
						               BufferedReader br = new BufferedReader(isr))
						          {
						              StringBuilder sb = new StringBuilder();
						              String line;
						              // Lines are joined with no separator; JSON forbids raw
						              // newlines inside strings, so the parse is unaffected.
						              while ((line = br.readLine()) != null) {
						                  sb.append(line);
						              }
						              JSONObject obj = new JSONObject(sb.toString());

						              // A missing version stamp counts as version 0; backups
						              // below version 1 skip per-button layout entries.
						              int backup_version = obj.has("__prefs_version")
						                  ? obj.getJSONObject("__prefs_version").optInt("value", 0) : 0;
						              boolean skip_layout_entries = backup_version < 1;
						              if (skip_layout_entries)
						              {
						                  Log.w("PreferencesHelper", "Backup version "
						                      + backup_version + " < 1; skipping per-button layout entries");
						              }

						              // clear() discards every existing preference, but nothing is
						              // committed until apply(), so an exception anywhere in the
						              // loop leaves the stored preferences untouched.
						              SharedPreferences.Editor editor = emuPreferences.getSharedPreferences().edit();
						              editor.clear();

						              // Each top-level key except the version stamp maps to an
						              // object {"type": ..., "value": ...}, and the type string
						              // picks which typed editor put is used.
						              for (Iterator<String> it = obj.keys(); it.hasNext(); )
						              {
						                  String key = it.next();
						                  if ("__prefs_version".equals(key)) continue; // wrapper-only

						                  JSONObject item = obj.getJSONObject(key);
						                  // getString throws when the type is missing, which
						                  // aborts the whole restore into the catch below.
						                  String type  = item.getString("type");

						                  // A type that isn't listed here is skipped without a
						                  // log, so that key ends up absent after clear().
						                  switch (type)
						                  {
						                      case "Boolean":
						                          editor.putBoolean(key, item.getBoolean("value"));
						                          break;
						                      case "Integer":
						                          editor.putInt(key, item.getInt("value"));
						                          break;
						                      case "Float":
						                          // The value is read as a double and narrowed: 1.5
						                          // round-trips exactly, while 0.1 becomes the nearest
						                          // float.
						                          float floatValue = (float) item.getDouble("value");
						                          editor.putFloat(key, floatValue);
						                          break;
						                      case "Long":
						                          long longValue = item.getLong("value");
						                          editor.putLong(key, longValue);
						                          break;
						                      case "String":
						                          Object obj2 = item.opt("value");
						                          // Per-button layout strings ("x=..:y=..:s=..:a=..")
						                          // are dropped when the backup is below version 1.
						                          if (skip_layout_entries && obj2 instanceof String s
						                              && s.startsWith("x=") && s.contains(":y=")
						                              && s.contains(":s=") && s.contains(":a="))
						                          {
						                              // Leave the key unset.
						                          }
						                          else
						                          {
						                              // This branch writes every String value, except
						                              // layout entries from a backup below version 1.
						                              String stringValue = item.getString("value");
						                              editor.putString(key, stringValue);
						                          }
						                          break;
						                      case "HashSet":
						                          // Array elements are read with getString, and
						                          // duplicates collapse into one set entry.
						                          HashSet<String> set = new HashSet<>();
						                          JSONArray arr = item.getJSONArray("value");
						                          for (int i = 0; i < arr.length(); i++)
						                          {
						                              set.add(arr.getString(i));
						                          }
						                          editor.putStringSet(key, set);
						                          break;
						                  }
						              }
						              // apply() commits the clear and all the puts together, and
						              // writes them to disk asynchronously.
						              editor.apply();
						          }
					        }
					        catch (Exception e)
					        {
					            // Any failure in locating, decompressing, parsing or writing
					            // returns here, so migrate() never runs on a half-read backup.
					            e.printStackTrace();
					            Log.e("PreferencesHelper", "Error in restorePrefs", e);
					            return;
					        }

					        // Re-run the schema migrator on current state
					        try { emuPreferences.migrate(); }
					        catch (Exception e)
					        {
					            // A migration failure is only logged, because the restored values
					            // were already applied.
					            e.printStackTrace();
					            Log.e("PreferencesHelper", "Error in restorePrefs", e);
					        }
					        return;
					}
				case 2:{
						// findViewHolderForAdapterPosition returns null when row 0 isn't laid out,
						// for example in an empty list, and then focus is skipped.
						RecyclerView.ViewHolder holder = safBrowserActivity.fileList.findViewHolderForAdapterPosition(0);
						if (holder != null) holder.itemView.requestFocus();
						return;
					}
				default:{
						safBrowserActivity.hintView.animate().alpha(0.40f).setDuration(220).start();
						return;
					}
			}
		} catch (Throwable th) {
			// rethrowUnchecked throws by itself and never returns; the throw keyword here only
			// gives the compiler a statement that ends the block.
			throw rethrowUnchecked(th);
		}
	}
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
		// The cast to T is erased at runtime, so a checked exception passes through run(), which
		// declares none, without being wrapped.
		throw (T) th;
	}
}
