/*
 * kind picks one of three actions on the current mapper. Reset clears the stored keys, redraws the
 * rows and ends mapping. The two map actions start a step-by-step dialog at the first row of their
 * list.
 */
package unnamed;

import android.view.View;

/** The buttons of the controller-mapping sheet: 0 resets this port's keys, 1 maps every basic button, 2 every advanced one. */
public final class MappingActionListener implements View.OnClickListener {
    public final InputMapper mapper;
    public final int kind;

    public MappingActionListener(InputMapper mapper, int kind) {
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        InputMapper mapper = this.mapper;
        switch (kind) {
            case 0:
                // Port 0 uses clearCustomInputs; any other port uses clearP2Inputs. Both act on
                // currentGame only.
                if (mapper.port == 0) mapper.clearCustomInputs(mapper.currentGame);
                else mapper.clearP2Inputs(mapper.currentGame);
                // Rows are refreshed before finishMapping so they show the cleared keys.
                mapper.refreshMappings();
                mapper.finishMapping();
                break;
            case 1:
                // Index 0 is the first row; each Skip (MappingDialogAction) moves on to index + 1.
                mapper.showMappingDialog(0, mapper.basicMappings);
                break;
            // Any kind other than 0 or 1 maps the advanced list.
            default:
                mapper.showMappingDialog(0, mapper.advancedMappings);
                break;
        }
    }
}
