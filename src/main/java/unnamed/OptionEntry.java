package unnamed;

/**
 * Stores the field key, value, its index and type.
 */
public final class OptionEntry extends KeyValuePair {
    public final int index; // index of the selected field
    public final int lastIndex; // index of the last field
    public final OptionKind type;
    public final MultiFunctionAdapter formatter;

    public OptionEntry(String key, String[] fields, int index, OptionKind type, MultiFunctionAdapter formatter) {
        // index must lie within fields, or the array access throws before any field is assigned.
        super(key, fields[index]);
        this.index = index;
        this.lastIndex = fields.length - 1;
        this.type = type;
        this.formatter = formatter;
    }
}
