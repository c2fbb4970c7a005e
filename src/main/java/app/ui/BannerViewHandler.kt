/*
 * Puts a newly loaded banner view into the activity's banner container and adds bottom spacing to
 * the app list for it. A null view leaves both untouched.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import app.ads.LayoutChangeListener
import app.permission.BottomSpacingDecoration
import applock.lock.MyApp
import applock.lock.`fun`.home.MainActivity

class BannerViewHandler(private val activity: MainActivity) : (View?) -> Unit {
    override fun invoke(adView: View?) {
        with(activity) {
            binding.bannerLayout.apply {
                if (adView != null) {
                    removeAllViews()
                    // A view can have only one parent, and addView throws if it still has one, so
                    // the banner's old container is emptied first.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeAllViews()
                    }
                    adView.addOnLayoutChangeListener(LayoutChangeListener(this, adView))
                    addView(adView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            if (adView != null) {
                // The spacing is 52 dp converted to pixels and rounded. For example, density 2.0
                // gives 104.5, which becomes 104 px. A decoration is added on each call with a
                // non-null banner.
                binding.itemList.addItemDecoration(
                    BottomSpacingDecoration((MyApp.instance.resources.displayMetrics.density * 52 + 0.5f).toInt())
                )
            }
        }
    }
}
