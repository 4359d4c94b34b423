/*
 * Wraps a platform View.AccessibilityDelegate so callers work through one object. Most methods
 * forward straight to the wrapped delegate, node info arrives as a ViewHolder and is unwrapped,
 * and a node provider is returned wrapped in a MultiTypeHolder. performAction adds two layers
 * around the delegate: actions stored in a view tag are tried first, and clickable-span clicks are
 * resolved last from a second view tag. The bridge is built in the constructor and holds this
 * wrapper.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateWrapper {
    /**
     * Shared instance used by the no-argument constructor; it has no custom behaviour, so
     * forwarding to it gives the platform defaults.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityBridge bridge;

    public AccessibilityDelegateWrapper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateWrapper(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        this.bridge = new AccessibilityBridge(this);
    }

    public boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    /**
     * Returns null when the delegate supplies no provider; otherwise the provider is wrapped with
     * kind 2, so callers get the holder type instead of the raw platform object.
     */
    public MultiTypeHolder getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider accessibilityNodeProvider = this.delegate.getAccessibilityNodeProvider(view);
        if (accessibilityNodeProvider != null) {
            return new MultiTypeHolder(accessibilityNodeProvider, 2);
        }
        return null;
    }

    public void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void onInitializeNodeInfo(View view, ViewHolder viewHolder) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, viewHolder.nodeInfo);
    }

    public void onPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    public boolean onRequestSendEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    /**
     * Resolves the action in three steps, each tried only if the previous one left it unhandled: a
     * tagged action entry, then the wrapped delegate, then the clickable-span lookup. The result
     * is true only if one of them reports success.
     */
    public boolean performAction(View view, int action, Bundle bundle) {
        List actions = (List) view.getTag(AccessibilityTagIds.tag_accessibility_actions);
        // A view without the actions tag is treated as having no custom actions.
        if (actions == null) {
            actions = Collections.EMPTY_LIST;
        }
        boolean handled = false;
        // Only the first registered action with a matching id is tried
        for (int index = 0; index < actions.size(); index++) {
            AccessibilityActionEntry actionEntry = (AccessibilityActionEntry) actions.get(index);
            if (actionEntry.getId() == action) {
                Class cls = actionEntry.commandClass;
                ViewCommand command = actionEntry.command;
                // An entry with a matching id but no command still ends the search, which leaves
                // the action to the delegate.
                if (command != null) {
                    if (cls != null) {
                        try {
                            if (cls.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: " + cls.getName(), e);
                        }
                    }
                    handled = command.perform(view);
                }
                break;
            }
        }
        if (!handled) {
            handled = this.delegate.performAccessibilityAction(view, action, bundle);
        }
        // The span step runs only for the clickable-span action id and needs a bundle that carries
        // the span id.
        if (!handled && action == AccessibilityTagIds.accessibility_action_clickable_span && bundle != null) {
            boolean clicked = false;
            // A missing key gives -1, and the span table is then searched under -1 like any other
            // id.
            int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray) view.getTag(AccessibilityTagIds.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                // Spans are held by weak reference, so a span that has already been collected
                // counts as absent.
                WeakReference weakReference = (WeakReference) sparseArray.get(spanId);
                if (weakReference != null) {
                    ClickableSpan clickableSpan = (ClickableSpan) weakReference.get();
                    if (clickableSpan != null) {
                        // The span is clicked only if it is still among the ClickableSpans of the
                        // view's current accessibility text; for example, if the text was replaced
                        // and the span dropped, clicked stays false and the action reports
                        // unhandled.
                        CharSequence text = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans = null;
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        for (int spanIndex = 0; spans != null && spanIndex < spans.length; spanIndex++) {
                            if (clickableSpan.equals(spans[spanIndex])) {
                                clickableSpan.onClick(view);
                                clicked = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Replaces the earlier false result with the outcome of the span lookup.
            handled = clicked;
        }
        return handled;
    }

    public void sendEvent(View view, int i) {
        this.delegate.sendAccessibilityEvent(view, i);
    }

    public void sendEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
