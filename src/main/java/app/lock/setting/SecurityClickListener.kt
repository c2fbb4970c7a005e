package app.lock.setting

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

/**
 * Kind 1 (relock row) shows the relock menu (after exit, after screen off, custom time); kind 0
 * flips the uninstall protection switch.
 */
class SecurityClickListener(private val activity: SettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val menu = PopupMenu(activity, v)
                // Item ids are the RelockMenuHandler choices.
                menu.menu.add(Menu.NONE, RelockMenuHandler.AFTER_EXIT, 0, R.string.after_exit)
                menu.menu.add(Menu.NONE, RelockMenuHandler.AFTER_SCREEN_OFF, 1, R.string.after_screen_off)
                menu.menu.add(Menu.NONE, RelockMenuHandler.CUSTOM_TIME, 2, R.string.custom_time)
                menu.setOnMenuItemClickListener(RelockMenuHandler(activity))
                menu.show()
            }

            else -> activity.viewModel.uninstallProtectToggle.value = activity.viewModel.uninstallProtectToggle.value != true
        }
    }
}
