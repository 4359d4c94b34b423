/*
 * A List that also declares RandomAccess, so implementers advertise fast indexed access.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
}
