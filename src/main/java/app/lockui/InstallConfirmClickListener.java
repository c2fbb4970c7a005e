/*
 * Handles the confirm button of the update-downloaded dialog by asking the AppUpdater's
 * AppUpdateManager to complete the update, which installs the already-downloaded package. It then
 * closes the dialog.
 */
package app.lockui;

import android.app.Dialog;
import android.view.View;

import applock.lock.AppUpdater;
import com.google.android.play.core.appupdate.AppUpdateManager;

public final class InstallConfirmClickListener implements View.OnClickListener {
    public final AppUpdater appUpdater;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        AppUpdateManager appUpdateManager = this.appUpdater.appUpdateManager;
        // The manager field can be null; in that case nothing is installed, but the dialog is
        // still dismissed below.
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
        dialog.dismiss();
    }

    public InstallConfirmClickListener(AppUpdater appUpdater, Dialog dialog) {
        this.appUpdater = appUpdater;
        this.dialog = dialog;
    }
}
