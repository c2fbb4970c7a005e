// Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter
// (androidx.databinding:databinding-adapters), because that library is only on Google's Maven
// repository and is not served here. Only what the project calls.
package androidx.databinding.adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

/** Binding adapters for android:checked, two-way. */
public class CompoundButtonBindingAdapter {

    /** Checks or unchecks the button only when its state differs, which ends two-way loops. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /**
     * Sets one OnCheckedChangeListener that calls listener (if any) and then attrChange (if any),
     * so a user toggle is written back through the inverse binding.
     */
    public static void setListeners(CompoundButton view, final OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            view.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                    attrChange.onChange();
                }
            });
        }
    }
}
