/*
 * Handles a tap on a home list row. A locked app opens a dialog with its icon and name, asking to
 * unlock it. An unlocked app is locked at once if both overlay and usage-stats permissions are
 * granted. Otherwise its package is recorded and the permission dialog opens. After a lock, an
 * interstitial ad is tried when the incremented shared click count leaves remainder 1 when divided
 * by 4.
 */
package app.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.adload.AdLoadUtil
import app.ads.InterstitialAdSlot
import app.callback.InterstitialCallback
import app.lockui.DismissDialogClickListener
import applock.lock.MyApp
import applock.lock.`fun`.home.MainActivity
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R

class ListItemClickHandler(private val activity: MainActivity) : (Int) -> Unit {
    /**
     * position indexes viewModel.listData; a position outside the list throws.
     */
    override fun invoke(position: Int) {
        with(activity) {
            val item: AppInfoBean =
                viewModel.listData[position]
            if (item.locked) {
                viewModel.pendingPosition = position
                // pendingPosition was just set, so this block always runs with pos equal to
                // position.
                viewModel.pendingPosition?.let { pos ->
                    // Dialog asking whether to unlock the already locked app
                    val bean: AppInfoBean = viewModel.listData[pos]
                    val dialog = Dialog(activity)
                    dialog.setContentView(R.layout.dialog_unlock)
                    val icon = dialog.findViewById<ImageView>(com.melrenia.rtb.R.id.icon)
                    val appName = dialog.findViewById<TextView>(R.id.app_name)
                    val cancel = dialog.findViewById<TextView>(R.id.cancel)
                    val confirm = dialog.findViewById<TextView>(R.id.confirm)
                    var drawable: Drawable? = null
                    try {
                        // getApplicationIcon throws when the package cannot be found. The dialog
                        // then shows no icon.
                        drawable = packageManager.getApplicationIcon(bean.pkgName)
                    } catch (ignored: Exception) {
                    }
                    icon.setImageDrawable(drawable)
                    appName.text = bean.appName
                    cancel.setOnClickListener(DismissDialogClickListener(dialog, 0))
                    // The position is handed to ConfirmClickListener together with the dialog, so
                    // the same row is acted on when the user confirms.
                    confirm.setOnClickListener(ConfirmClickListener(activity, pos, dialog))
                    dialog.show()
                    // The dialog width is the screen width minus 40 dp. For example, 1080 px at
                    // density 3.0 gives 1080 − 120 = 960 px, and the height wraps the content.
                    val width = resources.displayMetrics.widthPixels -
                            (MyApp.instance.resources.displayMetrics.density * 40 + 0.5f).toInt()
                    dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
            } else {
                if (Settings.canDrawOverlays(activity) && activity.hasUsageStatsPermission()) {
                    viewModel.lockApp(position)
                    // Pre-increment, so the count rises on every successful lock and the ad is
                    // tried when the new value is 1, 5, 9 and so on.
                    if (++AdLoadUtil.clickCount % 4 == 1) {
                        // The slot is created on first use and shared through the static instance,
                        // which the next line then reads with !!.
                        if (InterstitialAdSlot.instance == null) {
                            InterstitialAdSlot.instance =
                                InterstitialAdSlot()
                        }
                        val slot = InterstitialAdSlot.instance!!
                        slot.showFirstInterstitial(activity, InterstitialCallback())
                    }
                } else {
                    // Only the package is recorded before the permission dialog. No lock is
                    // applied on this path.
                    viewModel.pendingPkg = item.pkgName
                    activity.showPermissionDialog()
                }
            }
        }
    }
}
