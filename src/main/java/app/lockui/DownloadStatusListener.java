/*
 * Listens to Play Core install-state updates and reacts only to the DOWNLOADED status by building
 * a two-button dialog on the host activity. The cancel button gets a DismissDialogClickListener,
 * and the confirm button gets an InstallConfirmClickListener that shares this listener's
 * AppUpdater, so confirming triggers the install of the downloaded update. Every other status is
 * ignored.
 */
package app.lockui;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import applock.lock.AppUpdater;
import applock.lock.fun.home.MainActivity;
import applock.lock.vault.safe.R;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Shows an install prompt on the host activity when the update download has finished.
 */
public final class DownloadStatusListener implements InstallStateUpdatedListener {
    public final AppUpdater appUpdater;
    public final Activity hostActivity;

    @Override
    public final void onStateUpdate(InstallState downloadState) {
        Activity activity = this.hostActivity;
        if (downloadState.installStatus() == InstallStatus.DOWNLOADED) {
            Log.i("alock", "-- update download finish");
            // Showing a dialog on a destroyed activity fails, so the prompt is skipped; nothing is
            // retried later.
            if (activity.isDestroyed()) {
                return;
            }
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_default);
            ((TextView) dialog.findViewById(R.id.msg)).setText(activity.getText(R.string.download_finish_install));
            ((TextView) dialog.findViewById(R.id.cancel)).setText(R.string.later);
            ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new DismissDialogClickListener(dialog, 0));
            ((TextView) dialog.findViewById(R.id.confirm)).setText(R.string.ok);
            ((TextView) dialog.findViewById(R.id.confirm)).setOnClickListener(new InstallConfirmClickListener(appUpdater, dialog));
            dialog.show();
            // Tapping outside the dialog no longer closes it, so the user has to pick one of the
            // two buttons.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // getWindow can return null, and only the background step depends on it; the dialog is
            // already showing at this point.
            if (window == null) {
                return;
            }
            // A transparent window background lets the dialog_default layout supply the visible
            // background.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public DownloadStatusListener(AppUpdater appUpdater, MainActivity mainActivity) {
        this.appUpdater = appUpdater;
        this.hostActivity = mainActivity;
    }
}
