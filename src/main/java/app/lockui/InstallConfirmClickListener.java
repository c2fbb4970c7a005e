package app.lockui;

import android.app.Dialog;
import android.view.View;

import applock.lock.AppUpdater;
import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Confirm button of the install prompt: runs the update confirmation if one exists, then closes
 * the dialog.
 */
public final class InstallConfirmClickListener implements View.OnClickListener {
    public final AppUpdater lockController;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        AppUpdater lockController = this.lockController;
        Dialog dialog = this.dialog;
        AppUpdateManager confirmAction = lockController.appUpdateManager;
        // appUpdateManager may be null; the dialog closes either way.
        if (confirmAction != null) {
            confirmAction.completeUpdate();
        }
        dialog.dismiss();
    }

    public InstallConfirmClickListener(AppUpdater appUpdater, Dialog dialog) {
        this.lockController = appUpdater;
        this.dialog = dialog;
    }
}
