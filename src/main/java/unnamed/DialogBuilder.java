/*
 * Holds the settings for an alert dialog, such as title, message, icon, buttons, list items,
 * adapter and custom view, in public mutable fields. Code outside the class sets them before a
 * dialog is made. The constructor takes its LayoutInflater from the given themed context.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogBuilder {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public View customView;
    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    public DialogInterface.OnClickListener onClickListener;
    public String positiveText;
    public String negativeText;
    public ListItems items;
    public boolean cancelable;
    /**
     * -1 means no list item starts checked.
     */
    public int checkedItem = -1;
    public ListAdapter adapter;
    public AlertController controller;

    public DialogBuilder(ContextThemeWrapper context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
