/*
 * Puts a banner view into the lock screen's banner container. It first sizes the container to a
 * default height plus room for the navigation bar, then detaches the banner from any old parent.
 * After it is added, the container's height follows the banner's real height on each layout.
 */
package lockpage

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import applock.lock.MyApp
import applock.lock.`fun`.lock_page.LockActivity
import applock.lock.vault.safe.R

internal class BannerAttachCallback(private val activity: LockActivity) : (View?) -> Unit {
    override fun invoke(bannerView: View?) {
            // A null banner leaves the container, its old children and its size unchanged.
            if (bannerView == null) return

            val bannerParent = activity.findViewById<LinearLayout>(R.id.banner_layout)

            try {
                val lp = bannerParent.layoutParams as LinearLayout.LayoutParams
                val density = MyApp.instance.resources.displayMetrics.density
                // Converts 52dp to pixels with rounding; at density 2.0 this is 104.5, truncated
                // to 104 px.
                lp.height = (52 * density + 0.5f).toInt()

                // Reserves the system navigation bar height under the banner, when there is one.
                if (activity.resources.getBoolean(
                    activity.resources.getIdentifier(
                        "config_showNavigationBar", "bool", "android"
                    )
                )) lp.bottomMargin = activity.resources.getDimensionPixelSize(
                    activity.resources.getIdentifier(
                        "navigation_bar_height", "dimen", "android"
                    )
                )
                bannerParent.layoutParams = lp
            } catch (e: Exception) {
                e.printStackTrace()
            }

            bannerParent.removeAllViews()
            // A view can have only one parent, so addView would throw if the banner were still
            // inside another container.
            if (bannerView.parent != null) {
                (bannerView.parent as ViewGroup).removeAllViews()
            }

            bannerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    val params = bannerParent.layoutParams
                    params.height = bannerView.height
                    bannerParent.layoutParams = params
                }

            bannerParent.addView(bannerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
