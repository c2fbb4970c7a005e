/*
 * Abstract dialog base that binds to a FragmentActivity and applies the PermissionXDefaultDialog
 * theme, leaving content to subclasses.
 */
package ui.permission;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import applock.lock.vault.safe.R;

public abstract class PermissionBaseDialog extends Dialog {

    public PermissionBaseDialog(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.PermissionXDefaultDialog);
    }

}
