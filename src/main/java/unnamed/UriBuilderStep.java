/*
 * Collects a URI, flags and extras; build then produces the content payload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface UriBuilderStep {
    void setExtras(Bundle bundle);

    void setFlags(int flags);

    void setUri(Uri uri);

    ContentPayload build();
}
