/*
 * On confirmation, deletes the shown media file and its vault database row, shows a short toast
 * and closes the activity; a declined confirmation does nothing.
 */
package app.lock.vm

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.vault.safe.R
import kotlinx.coroutines.launch

class PhotoDeleteConfirmCallback(private val activity: PhotoActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            activity.lifecycleScope.launch {
                activity.mediaFile?.delete()
                activity.vaultInfo?.apply {
                    MyDataBase.instance.vaultInfoDao().delete(this)
                }
                val message = activity.getString(R.string.has_bean_del)
                try {
                    Toast.makeText(MyApp.instance, message, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
                // The activity still finishes if showing the toast throws, because that exception
                // is caught and ignored.
                activity.finish()
            }
        }
    }
}
