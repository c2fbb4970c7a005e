/*
 * Acts on the answer to a delete confirmation: yes deletes the photo, shows a toast and closes the
 * activity; no does nothing.
 */
package app.spy

import android.widget.Toast

import applock.lock.MyApp
import applock.lock.`fun`.spy.SpyPhotoActivity
import applock.lock.vault.safe.R

class DeletePhotoHandler(
    val activity: SpyPhotoActivity
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // With no photoFile the delete is skipped, but the toast and finish still run; the
            // delete result is not checked.
            activity.photoFile?.delete()
            val message = activity.getString(R.string.has_bean_del)
            try {
                // A failure to show it is ignored, so the activity still closes.
                Toast.makeText(MyApp.instance, message, Toast.LENGTH_SHORT).show()
            } catch (ignored: Exception) {}
            activity.finish()
        }
    }
}
