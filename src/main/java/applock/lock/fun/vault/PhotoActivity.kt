/*
 * Opens one vault item passed as a serialized VaultInfoBean in the "bean" extra and shows it as a
 * zoomable image or plays it as a video. When the stored type is 0, the type is read from the
 * file; unsupported or unreadable files show a toast and close. Images get rotated by their EXIF
 * orientation. Videos get an ExoPlayer that is kept in a field and released in onDestroy. The
 * vault bar buttons are wired in every case, after the type branch.
 */
package applock.lock.`fun`.vault

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.exifinterface.media.ExifInterface
import applock.lock.MyApp
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import app.lockui.BaseActivity
import app.callback.ActionClickListener2
import app.callback.DispatchClickListener
import app.callback.LockSelfForgotClick
import app.callback.NavigationClickListener
import app.callback.ScreenClickListener
import callback.ToolbarActionListener
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import app.binding.ActivityPhotoBinding
import app.lock.vm.MediaUtil
import java.io.File

class PhotoActivity : BaseActivity() {
    lateinit var binding: ActivityPhotoBinding
    var mediaFile: File? = null
    var vaultInfo: VaultInfoBean? = null
    /**
     * Holds 1 for image and 3 for video; 0 and -1 mean unsupported.
     */
    var mediaType: Int? = 0
    /**
     * Created only in the video branch, so it stays null for images.
     */
    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Image loader used by the zoomable image view
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        val binding = DataBindingUtil.setContentView<ActivityPhotoBinding>(this, R.layout.activity_photo)
        this.binding = binding

        vaultInfo = intent.getSerializableExtra("bean") as VaultInfoBean?

        if (vaultInfo?.filePath.isNullOrEmpty()) {
            finish()
            return
        }

        mediaFile = File(vaultInfo!!.filePath)
        mediaType = vaultInfo?.mediaType
        // An unknown stored type is detected from the file itself
        if (mediaType == 0) {
            mediaType = MediaUtil.detectFileType(mediaFile!!.absolutePath)
        }

        // Any type other than 0, -1, 1 or 3 matches no branch, which leaves both views as
        // inflated.
        when (mediaType) {
            1 -> {
                binding.imageView.visibility = View.VISIBLE
                binding.videoView.visibility = View.GONE
                // The image is requested first and the rotation set afterwards; both act on the
                // same view, so the order does not change the result.
                binding.imageView.showImage(Uri.fromFile(mediaFile))
                // ROTATE_90 gives 90, ROTATE_180 gives 180 and ROTATE_270 gives 270; mirrored
                // tags, a missing tag or a read error give 0.
                val orientation = try {
                    val exif = ExifInterface(mediaFile!!.absolutePath)
                    when (
                        exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL,
                        )
                    ) {
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                binding.imageView.rotation = orientation.toFloat()
            }
            3 -> {
                binding.imageView.visibility = View.GONE
                binding.videoView.visibility = View.VISIBLE
                val exoPlayer = ExoPlayer.Builder(this).build()
                player = exoPlayer
                binding.videoView.setPlayer(exoPlayer)
                // With playWhenReady set before prepare(), playback starts as soon as the media is
                // buffered.
                player?.playWhenReady = true
                val mediaItem = MediaItem.Builder()
                    .setUri(Uri.parse(vaultInfo!!.filePath))
                    .build()
                player?.setMediaItem(mediaItem)
                player?.prepare()
                player?.play()
            }
            // -1: the file could not be read
            0, -1 -> {
                val message = getString(R.string.file_type_not_supported)
                try {
                    // The application context is used so the toast stays valid after this activity
                    // is finished.
                    Toast.makeText(
                        MyApp.instance,
                        message,
                        Toast.LENGTH_SHORT,
                    ).show()
                } catch (ignored: Exception) {
                }
                // finish() only schedules closing, so the button wiring below still runs.
                finish()
            }
        }

        binding.backButton.setOnClickListener(ActionClickListener2(this, 1))
        binding.moreButton.setOnClickListener(ScreenClickListener(this, 4))
        binding.vaultBar.unhideButton.setOnClickListener(LockSelfForgotClick(this, 5))
        binding.vaultBar.shareButton.setOnClickListener(DispatchClickListener(this, 5))
        binding.vaultBar.deleteButton.setOnClickListener(ToolbarActionListener(this, 2))
        binding.vaultBar.moveButton.setOnClickListener(NavigationClickListener(this, 5))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check matches the only branch that creates a player, so a player built for a video
        // is stopped and released here.
        if (mediaType == 3) {
            player?.stop()
            player?.release()
        }
    }
}
