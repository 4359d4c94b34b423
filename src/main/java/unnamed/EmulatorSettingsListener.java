package unnamed;

/** Told when the emulator's input switches between a controller (true) and the touch screen. */
public interface EmulatorSettingsListener {
    void setControllerMode(boolean controller);
}
