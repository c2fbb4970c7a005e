/*
 * Copies one file, or creates a directory when the source is a directory, and refuses if the
 * source is missing or the destination already exists. A regular file is streamed through an 8 KB
 * buffer after its parent directories are made. A directory source yields only an empty
 * destination directory, because its contents are not copied.
 */
package app.filecopy

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileCopier {
    @JvmStatic
    fun copyFile(sourceFile: File, destFile: File) {
        if (!sourceFile.exists()) {
            throw SourceMissingException(sourceFile)
        }
        if (destFile.exists()) {
            throw FileAlreadyExistsException(
                sourceFile,
                destFile,
                "The destination file already exists."
            )
        }
        if (!sourceFile.isDirectory) {
            // parentFile is null for a bare relative name, so then no directory is created.
            destFile.parentFile?.mkdirs()

            FileInputStream(sourceFile).use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead = inputStream.read(buffer)
                    while (bytesRead >= 0) {
                        outputStream.write(buffer, 0, bytesRead)
                        bytesRead = inputStream.read(buffer)
                    }
                }
            }
        } else {
            // mkdirs returns false on failure, and that is turned into a FileOperationException
            // with a reason.
            if (!destFile.mkdirs()) {
                throw FileOperationException(
                    sourceFile,
                    destFile,
                    "Failed to create target directory."
                )
            }
        }
    }
}
