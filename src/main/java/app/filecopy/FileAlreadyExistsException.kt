/*
 * Signals that a copy was refused because its destination already exists.
 */
package app.filecopy

import java.io.File

class FileAlreadyExistsException(sourceFile: File, destFile: File, reason: String) :
    FileOperationException(sourceFile, destFile, reason)
