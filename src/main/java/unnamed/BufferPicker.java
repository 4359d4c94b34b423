/*
 * Channel picker whose pick returns NO_RESULT for every type value. type changes only toString: 0
 * gives the ToStringHelper text built from the simple class name, and any other value gives
 * "BUFFER_PICKER".
 */
package unnamed;

public final class BufferPicker extends ChannelPicker {

    public final int type;

    public BufferPicker(int type) {
        this.type = type;
    }

    @Override
    public final PickOutcome pick(PickArgs args) {
        switch (this.type) {
            case 0:
                return PickOutcome.NO_RESULT;
            default:
                return PickOutcome.NO_RESULT;
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                return new ToStringHelper(BufferPicker.class.getSimpleName()).toString();
            default:
                return "BUFFER_PICKER";
        }
    }
}
