package unnamed;

import com.quaterel.app.models.GameHack;

import java.util.Comparator;

/**
 * Kind 3 orders game hacks, the ones on disk first, then by name. Kind 5 orders matches, the most
 * watched first. Kind 6 orders games, the busiest online rooms first, then by title.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3: {
                GameHack x = (GameHack) a, y = (GameHack) b;
                if (x.isPresent() != y.isPresent()) return x.isPresent() ? -1 : 1;
                return String.valueOf(x.getName()).compareToIgnoreCase(String.valueOf(y.getName()));
            }
            case 5:
                return Integer.compare(((RoomInfo) b).spectatorCount, ((RoomInfo) a).spectatorCount);
            default: {
                RomInfo x = (RomInfo) a, y = (RomInfo) b;
                if (x.online != y.online) return x.online ? -1 : 1;
                if (x.userCount != y.userCount) return Integer.compare(y.userCount, x.userCount);
                return String.valueOf(x.title).compareToIgnoreCase(String.valueOf(y.title));
            }
        }
    }
}
