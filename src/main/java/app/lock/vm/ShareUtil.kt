package app.lock.vm

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import applock.lock.MyApp
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import java.io.File

object ShareUtil {

    /**
     * Shares the vault files of [beans] through the system chooser, as content URIs of the app's
     * FileProvider (authority "<package>.fileprovider").
     */
    fun share(context: Context, beans: List<VaultInfoBean>) {
        if (beans.isEmpty()) return
        val uris = ArrayList<Uri>()
        for (bean in beans) {
            uris.add(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(bean.filePath)))
        }
        // One type for all items, else any type.
        val types = beans.map { it.mediaType }.toSet()
        val mimeType = when {
            types == setOf(1) -> "image/*"
            types == setOf(3) -> "video/*"
            else -> "*/*"
        }
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = mimeType
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Coming back from the chooser's target app must not ask for the password again.
        MyApp.skipNextLock = true
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
    }
}
