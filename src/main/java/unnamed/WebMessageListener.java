/*
 * Callback for a message posted from a web page, together with its WebView, source origin,
 * main-frame flag and reply proxy.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public interface WebMessageListener {
  public void onPostMessage(
      WebView view,
      WebMessageCompat message,
      Uri sourceOrigin,
      boolean isMainFrame,
      JavaScriptReplyProxy replyProxy);
}
