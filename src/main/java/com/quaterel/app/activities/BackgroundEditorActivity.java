/*
 * Lets the user pick an image and preview it as the background for one screen orientation, either
 * the default background or one tied to a game id passed in the intent. onCreate reads the
 * orientation and gameId extras, locks the screen to that orientation, wires the pick, save, close
 * and clear buttons, and shows the target toggle only when a game id is present. refreshPreview
 * loads the background file selected by the current orientation and target and enables saving only
 * when that file decodes. Going back through returnToMain brings an existing Main forward and
 * finishes this screen.
 */
package com.quaterel.app.activities;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaterel.app.utils.background.PinchPanImageView;
import com.quaterel.emulator.activity.Main;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.File;

import unnamed.BackgroundFileFilter;
import unnamed.BackgroundSaveListener;
import unnamed.CoroutineUtils;
import unnamed.MultiDispatchHandler;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.StageLayoutListener;
import unnamed.ToggleCheckedListener;
import unnamed.ViewLayoutHelper;

public class BackgroundEditorActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * 1 means landscape and 0 portrait; the value picks the background file, the locked screen
     * orientation and the title.
     */
    public int orientation = 0;
    public int defaultOrientation = 1;
    /**
     * Registered in onCreate, before the activity starts, as the result API requires; picked media
     * goes to the handler tagged 0.
     */
    public ActivityResultLauncher pickImageLauncher;
    public Uri pickedImageUri;
    public PinchPanImageView imagePreview;
    public TextView hintText;
    public MaterialButton saveButton;
    public ImageButton clearButton;

    /** Game ID if launched from game context, null otherwise. */
    public String gameId;
    /** true = currently editing the game-specific background. */
    public boolean hasGameTarget;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(LayoutIds.activity_background_editor);
        // Configuration orientation 2 is landscape, so without an extra the editor follows the
        // current screen: landscape maps to 1, anything else to 0.
        int defaultOrientation = getResources().getConfiguration().orientation;
        orientation = getIntent().getIntExtra("orientation", defaultOrientation==2 ? 1 : 0);
        gameId = getIntent().getStringExtra("gameId");
        hasGameTarget = gameId != null && !gameId.isEmpty();
        // 6 is sensor landscape and 1 is portrait, so the activity is locked to the orientation
        // being edited.
        setRequestedOrientation(orientation == 1 ? 6 : 1);
        TextView title = findViewById(ViewIds.bg_title);
        title.setText(orientation == 1 ? "Background — landscape" : "Background — portrait");
        imagePreview = findViewById(ViewIds.bg_image);
        hintText     = findViewById(ViewIds.bg_hint);
        saveButton  = findViewById(ViewIds.bg_btn_save);
        clearButton = findViewById(ViewIds.bg_btn_clear);
        MaterialButton btnPick = findViewById(ViewIds.bg_btn_pick);
        ImageButton btnClose   = findViewById(ViewIds.bg_btn_close);
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), new MultiDispatchHandler(this, 0));
        btnPick.setOnClickListener(new BackgroundSaveListener(this, 0));
        saveButton.setOnClickListener(new BackgroundSaveListener(this, 1));
        btnClose.setOnClickListener(new BackgroundSaveListener(this, 2));
        clearButton.setOnClickListener(new BackgroundSaveListener(this, 3));
        MaterialButtonToggleGroup targetToggle = findViewById(ViewIds.bg_target_toggle);
        // The toggle appears only when a game id is present, and its game button is labelled with
        // that id.
        if (gameId != null && !gameId.isEmpty()) {
            MaterialButton btnDefault = findViewById(ViewIds.bg_target_default);
            MaterialButton btnGame    = findViewById(ViewIds.bg_target_game);
            btnGame.setText(gameId);
            targetToggle.setVisibility(View.VISIBLE);
            targetToggle.check(hasGameTarget ? ViewIds.bg_target_game : ViewIds.bg_target_default);
            targetToggle.addOnButtonCheckedListener(new ToggleCheckedListener(this));
        } else {
            targetToggle.setVisibility(View.GONE);
        }
        // Clear is shown only if some file in the app's files directory passes the background
        // filter; listFiles returns null on an I/O error, which also hides it.
        File[] bgFiles = getFilesDir().listFiles(new BackgroundFileFilter(0));
        clearButton.setVisibility(bgFiles != null && bgFiles.length > 0
                ? View.VISIBLE : View.GONE);
        refreshPreview();
        View screenEdit = findViewById(ViewIds.bg_stage_outer);
        View screenPreviewContainer = findViewById(ViewIds.bg_stage);
        // Both stage views are optional in the layout; the layout listener is attached only when
        // both are found.
        if (screenEdit != null && screenPreviewContainer != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The ratio is width over height in pixels, so a 1080 by 2400 screen gives 0.45; the
            // listener receives it together with both stage views.
            float screenAspectRatio = (float) metrics.widthPixels / (float) metrics.heightPixels;
            ViewLayoutHelper.attachLayoutListener(screenEdit,
                    new StageLayoutListener(screenAspectRatio, screenEdit, screenPreviewContainer));
        }
    }


    public final void refreshPreview() {
        // Show the game-specific or the default background
        File target = CoroutineUtils.getSelectedBackgroundFile(this, orientation,
                hasGameTarget ? gameId : null);
        // decodeFile returns null for a missing or unreadable file, so a background that was never
        // saved shows the hint and disables Save.
        Bitmap bmp = BitmapFactory.decodeFile(target.getAbsolutePath());
        if (bmp != null) {
            imagePreview.setBitmap(bmp);
            hintText.setVisibility(View.GONE);
            saveButton.setEnabled( true);
        } else {
            imagePreview.setImageDrawable(null);
            hintText.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
        }
    }


    @Override
    public final void onBackPressed() { returnToMain(); }


    public final void returnToMain() {
        // Main is brought forward only if an instance exists: the running game, reordered to the
        // front rather than started anew. This activity finishes either way.
        if (Main.currentActivity != null) {
            Intent i = new Intent(this, Main.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
        finish();
    }
}
