/*
 * Declares one callback method that is handed a ResultData value.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(ResultData result);
}
