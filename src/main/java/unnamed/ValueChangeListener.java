/*
 * A single-method callback that receives a String and a boolean flag.
 */
package unnamed;

public interface ValueChangeListener {
    void onValueChanged(String str, boolean flag);
}
