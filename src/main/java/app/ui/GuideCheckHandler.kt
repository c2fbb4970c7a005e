/*
 * Reacts to the end of a search. When searching is false, the list has rows and the guide flag is
 * unset, it waits half a second and then reads the window position of the lock icon in the first
 * visible row. It opens GuideLockActivity with that position as the "x" and "y" extras. After the
 * launch it sets the flag in the app_lock_setting preferences.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.`fun`.guide.GuideLockActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.vault.safe.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideCheckHandler(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(searching: Boolean) {
        with(activity) {
            // The guide runs only when searching is false, the list has rows, and the guide flag is
            // not yet set.
            if (!searching && viewModel.listData.isNotEmpty() && !AppLockPrefs.getBooleanPref("has_show_guide_lock", false)) {
                lifecycleScope.launch {
                    // The pause gives the list time to lay out its rows before a position is read.
                    // lifecycleScope cancels this coroutine if the activity is destroyed during
                    // the wait.
                    delay(500)
                    // Stays {0, 0} when the layout manager, the row or the icon is missing, and
                    // the check below treats that as no position.
                    val location = IntArray(2)
                    try {
                        (binding.itemList.layoutManager as? LinearLayoutManager)?.apply {
                            // findFirstVisibleItemPosition returns -1 when no row is visible, and
                            // that case is dropped here.
                            findFirstVisibleItemPosition().takeIf { it >= 0 }?.let {
                                val itemView: View? = findViewByPosition(it)
                                itemView?.let {
                                    it.findViewById<ImageView>(R.id.lock)?.getLocationInWindow(
                                        location
                                    )
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }


                    // Both coordinates must be nonzero. Otherwise no activity starts and the flag
                    // stays unset, so a later call can try again.
                    if (location[0] != 0 && location[1] != 0) {
                        val intent = Intent(activity, GuideLockActivity::class.java)
                        intent.putExtra("x", location[0])
                        intent.putExtra("y", location[1])
                        startActivity(intent)
                        MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
                            .edit().putBoolean("has_show_guide_lock", true).apply()
                    }
                }
            }
        }
    }
}
