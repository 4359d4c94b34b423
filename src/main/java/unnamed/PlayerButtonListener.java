/*
 * On a tap on either player tab, switches the controller-mapping sheet to this listener's port.
 * The mapper's port is set first, then the tab highlight, the title, the mapping rows, the
 * advanced section, the macro section and the controller info are rebuilt.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** The P1/P2 tabs of the controller-mapping sheet: the tapped port's rows are shown. */
public final class PlayerButtonListener implements View.OnClickListener {
    public final InputMapper mapper;
    public final MaterialButton player1;
    public final MaterialButton player2;
    public final TextView title;
    public final int port;

    public PlayerButtonListener(InputMapper mapper, MaterialButton player1, MaterialButton player2, TextView title, int port) {
        this.mapper = mapper;
        this.player1 = player1;
        this.player2 = player2;
        this.title = title;
        this.port = port;
    }

    @Override
    public final void onClick(View view) {
        InputMapper mapper = this.mapper;
        // This is set first, so every later call in this method sees the new port.
        mapper.port = port;
        mapper.highlightPortTab(player1, player2);
        if (title != null) title.setText(port == 0 ? "Player 1" : "Player 2");
        mapper.buildMappings();
        mapper.populateRows(mapper.rootView);
        View advanced = mapper.rootView.findViewById(ViewIds.section_advanced);
        // The advanced section is visible only for port 0 and hidden for any other port.
        if (advanced != null) advanced.setVisibility(port == 0 ? View.VISIBLE : View.GONE);
        mapper.updateMacroSection();
        mapper.buildMacroRows();
        mapper.updateControllerInfo();
    }
}
