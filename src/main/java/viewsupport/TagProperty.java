package viewsupport;

import android.view.View;

/**
 * A view property kept by the framework from frameworkMinimumSdk on and under the view tag
 * tagKey before that.
 */
public abstract class TagProperty {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int frameworkMinimumSdk;

    public TagProperty(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinimumSdk = frameworkMinimumSdk;
    }

    public abstract void setValue(View v, Object value);

    public abstract Object getValue(View v);

    public abstract boolean areValuesDifferent(Object start, Object end);

    /**
     * A null value counts as false.
     */
    public static boolean booleansEqual(Boolean a, Boolean b) {
        // null and FALSE count as equal, while null and TRUE differ.
        return (a != null && a) == (b != null && b);
    }
}
