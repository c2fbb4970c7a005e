/*
 * Places a loaded banner view into the activity's banner layout and fixes that layout's height at
 * 52dp. A null view leaves the layout untouched.
 */
package app.spy

import android.view.View
import android.view.ViewGroup

import app.ads.LayoutChangeListener
import applock.lock.MyApp
import applock.lock.`fun`.spy.SpyActivity

class BannerAdHandler(
    val activity: SpyActivity
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val header = activity.binding.bannerLayout
        if (view != null) {
            header.removeAllViews()

            // A view can have only one parent, so its old container is emptied first. This removes
            // every child of that container, not just the banner.
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeAllViews()
            }

            // Add layout-change listener
            val listener = LayoutChangeListener(header, view)
            view.addOnLayoutChangeListener(listener)

            header.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        if (view != null) {
            // Adjust banner height
            val layoutParams = activity.binding.bannerLayout.layoutParams
            // 52dp -> px
            val displayMetrics = MyApp.instance.getResources().getDisplayMetrics()
            // This rounds to the nearest pixel: at density 2.625, 52 × 2.625 + 0.5 = 137.0, giving
            // 137 px.
            val heightPx = (52 * displayMetrics.density + 0.5f).toInt()
            layoutParams.height = heightPx
            activity.binding.bannerLayout.setLayoutParams(layoutParams)
        }
    }
}
