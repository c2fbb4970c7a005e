// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), because that
// library is only on Google's Maven repository and is not served here. Only what the project calls.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the layout. */
    @NonNull
    View getRoot();
}
