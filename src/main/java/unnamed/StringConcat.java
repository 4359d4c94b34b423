/*
 * Joins the string forms of the parts in order; a null part appends "null".
 */
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
