/*
 * Wraps a single Class reference in a holder whose field cannot be reassigned.
 */
package unnamed;

public final class ClassHolder {
  public final Class type;

  public ClassHolder(Class type) {
    this.type = type;
  }
}
