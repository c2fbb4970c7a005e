/*
 * Dispatches toolbar clicks by kind; kind 2 opens a confirmation dialog titled and worded from
 * string resources.
 */
package callback

import android.view.View
import app.lock.vm.PhotoDeleteConfirmCallback
import app.permission.ConfirmDialog
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.vault.safe.R

/**
 * kind picks the owner: 2 is the delete button of PhotoActivity, which asks before the item is
 * deleted.
 */
class ToolbarActionListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                // With kind 2, target must be a PhotoActivity, or the cast throws
                // ClassCastException.
                val activity = target as PhotoActivity
                // Nothing is deleted here. PhotoDeleteConfirmCallback receives the answer and
                // holds the activity so it can act on it.
                ConfirmDialog(activity).show(
                    activity.getString(R.string.delete),
                    activity.getString(R.string.delete_tips),
                    PhotoDeleteConfirmCallback(activity)
                )
            }
        }
    }
}
