package unnamed;

import android.animation.TimeInterpolator;

public final class SegmentedInterpolator implements TimeInterpolator
{
    public int[] segmentDurations;
    public int segmentCount;
    public int totalDuration;

    @Override
    public final float getInterpolation(float episodeProgress)
    {
        // Rounded position in duration units. With durations {100, 300} and progress 0.5: v = 200,
        // one segment passed, v = 100, result 1/2 + (100/300)/2 = 0.667 (approx.).
        int v = (int) ((episodeProgress * totalDuration) + 0.5F);
        int segmentsPassed = 0;

        // find the segment the position falls into and the offset within it
        int thisSegment;
        for (int i = 0; i < this.segmentCount; i++)
        {
            thisSegment = this.segmentDurations[i];
            if (v < thisSegment) {
                break;
            }
            v -= thisSegment;
            segmentsPassed++;
        }

        float segmentEps = 0.0F;
        // After all segments have passed, the result is exactly 1. With segmentCount 0 it is 0/0,
        // which is NaN.
        if (segmentsPassed < this.segmentCount) {
            segmentEps = (float) v / this.segmentDurations[segmentsPassed] / this.segmentCount;
        }
        return (float) segmentsPassed / this.segmentCount + segmentEps;
    }

}
