package unnamed;

import androidx.core.graphics.Insets;

/** Writes the value for the given index to the builder. */
public final class ValueWriter extends ListItemBinder {
  public ValueWriter() {}

  public ValueWriter(ValueSource source) {
    super(source);
  }

  @Override
  public void bindItem(int index, Insets value) {
    // The index is turned into a key, and the converted value is stored under it.
    PropertyUtils.setInsets(builder, IndexMapper.toKey(index), value.toValue());
  }
}
