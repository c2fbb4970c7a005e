/*
 * Routes a click by kind; kind 2 needs target to be a VaultDetailActivity, and other kinds do
 * nothing.
 */
package lockpage

import android.view.View
import applock.lock.`fun`.vault.VaultDetailActivity

/**
 * kind picks the owner: 2 is the back button of VaultDetailActivity, the same as the back key.
 */
class LockClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as VaultDetailActivity).onBackPressed()
        }
    }
}
