/*
 * Callbacks for a reset, for selecting a path, and for a menu opening and closing.
 */
package unnamed;

public interface MenuListener {
  void onReset();
  void onSelect(final String path);
  void onOpen();
  void onClose();
}
