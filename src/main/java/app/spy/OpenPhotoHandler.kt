/*
 * Opens the photo at a list index in SpyPhotoActivity, passing its absolute path as the "path"
 * extra. The index must be valid in spyFiles, or the lookup throws.
 */
package app.spy

import android.content.Intent

import applock.lock.`fun`.spy.SpyActivity
import applock.lock.`fun`.spy.SpyPhotoActivity

class OpenPhotoHandler(
    val activity: SpyActivity
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val intent = Intent(activity, SpyPhotoActivity::class.java)
        val viewModel = activity.viewModel
        intent.putExtra("path", viewModel.spyFiles[index].absolutePath)
        activity.startActivity(intent)
    }
}
