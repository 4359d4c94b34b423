/*
 * Handles the background editor's button clicks, choosing the action from the actionId fixed at
 * construction: 0 opens the image-only photo picker, 1 renders and saves the current crop, 2
 * returns to the main screen, and any other value asks before clearing backgrounds. Saving first
 * decodes just the visible part of the picked image from its content URI at reduced resolution. If
 * that is not possible, it draws from the preview's in-memory bitmap instead. Either way it writes
 * a display-sized PNG, sets the OK result with the orientation and leaves the editor.
 */
package unnamed;

import android.app.AlertDialog;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quaterel.app.activities.BackgroundEditorActivity;
import com.quaterel.app.utils.background.PinchPanImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BackgroundSaveListener implements View.OnClickListener {
    public final BackgroundEditorActivity activity;
    public final int actionId;

    public BackgroundSaveListener(final BackgroundEditorActivity activity, final int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        int actionId = this.actionId;
        final BackgroundEditorActivity activity = this.activity;
        switch (actionId) {
            case 0:
                // This branch only starts the picker and returns; the chosen image arrives later
                // through the callback registered with this launcher.
                final ActivityResultLauncher pickImageCallback = activity.pickImageLauncher;
                pickImageCallback.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                return;
            case 1:
                int defaultValue = BackgroundEditorActivity.DEFAULT_VALUE;
                // Both save paths draw into a bitmap of exactly this width and height, so the
                // file's dimensions follow the current display metrics.
                final int screenW = activity.getResources().getDisplayMetrics().widthPixels;
                final int screenH = activity.getResources().getDisplayMetrics().heightPixels;
                Bitmap toSave = null;
                // Decode the visible region from the source image, downsampled, then scale it to the screen size
                if (activity.pickedImageUri != null) {
                    // The rectangle is in the preview bitmap's pixels, the same rect the fallback
                    // below uses as its source; null skips the full-resolution path.
                    final Rect viewRect = activity.imagePreview.getVisibleSourceRect();
                    if (viewRect != null) {
                        // The preview rect is multiplied by this factor to reach source pixels,
                        // and max with 1 keeps zero or negative values from collapsing it; e.g.
                        // factor 2 turns (10,20,110,220) into (20,40,220,440).
                        final int scaleFactor = Math.max(1, activity.defaultOrientation);
                        final Rect full = new Rect(viewRect.left * scaleFactor, viewRect.top * scaleFactor, viewRect.right * scaleFactor, viewRect.bottom * scaleFactor);
                        try (final InputStream in = activity.getContentResolver().openInputStream(activity.pickedImageUri)) {
                            if (in != null) {
                                final BitmapRegionDecoder decoder;
                                // API 31 and above use the overload without the shareable flag;
                                // older levels need the boolean variant.
                                if (Build.VERSION.SDK_INT >= 31) {
                                    decoder = BitmapRegionDecoder.newInstance(in);
                                } else {
                                    decoder = BitmapRegionDecoder.newInstance(in, false);
                                }

                                // Clamped to the decoded image, since scaling can push the rect
                                // past its edges; if the result is empty, the else branch only
                                // releases the decoder.
                                full.left = Math.max(0, full.left);
                                full.top  = Math.max(0, full.top);
                                full.right  = Math.min(decoder.getWidth(),  full.right);
                                full.bottom = Math.min(decoder.getHeight(), full.bottom);
                                if (full.width() > 0 && full.height() > 0) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                    int sample = 1;
                                    while (Math.max(full.width(), full.height()) / (sample * 2) >= Math.max(screenW, screenH)) sample *= 2;
                                    options.inSampleSize = sample;
                                    final Bitmap region = decoder.decodeRegion(full, options);
                                    // The decoder is released as soon as the region is out, before
                                    // any scaling work.
                                    decoder.recycle();
                                    if (region != null) {
                                        // An exact size match is saved as is; otherwise the region
                                        // is stretched to the screen rect without keeping its
                                        // aspect ratio and the intermediate bitmap is recycled.
                                        if (region.getWidth() == screenW && region.getHeight() == screenH) {
                                            toSave = region;
                                        } else {
                                            final Rect src = new Rect(0, 0, region.getWidth(), region.getHeight());
                                            toSave = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
                                            new Canvas(toSave).drawBitmap(region, src, new Rect(0, 0, screenW, screenH), new Paint(7));
                                            region.recycle();
                                        }
                                    }
                                } else {
                                    decoder.recycle();
                                }
                            }
                        } catch (final IOException ioException) {
                            // A read or decode failure falls through to the preview-bitmap path
                            // below.
                            toSave = null;
                        }
                    }
                }
                // Fallback for no picked URI or a failed or empty decode: crops the preview's
                // drawable at whatever resolution the preview holds.
                if (toSave == null) {
                    final PinchPanImageView preview = activity.imagePreview;
                    final Rect viewRect2 = preview.getVisibleSourceRect();
                    if (viewRect2 != null) {
                        // The preview's drawable must be a BitmapDrawable for this cast to
                        // succeed.
                        final Bitmap src2 = ((BitmapDrawable) preview.getDrawable()).getBitmap();
                        toSave = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
                        new Canvas(toSave).drawBitmap(src2, viewRect2, new Rect(0, 0, screenW, screenH), new Paint(7));
                    }
                }
                if (toSave == null) {
                    Toast.makeText(activity, "Nothing to save", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Without a game target a null id is passed, the case the toast below
                        // reports as saved as default.
                        String gameId = activity.hasGameTarget ? activity.gameId : null;
                        final File file = CoroutineUtils.getSelectedBackgroundFile(activity, activity.orientation, gameId);
                        try (final FileOutputStream fos = new FileOutputStream(file)) {
                            // PNG is lossless, so the quality argument does not change the output.
                            toSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }
                        // -1 is the OK result code; the extra carries the orientation the file was
                        // saved under.
                        activity.setResult(-1, new Intent().putExtra("orientation", activity.orientation));
                        Toast.makeText(activity, activity.hasGameTarget ? "Saved for " + activity.gameId : "Saved as default", Toast.LENGTH_SHORT).show();
                        activity.returnToMain();
                    } catch (final IOException ioException) {
                        // Only failures opening or writing the file land here; the editor stays
                        // open.
                        Toast.makeText(activity, "Save failed: " + ioException.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            case 2:
                activity.returnToMain();
                return;
            default:
                // Every actionId above 2 arrives here; Cancel only dismisses, while Clear hands
                // off to EditorDialogListener with argument 0.
                final AlertDialog.Builder d = new AlertDialog.Builder(activity);
                d.setMessage("Clear every background \u2014 default and per-game, both orientations?");
                d.setNegativeButton(android.R.string.cancel, null);
                final EditorDialogListener clearListener = new EditorDialogListener(activity, 0);
                d.setPositiveButton("Clear", clearListener);
                d.create().show();
                return;
        }
    }
}
