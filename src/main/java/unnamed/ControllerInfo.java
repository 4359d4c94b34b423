package unnamed;

/** One row of the controller-mapping screen: the button's icon, the key mapped to it, its action name and label. */
public final class ControllerInfo {
    public final int iconRes;
    public int keyCode;
    public final String action;
    public final String label;

    public ControllerInfo(int iconRes, int keyCode, String action, String label) {
        this.iconRes = iconRes;
        this.keyCode = keyCode;
        this.action = action;
        this.label = label;
    }
}
