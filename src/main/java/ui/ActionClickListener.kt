/*
 * Routes a click by kind to finish on its owner, which must be a SpyActivity for kind 3 or a
 * ThemeActivity for kind 4, or the cast throws; other kinds do nothing.
 */
package ui

import android.view.View
import applock.lock.`fun`.spy.SpyActivity
import applock.lock.`fun`.theme.ThemeActivity

/**
 * Kind 3: the back button of SpyActivity; kind 4: the back button of ThemeActivity. Both close
 * their screen through its finish, which may show the exit interstitial first.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> (owner as SpyActivity).finish()
            4 -> (owner as ThemeActivity).finish()
        }
    }
}
