// Stand-in for androidx.viewbinding.ViewBindings (androidx.databinding:viewbinding), because that
// library is only on Google's Maven repository and is not served here. Only what the project calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookup helpers used when a binding is built by hand. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Finds the first view with the given id below rootView, searching each direct child's
     * subtree in order. rootView itself is not matched. Returns null when nothing matches or when
     * rootView has no children.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
