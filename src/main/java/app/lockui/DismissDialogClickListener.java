/*
 * Click listener tied to one dialog; DownloadStatusListener attaches it to the "later" button with
 * action 0, so tapping that button closes the update prompt without installing anything.
 */
package app.lockui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every action simply dismisses the dialog.
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
