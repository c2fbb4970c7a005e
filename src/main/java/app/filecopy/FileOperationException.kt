/*
 * Base IOException for copy failures. Its message joins the source, an optional destination and an
 * optional reason, for example "a.txt -> b.txt: The destination file already exists." or, with no
 * destination, "a.txt: The source file doesn't exist."
 */
package app.filecopy

import java.io.File
import java.io.IOException

open class FileOperationException(
    sourceFile: File,
    destFile: File?,
    reason: String?
) : IOException(buildMessage(sourceFile, destFile, reason)) {

    private companion object {
        fun buildMessage(sourceFile: File, destFile: File?, reason: String?): String {
            val sb = StringBuilder(sourceFile.toString())
            if (destFile != null) {
                sb.append(" -> ").append(destFile)
            }
            if (reason != null) {
                sb.append(": ").append(reason)
            }
            return sb.toString()
        }
    }
}
