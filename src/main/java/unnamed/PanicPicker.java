/*
 * Picker that always returns a fixed outcome. Kind 0 wraps a throwable in a non-OK "Panic" status
 * and returns one prebuilt drop outcome on every pick. Kind 1 stores a status and builds a new
 * outcome from it on each pick. The type of payload depends on kind.
 */
package unnamed;

public final class PanicPicker extends ResultPicker {
    public final Object payload;
    public final int kind;

    public PanicPicker(Throwable t) {
        this.kind = 0;
        EmptyMarker status = EmptyMarker.DEFAULT.withDescription("Panic! This is a bug!").withCause(t);
        PickOutcome result = PickOutcome.NONE;
        // Requires the derived status to be non-OK. The final true passed to PickOutcome marks the
        // result as a drop, as the check's message states.
        Checks.checkArgument(!status.isOk(), "drop status shouldn't be OK");
        payload = new PickOutcome(null, null, status, true);
    }

    @Override
    public final PickOutcome pick(PickArguments subchannelPickArgs) {
        switch (kind) {
            case 1:
                return PickOutcome.fromStatus((EmptyMarker) payload);
            default:
                return (PickOutcome) payload;
        }
    }

    @Override
    public String toString() {
        // Only kind 0 produces a custom string naming the stored panic result; kind 1 falls back
        // to the superclass.
        switch (kind) {
            case 0:
                FieldStringBuilder helper = new FieldStringBuilder(PanicPicker.class.getSimpleName());
                helper.add((PickOutcome) payload, "panicPickResult");
                return helper.toString();
            default:
                return super.toString();
        }
    }

    public PanicPicker(EmptyMarker emptyMarker) {
        this.kind = 1;
        payload = emptyMarker;
    }
}
