/*
 * One callback object serves several unrelated listener interfaces, and the constructor stores a
 * target and a kind. Each callback casts the shared target to the type it expects, so registering
 * an instance for a listener whose target has a different type throws ClassCastException on the
 * first call. Picking an image runs two decodes of the same Uri: one to read the bounds and one to
 * load a subsampled bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.chip.ChipGroup;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quaterel.app.LoginActivity;
import com.quaterel.app.R;
import com.quaterel.app.activities.BackgroundEditorActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Kind 0: the picked background image of BackgroundEditorActivity. Kind 12: LoginActivity's FCM
 * token. The first-to chips of MatchmakingSheet set its filter. A rewarded ad marks its boolean[] target once the reward is earned.
 */
public final class MultiDispatchHandler implements ActivityResultCallback, OnCompleteListener, OnUserEarnedRewardListener,
        ChipGroup.OnCheckedStateChangeListener, HudDragListener {
    public final int kind;
    /**
     * Depending on the listener this instance serves, this is a BackgroundEditorActivity,
     * LoginActivity, MatchmakingSheet or a one-element boolean array.
     */
    public final Object target;

    public MultiDispatchHandler(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        BackgroundEditorActivity backgroundEditorActivity = (BackgroundEditorActivity) this.target;
        Uri uri = (Uri) obj;
        int i10 = BackgroundEditorActivity.DEFAULT_VALUE;
        // A null result leaves the editor untouched and shows no toast.
        if (uri != null) {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass fills only options.outWidth and outHeight, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                InputStream openInputStream = backgroundEditorActivity.getContentResolver().openInputStream(uri);
                if (openInputStream != null) {
                    try {
                        BitmapFactory.decodeStream(openInputStream, null, options);
                    } catch (Throwable th3) {
                        try {
                            openInputStream.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    openInputStream.close();
                    // The limit is twice the larger display side, for example 4800 on a 1080x2400
                    // screen.
                    int max = Math.max(backgroundEditorActivity.getResources().getDisplayMetrics().widthPixels, backgroundEditorActivity.getResources().getDisplayMetrics().heightPixels) * 2;
                    int max2 = Math.max(options.outWidth, options.outHeight);
                    // Double the sample size until the image fits within twice the larger screen side
                    int i11 = 1;
                    // With a 12000-pixel image and a limit of 4800, 12000 and 6000 both exceed it
                    // and 3000 does not, so the sample size ends at 4. If the bounds could not be
                    // read, outWidth and outHeight are -1 and the size stays 1.
                    while (max2 / i11 > max) {
                        i11 *= 2;
                    }
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    // The loop only yields powers of two, which are the values BitmapFactory uses
                    // for subsampling.
                    options2.inSampleSize = i11;
                    options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The chosen sample size is also kept on the activity in defaultOrientation.
                    backgroundEditorActivity.defaultOrientation = i11;
                    // The Uri is opened a second time because the bounds pass consumed and closed
                    // the first stream.
                    InputStream openInputStream2 = backgroundEditorActivity.getContentResolver().openInputStream(uri);
                    Bitmap decodeStream;
                    if (openInputStream2 == null) {
                        decodeStream = null;
                    } else {
                        try {
                            decodeStream = BitmapFactory.decodeStream(openInputStream2, null, options2);
                        } catch (Throwable th2) {
                            try {
                                openInputStream2.close();
                            } catch (Throwable th5) {
                                th2.addSuppressed(th5);
                            }
                            throw th2;
                        }
                    }
                    if (openInputStream2 != null) {
                        openInputStream2.close();
                    }
                    bitmap = decodeStream;
                }
            } catch (IOException unused) {
            }
            // A null bitmap also covers an undecodable file and a null stream from the resolver.
            if (bitmap == null) {
                Toast.makeText(backgroundEditorActivity, "Couldn't read that image", Toast.LENGTH_SHORT).show();
            } else {
                // Only a successful decode replaces the Uri, preview, hint and save button state,
                // so a failed pick keeps any earlier selection.
                backgroundEditorActivity.pickedImageUri = uri;
                backgroundEditorActivity.imagePreview.setBitmap(bitmap);
                backgroundEditorActivity.hintText.setVisibility(View.GONE);
                backgroundEditorActivity.saveButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        LoginActivity loginActivity = (LoginActivity) this.target;
        int i10 = LoginActivity.DEFAULT_FLAG;
        // A failed task or a null result passes an empty string in place of a token, so
        // requestIntegrityToken2 runs on every completion.
        loginActivity.requestIntegrityToken2(task.isSuccessful() && task.getResult() != null ? (String) task.getResult() : "");
    }

    /**
     * The target must be a boolean array with at least one element, and this sets element 0 but
     * never clears it, so the code that made the array can see the reward after this callback
     * returns.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        ((boolean[]) this.target)[0] = true;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> arrayList) {
        MatchmakingSheet chipGroupState = (MatchmakingSheet) this.target;
        // No checked chip means no filter, which is stored as 0.
        if (arrayList.isEmpty()) {
            chipGroupState.chipFilter = 0;
            return;
        }
        // Only the first checked id counts, and each known chip maps to its number, so chip_ft_5
        // gives 5 and any other id falls back to 0.
        int intValue = ((Integer) arrayList.get(0)).intValue();
        if (intValue == R.id.chip_ft_2) {
            chipGroupState.chipFilter = 2;
        } else if (intValue == R.id.chip_ft_5) {
            chipGroupState.chipFilter = 5;
        } else if (intValue == R.id.chip_ft_10) {
            chipGroupState.chipFilter = 10;
        } else if (intValue == R.id.chip_ft_20) {
            chipGroupState.chipFilter = 20;
        } else {
            chipGroupState.chipFilter = 0;
        }
    }
}
