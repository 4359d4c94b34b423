/*
 * Static one-line adapters over platform and JDK calls: a toolbar margin reset, a concurrent-map
 * compute, a listener cast, a collection spliterator, a priority queue and MediaCodec crypto
 * patterns.
 */
package unnamed;

import android.media.AudioRouting;
import android.media.MediaCodec;
import android.widget.Toolbar;

import com.google.android.gms.internal.mlkit_translate.zzp;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ConcurrentMap;
import java.util.function.BiFunction;

public abstract class InteropUtils {
    public static void resetTitleMargin(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }

    public static void noOp() {}

    public static void computeEntry(ConcurrentMap concurrentMap, String className, BiFunction getTranslatedModelLanguageFromCode) {
        // The BiFunction gets the key and its current value, or null if absent; returning null
        // removes the entry.
        concurrentMap.compute(className, getTranslatedModelLanguageFromCode);
    }

    public static AudioRouting.OnRoutingChangedListener toRoutingListener(Object listener) {
        // Throws ClassCastException when the object is not a routing listener.
        return (AudioRouting.OnRoutingChangedListener) listener;
    }

    public static Spliterator spliteratorOf(zzp collection) {
        // 1296 is passed as the spliterator's characteristics bit set.
        return Spliterators.spliterator(collection, 1296);
    }

    public static PriorityQueue newPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    public static MediaCodec.CryptoInfo.Pattern zeroPattern() {
        // Zero encrypted and zero skipped blocks.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern createPattern(int encryptedBlocks, int skipBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(encryptedBlocks, skipBlocks);
    }
}
