/*
 * Bottom sheet for challenging another user directly. It needs a peer username argument, loads the
 * peer's favorites from the server, and offers a game picker, a mode picker and a preview image.
 * Which modes are offered depends on whether the chosen game's slug is in the ranked-rooms set
 * read from shared preferences: ranked games get the FT labels and the others get a single Casual
 * entry. onViewCreated binds the views and starts the request, so updateModes and loadPreview
 * depend on it having run first.
 */
package unnamed;

import com.quaterel.app.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quaterel.app.utils.httpUtils.Api;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DirectChallengeBottomSheet extends BottomSheetDialogFragment {

    /**
     * Parallel to MODE_LABELS: the label at index i is shown for the value at index i, and 0 is
     * paired with Unranked.
     */
    public static final int[] FT_MINUTES = {0, 2, 3, 5, 10, 20};

    public static final String[] MODE_LABELS = {"Unranked", "FT2", "FT3", "FT5", "FT10", "FT20"};
    public static final String[] CASUAL_LABELS = {"Casual"};
    /**
     * Single value for the lone Casual label, and also the start value before any game is chosen.
     */
    public static final int[] ZERO_ONLY = {0};

    public String peerUsername;
    public NumberPicker gamePicker;
    public NumberPicker modePicker;
    public ImageView previewImage;

    /**
     * Empty until preferences supply a set, so without stored data every game is treated as
     * casual.
     */
    public Set rankedRooms = Collections.emptySet();
    public List<String> roomList = Collections.emptyList();
    public int[] modeValues = ZERO_ONLY;

    public MultiDispatchHandler listener;


    /**
     * Does nothing when the view is not yet bound or no slug is given; otherwise Picasso loads the
     * slug's PNG preview into the image.
     */
    public final void loadPreview(String systemSlug) {
        if (previewImage == null || systemSlug == null) return;
        String url = "https://raw.githubusercontent.com/example-user/ressources/master/previews/"
                + systemSlug + ".png";
        Picasso.get().load(url).into(previewImage, new DownloadDao(this, 15));
    }

    /**
     * Switches the picker between the two label sets and keeps modeValues in step, so the selected
     * picker index maps to a value in modeValues. For example, a ranked slug gives six labels with
     * range 0..5 and wrapping, and a casual slug gives range 0..0 without wrapping. In both cases
     * the selection resets to the first entry.
     */
    public final void updateModes(String systemSlug) {
        boolean isRanked = rankedRooms.contains(systemSlug);
        String[] labels = isRanked ? MODE_LABELS : CASUAL_LABELS;
        modeValues = isRanked ? FT_MINUTES : ZERO_ONLY;
        // Labels are cleared before the range changes and set again afterwards, so the old label
        // array is never paired with a range of a different length.
        modePicker.setDisplayedValues(null);
        modePicker.setMinValue(0);
        modePicker.setMaxValue(Math.max(0, labels.length - 1));
        modePicker.setDisplayedValues(labels);
        modePicker.setWrapSelectorWheel(labels.length > 3);
        modePicker.setValue(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(requireActivity())
                .inflate(LayoutIds.bottom_sheet_dm_challenge, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only a BottomSheetDialog is adjusted; any other dialog keeps its defaults.
        if (getDialog() instanceof BottomSheetDialog) {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            // getBehavior creates the behavior on demand if the dialog has none yet.
            BottomSheetBehavior behavior = dialog.getBehavior();
            // The sheet opens fully expanded, and skipping the collapsed state means a downward
            // drag hides it instead of stopping half way.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            // The container is made transparent so that the inflated layout's own background is
            // what shows.
            if (sheet != null) sheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        peerUsername = getArguments() != null ? getArguments().getString("peerUsername") : null;
        // With no peer there is no one to challenge, so the sheet closes before any view is bound
        // or any request is made.
        if (peerUsername == null) { dismiss(); return; }

        Context context = requireContext();
        ChallengeController sm = new ChallengeController(context, 14);


        // The stored set is only read here, and updateModes only calls contains on it.
        Set<String> stored = ((SharedPreferences) sm.preferences).getStringSet("ranked_rooms", null);
        if (stored != null) rankedRooms = stored;

        ((TextView) v.findViewById(ViewIds.dm_challenge_title))
                .setText(getString(StringResourceIds.dm_challenge_sheet_title));

        View progress             = v.findViewById(ViewIds.dm_challenge_progress);
        TextView empty            = v.findViewById(ViewIds.dm_challenge_empty);
        View pickerContainer      = v.findViewById(ViewIds.dm_challenge_picker_container);
        gamePicker                = v.findViewById(ViewIds.dm_challenge_picker_game);
        modePicker                = v.findViewById(ViewIds.dm_challenge_picker_mode);
        previewImage              = v.findViewById(ViewIds.dm_challenge_bg_image);
        MaterialButton sendBtn    = v.findViewById(ViewIds.dm_challenge_send_btn);


        // The progress view is shown while the favorites request runs; the callback receives it
        // together with the empty view and the picker container.
        progress.setVisibility(View.VISIBLE);


        sendBtn.setOnClickListener(new ClickRouter(this, 1));


        // The request sends the stored token as a Bearer header along with the peer name. It is
        // enqueued so it runs off the main thread, and the response goes to the FavoritesPopulator
        // through the holder.
        String token = sm.getToken();
        String peer = peerUsername;
        FavoritesPopulator callback = new FavoritesPopulator(this, context, progress, empty, pickerContainer);
        new Retrofit.Builder()
                .baseUrl(HttpClientFactory.serverUrl("https://mobile.app.example"))
                .client(HttpClientFactory.newBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class)
                .getUserFavorites("Bearer " + token, peer)
                .enqueue(new MultiTypeHolder(callback, 14));
    }
}
