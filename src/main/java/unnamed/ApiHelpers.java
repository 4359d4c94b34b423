/*
 * Static one-line wrappers that forward straight to Android framework calls. They cover reading
 * rounded corners from window insets, building and filling a ContentInfo, marking a job as
 * expedited, requesting package checksums and letting a NetworkRequest include other UIDs'
 * networks. No method checks its arguments; each passes them unchanged to a single platform call.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import com.google.android.gms.internal.ads.zzazr;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class ApiHelpers {
    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        // The platform returns null when the display has no rounded corner at the requested
        // position, so callers must handle a null result.
        return windowInsets.getRoundedCorner(1);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static void setExpeditedJob(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList arrayList, zzazr checksumsListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // The false argument leaves split APKs out of the request, and the list is passed as the
        // trusted installers; results arrive later through the listener, not as a return value.
        packageManager.requestChecksums(packageName, false, 8, arrayList, checksumsListener);
    }

    public static void requestPackageChecksumsWithListener(PackageManager packageManager, String packageName, List list, PackageManager.OnChecksumsReadyListener onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // This does the same request as the method above but takes a plain framework listener and
        // any List of installers.
        packageManager.requestChecksums(packageName, false, 8, list, onChecksumsReadyListener);
    }

    public static void includeOtherUidNetworks(NetworkRequest.Builder builder) {
        builder.setIncludeOtherUidNetworks(true);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
