package app.callback

import android.content.Intent
import android.view.View
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity

class ScreenClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> { // vault viewer: more shows or hides the bar of actions (unhide, share, delete, move)
                val bar = (target as PhotoActivity).binding.vaultBar.barLayout
                bar.visibility = if (bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            5 -> (target as VaultActivity).onBackPressed() // vault folder list: back
            6 -> { // vault folder: add opens the gallery picker, its result is hidden here
                val activity = target as VaultDetailActivity
                activity.resultLauncher.launch(Intent(activity, VaultChooseActivity::class.java))
            }
            7 -> (target as (Int) -> Unit).invoke(2) // storage permission dialog: "why"
        }
    }
}
