/*
 * Touch handler chosen by type: 0 deletes an image span tapped in a chat fragment's message input,
 * and 2 hides or shows chat over Main's emulator layout. It returns true only after deleting a
 * span, so other touches pass on to the view.
 */
package unnamed;

import android.os.SystemClock;
import android.text.Editable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;

import com.quaterel.app.tabs.chatTab.ChatFragment;
import com.quaterel.emulator.activity.Main;
import com.google.android.material.search.SearchView;

public final class TouchListener implements View.OnTouchListener {
	public final int type;
	public final Object target;

	public TouchListener(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (type) {
			case 0 -> {
				ChatFragment fragment = (ChatFragment) target;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Converts the touch to layout coordinates by removing padding and adding
					// scroll, so the offset lookup matches the laid-out text.
					int x = (int) event.getX() - fragment.messageInput.getTotalPaddingLeft() + fragment.messageInput.getScrollX();
					int y = (int) event.getY() - fragment.messageInput.getTotalPaddingTop() + fragment.messageInput.getScrollY();
					Layout layout = fragment.messageInput.getLayout();
					if (layout != null) {
						int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
						Editable editable = fragment.messageInput.getText();
						DrawableImageSpan[] spans = editable.getSpans(offset, offset, DrawableImageSpan.class);
						if (spans.length > 0) {
							int start = editable.getSpanStart(spans[0]);
							int end = editable.getSpanEnd(spans[0]);
							// A single space after the span is deleted with it.
							if (end < editable.length() && editable.charAt(end) == ' ')
								end++;
							// isScrollPending is true only while the delete runs.
							fragment.isScrollPending = true;
							editable.delete(start, end);
							fragment.isScrollPending = false;
							return true;
						}
					}
				}
				return false;
			}
			case 2 -> {
				Main m = (Main)target;
				if (m.chatOpen) {
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
						// Touches within 48 dp of any edge (e.g. 144 px at density 3) or large
						// contacts are ignored; only a small touch-down in the interior hides
						// chat.
						float edge = 48 * m.getResources().getDisplayMetrics().density;
						int w = Main.emulatorLayout.getWidth();
						int h = Main.emulatorLayout.getHeight();
						float x = event.getX();
						float y = event.getY();
						boolean isAtEdge = x < edge || y < edge || x > (w - edge) || y > (h - edge);

						float touchSize = event.getSize();
						float touchMajor = event.getTouchMajor();
						boolean isFingerSized = touchSize > 0.18f || touchMajor > edge;

						if (!isAtEdge && !isFingerSized) {
							m.hideChat();
						}
					}
				} else {
					// There is no action check here, so any event while chat is closed and the
					// soft input is hidden toggles chat.
					if (!m.softwareInput.isShown()) {
						m.toggleChat();
					}
				}
				return false;
			}
		}
		return false;
	}
}
