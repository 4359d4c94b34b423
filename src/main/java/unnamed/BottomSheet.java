package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quaterel.emulator.activity.Main;

/** The emulator's options sheet: minimize (picture-in-picture or the background) and exit. */
public final class BottomSheet extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.sheet_emulator_options, container, false);
        Main main = (Main) requireActivity();
        root.findViewById(ViewIds.options_btn_exit).setOnClickListener(new ClickActionListener(5, this, main));
        root.findViewById(ViewIds.options_btn_minimize).setOnClickListener(new ClickHandler(this, Main.prefs, main, 2));
        return root;
    }
}
