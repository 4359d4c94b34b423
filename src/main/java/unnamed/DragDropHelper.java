/*
 * Delivers the ClipData of a drop to a view. Each method asks the activity for the drag-and-drop
 * permissions, wraps the clip in a content builder picked by API level and passes the built
 * content to ViewContentHelper.receiveContent. The TextView variant first moves the cursor to the
 * drop point inside a batch edit, so the content arrives there.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragDropHelper {

    public static boolean handleDropIntoTextView(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // The drop coordinates become a character offset, and the selection collapses to it so
        // received content is placed at the drop point.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            ContentBuilder builder;
            // API 31 and later use PlatformContentBuilder, while older levels fill
            // LegacyContentBuilder's fields directly; both carry the clip and the same source
            // value 3.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new PlatformContentBuilder(clipData, 3);
            } else {
                LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
                builder = legacyBuilder;
                legacyBuilder.clip = clipData;
                legacyBuilder.source = 3;
            }
            ViewContentHelper.receiveContent(textView, builder.build());
            // Returns true whenever receiveContent does not throw; its outcome is not checked.
            return true;
        } finally {
            // Runs even when receiving throws, so the batch edit begun above is always closed.
            textView.endBatchEdit();
        }
    }

    public static boolean handleDropIntoView(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        ContentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentBuilder(clipData, 3);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 3;
        }
        ViewContentHelper.receiveContent(view, builder.build());
        return true;
    }
}
