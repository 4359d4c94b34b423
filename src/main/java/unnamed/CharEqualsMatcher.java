/*
 * Char matcher that accepts exactly one character and describes itself as CharMatcher.is with that
 * character written as a Unicode escape.
 */
package unnamed;

public final class CharEqualsMatcher extends Preconditions {
  public final char matchChar;

  public CharEqualsMatcher(char matchChar) {
    super(0);
    this.matchChar = matchChar;
  }

  @Override
  public boolean matches(char c) {
    return c == matchChar;
  }

  @Override
  public String toString() {
    StringBuilder description = new StringBuilder("CharMatcher.is('");

    char[] tmp = new char[6];
    tmp[0] = '\\';
    tmp[1] = 'u';
    tmp[2] = 0;
    tmp[3] = 0;
    tmp[4] = 0;
    tmp[5] = 0;
    char ch = this.matchChar;
    int i = 0;
    while (i < 4) {
      tmp[5 - i] = "0123456789ABCDEF".charAt(ch & 0xF);
      ch = (char) (ch >> 4);
      i++;
    }
    description.append(String.copyValueOf(tmp));
    description.append("')");
    return description.toString();
  }
}
