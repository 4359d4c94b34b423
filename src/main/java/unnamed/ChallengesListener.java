package unnamed;

import java.util.ArrayList;

/** Told the pending challenges each time they change. */
public interface ChallengesListener {
    void updateChallenges(ArrayList challenges);
}
