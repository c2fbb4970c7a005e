/*
 * Opens a single-choice dialog of the counts 1 to 5 and saves the count that is picked.
 */
package listener

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.`fun`.spy.SpyActivity
import applock.lock.vault.safe.R

/**
 * Kind 1: the settings button of SpyActivity picks after how many wrong tries the intruder photo
 * is taken ("spy_trigger_count", 3 when never set; LockManager reads it).
 */
class IndexedClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                // owner must be a SpyActivity for kind 1, or the cast throws; other kinds do
                // nothing.
                val activity = owner as SpyActivity
                val counts = arrayOf("1", "2", "3", "4", "5")
                val current = AppLockPrefs.getIntPref("spy_trigger_count", 3)
                // Items are 0-based: the stored 3 preselects index 2, and a tap on index 0 saves
                // 1.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.spy_trigger_count)
                    .setSingleChoiceItems(counts, current - 1) { dialog, which ->
                        AppLockPrefs.getPrefs(MyApp.getInstance()).edit()
                            .putInt("spy_trigger_count", which + 1).apply()
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}
