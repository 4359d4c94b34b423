/*
 * Compares objects in one of two ways chosen by mode, with context as the helper object. Mode 0
 * orders MaterialButtons of a MaterialButtonGroup by checked state, pressed state and child index.
 * Any other mode orders User objects: null users last, then by status position, then by the key
 * named in the UsersFragment's sortOrder, then by username ignoring case. A context of the wrong
 * type for the mode fails with ClassCastException.
 */
package unnamed;

import com.quaterel.app.tabs.usersTab.User;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class UserComparator implements Comparator {
    /**
     * 0 for buttons; any other value for users.
     */
    public final int mode;
    public final Object context;

    public UserComparator(Object obj, int i) {
        this.mode = i;
        this.context = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int iCompareTo;
        int i;
        int i2 = this.mode;
        Object obj3 = this.context;
        switch (i2) {
            case 0:
                // Checked buttons order after the others, then pressed ones; the rest keep their
                // place in the group.
                MaterialButton button = (MaterialButton) obj;
                MaterialButton button2 = (MaterialButton) obj2;
                int checked = Boolean.compare(button.isChecked(), button2.isChecked());
                if (checked != 0) {
                    return checked;
                }
                int pressed = Boolean.compare(button.isPressed(), button2.isPressed());
                if (pressed != 0) {
                    return pressed;
                }
                MaterialButtonGroup group = (MaterialButtonGroup) obj3;
                return Integer.compare(group.indexOfChild(button), group.indexOfChild(button2));
            default:
                User user = (User) obj;
                User user2 = (User) obj2;
                // Two null users tie; a single null sorts after the non-null one.
                if (user == null && user2 == null) {
                    return 0;
                }
                if (user == null) {
                    return 1;
                }
                if (user2 == null) {
                    return -1;
                }
                int status = user.getStatus();
                int status2 = user2.getStatus();
                // position of each status in the display order
                int[] iArr = {0, 3, 2, 1};
                int i4 = -1;
                int i5 = 0;
                // Each status is looked up in iArr by linear search. Example: status 1 is at index
                // 3 and status 3 at index 1, so a status-3 user sorts first. A status missing from
                // the table gets -1 and sorts ahead of every listed one.
                while (true) {
                    if (i5 >= 4) {
                        i = -1;
                        break;
                    }
                    if (iArr[i5] == status) {
                        i = i5;
                        break;
                    }
                    i5++;
                }
                int i6 = 0;
                while (true) {
                    if (i6 < 4) {
                        if (iArr[i6] == status2) {
                            i4 = i6;
                            break;
                        }
                        i6++;
                    } else {
                        break;
                    }
                }
                int iCompare = Integer.compare(i, i4);
                if (iCompare != 0) {
                    return iCompare;
                }
                UsersFragment usersFragment = (UsersFragment) obj3;
                String str = usersFragment.sortOrder;
                // sortOrder must not be null, since getClass on null throws NullPointerException
                // before the string switch.
                str.getClass();
                // The sort name is first turned into a case number, which the second switch uses
                // to pick the key.
                switch (str) {
                    case "USERNAME":
                        iCompareTo = 2;
                        break;
                    case "PING":
                        iCompareTo = 0;
                        break;
                    case "COUNTRY":
                        iCompareTo = 3;
                        break;
                    case "RANK":
                        iCompareTo = 1;
                        break;
                    // Any other name gives -1, which leads to the Invalid sort type path below.
                    default:
                        iCompareTo = -1;
                        break;
                }
                switch (iCompareTo) {
                    case 0:
                        // Lower ping comes first. Equal pings fall back to lowercase username,
                        // with null names last.
                        iCompareTo = Integer.compare(user.getPing(), user2.getPing());
                        if (iCompareTo == 0) {
                            String username = user.getUsername();
                            String username2 = user2.getUsername();
                            if (username == null && username2 == null) {
                                break;
                            } else if (username == null) {
                                iCompareTo = 1;
                                break;
                            } else if (username2 == null) {
                                iCompareTo = -1;
                            } else {
                                iCompareTo = username.toLowerCase().compareTo(username2.toLowerCase());
                            }
                        }
                        break;
                    // Null ranks count as empty, and letters are compared in upper case. "S" goes
                    // before any other rank, and the rest compare by string order. Example: "a"
                    // against "S" returns 1, so "S" comes first; "" sorts before "A".
                    case 1:
                        String rank = user.getRank();
                        String rank2 = user2.getRank();
                        if (rank == null) {
                            rank = "";
                        }
                        if (rank2 == null) {
                            rank2 = "";
                        }
                        String strUpperCase = rank.toUpperCase();
                        String strUpperCase2 = rank2.toUpperCase();
                        if (strUpperCase.equals("S") && !strUpperCase2.equals("S")) {
                            iCompareTo = -1;
                            break;
                        } else if (!strUpperCase.equals("S") && strUpperCase2.equals("S")) {
                            iCompareTo = 1;
                            break;
                        } else {
                            iCompareTo = strUpperCase.compareTo(strUpperCase2);
                            break;
                        }
                    case 2:
                        // Username order ignores case through toLowerCase, which uses the default
                        // locale; null names go last.
                        String username3 = user.getUsername();
                        String username4 = user2.getUsername();
                        if (username3 == null && username4 == null) {
                            iCompareTo = 0;
                            break;
                        }
                        if (username3 == null) {
                            iCompareTo = 1;
                            break;
                        }
                        if (username4 == null) {
                            iCompareTo = -1;
                            break;
                        }
                        iCompareTo = username3.toLowerCase().compareTo(username4.toLowerCase());
                        break;
                    case 3:
                        String country = user.getCountry();
                        String country2 = user2.getCountry();
                        // Country order ignores case; null countries go last.
                        if (country == null && country2 == null) {
                            iCompareTo = 0;
                            break;
                        }
                        if (country == null) {
                            iCompareTo = 1;
                            break;
                        }
                        if (country2 == null) {
                            iCompareTo = -1;
                            break;
                        }
                        iCompareTo = country.compareToIgnoreCase(country2);
                        break;
                    default:
                        // Reached only for an unknown sortOrder; the 0 after it is returned only
                        // if this call returns.
                        MultiFunctionAdapter.throwIllegalArgumentMessage("Invalid sort type");
                        return 0;
                }
                // Ties on the chosen key are broken by username ignoring case, with null names
                // last, so users with equal ping, rank or country still get a fixed order.
                if (iCompareTo != 0) {
                    return iCompareTo;
                }
                String username5 = user.getUsername();
                String username6 = user2.getUsername();
                if (username5 == null && username6 == null) {
                    return 0;
                }
                if (username5 == null) {
                    return 1;
                }
                if (username6 == null) {
                    return -1;
                }
                return username5.toLowerCase().compareTo(username6.toLowerCase());
        }
    }
}
