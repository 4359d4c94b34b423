package unnamed;

/** The options sheet's listeners: told when the emulator's input switches between a controller (true) and the touch screen. */
public interface EmulatorSettingsListener {
    default void setControllerMode(boolean controller) {
    }
}
