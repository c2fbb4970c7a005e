package app.lock.vm

import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

/**
 * Media helpers, called as MediaUtil.detectFileType, MediaUtil.moveMediaOut and
 * MediaUtil.formatDuration.
 */
object MediaUtil {

/**
 * Detects the file type of a given file path by reading the first few bytes of the file.
 *
 * The function reads the first 12 bytes of the file to check for known file signatures (magic numbers).
 * It identifies whether the file is an image or a video based on those magic numbers.
 *
 * @param filePath The absolute path of the file for which the type is to be determined.
 * @return An integer representing the file type:
 *         - 1 if the file is identified as an image (JPEG, PNG, GIF or BMP),
 *         - 3 if the file is identified as a video (MP4),
 *         - 0 if the file type is unknown,
 *         - -1 if an exception occurs (e.g., file not found or permission issues).
 */
fun detectFileType(filePath: String): Int {
    // A result of -1 means the file could not be read, which callers can tell apart from 0 for a
    // readable file of unknown type.
    return try {
        val file = FileInputStream(filePath)
        val buffer = ByteArray(12)
        // The number of bytes read is not checked, so a file shorter than 12 bytes leaves the rest
        // of the buffer as zeros.
        file.read(buffer)
        file.close()

        when {
            isImage(buffer) -> 1
            isVideo(buffer) -> 3
            else -> 0
        }
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}

/**
 * Checks if the provided byte array corresponds to a known image format.
 *
 * This function compares the first few bytes of the buffer with the magic numbers (file signatures) of
 * common image formats like JPEG, PNG, GIF, and BMP.
 *
 * @param buffer A byte array containing the first 12 bytes of the file.
 * @return `true` if the file matches an image format (JPEG, PNG, GIF, or BMP), otherwise `false`.
 */
private fun isImage(buffer: ByteArray): Boolean {
    val jpgSignature = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    val pngSignature = byteArrayOf(
        0x89.toByte(), 0x50.toByte(), 0x4E.toByte(), 0x47.toByte(),
        0x0D.toByte(), 0x0A.toByte(), 0x1A.toByte(), 0x0A.toByte()
    )
    val gifSignature = byteArrayOf(
        0x47.toByte(), 0x49.toByte(), 0x46.toByte(),
        0x38.toByte(), 0x37.toByte(), 0x61.toByte()
    )
    val bmpSignature = byteArrayOf(0x42.toByte(), 0x4D.toByte())

    // && binds tighter than ||, so each size check guards only its own signature. A 12-byte buffer
    // always passes every size check.
    return buffer.size >= 3 && (0..2).all { buffer[it] == jpgSignature[it] } ||
            buffer.size >= 8 && (0..7).all { buffer[it] == pngSignature[it] } ||
            buffer.size >= 6 && (0..5).all { buffer[it] == gifSignature[it] } ||
            buffer.size >= 2 && (0..1).all { buffer[it] == bmpSignature[it] }
}

/**
 * Checks if the provided byte array corresponds to a known video format.
 *
 * This function compares the first 12 bytes of the buffer with two "ftypisom" headers
 * (box sizes 0x18 and 0x20) of MP4 files.
 *
 * @param buffer A byte array containing the first 12 bytes of the file.
 * @return `true` if the file matches one of these headers, otherwise `false`.
 */
private fun isVideo(buffer: ByteArray): Boolean {
    val mp4Signature = byteArrayOf(
        0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x18.toByte(),
        0x66.toByte(), 0x74.toByte(), 0x79.toByte(), 0x70.toByte(),
        0x69.toByte(), 0x73.toByte(), 0x6F.toByte(), 0x6D.toByte()
    )
    val movSignature = byteArrayOf(
        0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x20.toByte(),
        0x66.toByte(), 0x74.toByte(), 0x79.toByte(), 0x70.toByte(),
        0x69.toByte(), 0x73.toByte(), 0x6F.toByte(), 0x6D.toByte()
    )

    // Both headers are compared over all 12 bytes, so any other box size or brand returns false.
    return buffer.size >= 12 && (0..11).all { buffer[it] == mp4Signature[it] } ||
            buffer.size >= 12 && (0..11).all { buffer[it] == movSignature[it] }
}

/**
 * Moves media files into a specified output directory.
 *
 * Each file of `mediaArrayList` is copied to `outPath` under its media id, the original file is
 * deleted, the `VaultInfoBean` gets the new file path and the corresponding entry is removed from
 * the MediaStore content provider. Failures for single files are printed and skipped.
 *
 * Afterwards the items that were copied are inserted into the local database. All of it runs on
 * the IO dispatcher.
 *
 * @param mContext The application used to access the content resolver.
 * @param mediaArrayList A list of `VaultInfoBean` objects containing media file information to be moved.
 * @param outPath The destination directory where media files should be copied.
 * @return `null` if `mediaArrayList` is null, otherwise the result of the `insertAll` operation.
 */
suspend fun moveMediaOut(
    mContext: Application,
    mediaArrayList: java.util.ArrayList<VaultInfoBean>?,
    outPath: String,
) = withContext(Dispatchers.IO) {
    // Only copied items get a row, so a failed copy never replaces an earlier good row of the
    // same id (insertAll replaces on conflict).
    val copied = java.util.ArrayList<VaultInfoBean>()
    mediaArrayList?.forEach {
        // A failure skips only the current item.
        try {
            val file = File(it.mediaData)
            val outFile = File(outPath, it.mediaId.toString())
            // copyTo does not overwrite, so an existing file with the same id in outPath throws here
            // and the source is kept.
            file.copyTo(outFile)
            // The source is deleted only after a successful copy, so a failed copy never loses the
            // original.
            file.delete()
            it.filePath = outFile.absolutePath
            copied.add(it)
            val id = it.mediaId
            // The Files URI removes the entry whatever its type, image or video.
            val uri = ContentUris
                .withAppendedId(MediaStore.Files.getContentUri("external"), id)
            mContext.contentResolver.delete(uri, null, null)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    mediaArrayList?.let {
        val mediaInfoDao = MyDataBase.instance.vaultInfoDao()
        return@withContext mediaInfoDao.insertAll(copied)
    }
}

/**
 * Formats a given duration in milliseconds into a human-readable string in the format "HH:mm:ss" or "mm:ss".
 *
 * This function takes the video duration (in milliseconds), converts it into hours, minutes, and seconds,
 * and formats it as a string. If the duration includes hours, the format will be "HH:mm:ss", otherwise, it will be "mm:ss".
 *
 * @param duration The duration of the video in milliseconds.
 * @return A formatted string representing the video duration in "HH:mm:ss" or "mm:ss" format.
 */
fun formatDuration(duration: Long): String {
    val seconds = (duration / 1000) % 60
    val minutes = (duration / (1000 * 60)) % 60
    // Hours wrap at 24. For example, 90,000,000 ms is 25 hours and formats as "01:00:00".
    val hours = (duration / (1000 * 60 * 60)) % 24

    // For example, 3,725,000 ms gives 1 h, 2 min and 5 s, which formats as "01:02:05". 65,000 ms
    // formats as "01:05".
    return if (hours == 0L) {
        String.format("%02d:%02d", minutes, seconds)
    } else {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
}
