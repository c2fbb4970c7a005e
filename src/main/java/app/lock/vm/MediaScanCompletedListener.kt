package app.lock.vm

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Callback of the media scan started by UnHideUtil.unHide. The scan itself puts the restored
 * files back into the gallery; nothing more is done when it completes.
 */
class MediaScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
