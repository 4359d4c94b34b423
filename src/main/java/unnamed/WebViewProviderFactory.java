/*
 * Boundary factory that creates a provider for each WebView, lists supported feature names and
 * returns the statics interface.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);
    String[] getSupportedFeatures();
    StaticsBoundaryInterface getStatics();
}
