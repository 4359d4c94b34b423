/*
 * Exposes a "childrenAlpha" float on a ViewGroup as an android.util.Property. The value is kept in
 * a view tag, and setting it copies the same alpha onto every current child.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    @Override
    public final Object get(Object object) {
        // A missing tag means the alpha was never set, so fully opaque 1.0 is reported.
        Float value = (Float) ((ViewGroup) object).getTag(MaterialIdResources.mtrl_internal_children_alpha_tag);
        if (value != null) {
            return value;
        }
        return 1.0f;
    }

    @Override
    public final void set(Object object, Object obj) {
        ViewGroup viewGroup = (ViewGroup) object;
        Float value = (Float) obj;
        float alphaValue = value.floatValue();
        viewGroup.setTag(MaterialIdResources.mtrl_internal_children_alpha_tag, value);

        // Only children present at this moment are updated; a child added later keeps its own
        // alpha until the next set.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(alphaValue);
        }
    }

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }
}
