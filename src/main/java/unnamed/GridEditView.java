package unnamed;

/**
 * The HUD layout editor as the edit panel (ProxyConfigHolder, ToolbarClickListener) and
 * SocialManager drive it.
 */
public interface GridEditView {
    void setOnSelectionChangedListener(Runnable listener);

    void setEditMode(boolean mode);

    void resetToDefaults();

    float getFirstSelectedScale();

    int getFirstSelectedAlpha();

    void setDragListener(HudDragListener listener);

    void setGridStep(int step);

    int getGridStep();

    boolean hasSelection();

    boolean supportsAlpha();

    void refresh();

    Runnable snapshotState();

    void saveLayout();

    void clearSelection();

    void setSelectionScale(float scale);

    void setSelectionAlpha(int alpha);
}
