/*
 * Displays one intruder photo whose file path arrives as the "path" intent extra, closing at once
 * when the extra is null or empty. It reads the EXIF orientation and rotates the image view to
 * match, then wires the back and delete buttons.
 */
package applock.lock.`fun`.spy

import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.exifinterface.media.ExifInterface
import applock.lock.vault.safe.R
import app.callback.NavigationClickListener
import app.callback.SecondaryActionClickListener
import app.binding.ActivitySpyPhotoBinding
import app.lockui.BaseActivity
import java.io.File

class SpyPhotoActivity : BaseActivity() {
    lateinit var binding: ActivitySpyPhotoBinding
    var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil
            .setContentView<ActivitySpyPhotoBinding>(
                this,
                R.layout.activity_spy_photo,
            )
        this.binding = binding
        val filePath: String? = intent.getStringExtra("path")
        if (filePath.isNullOrEmpty()) {
            finish()
            return
        }
        photoFile = File(filePath)
        // Only the three plain rotation tags map to degrees; mirrored orientations, a missing tag
        // or any read error all give 0, so the image is shown unrotated.
        val orientation: Int = try {
            val exif = ExifInterface(filePath)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // Rotation is applied to the whole view, so a ROTATE_90 photo turns the view 90 degrees
        // clockwise.
        binding.imageView.rotation = orientation.toFloat()
        binding.imageView.showImage(Uri.fromFile(photoFile))
        binding.backButton.setOnClickListener(NavigationClickListener(this, 4))
        binding.deleteButton.setOnClickListener(SecondaryActionClickListener(this, 5))
    }
}
