/*
 * Reports a missing copy source, and its message names only that file.
 */
package app.filecopy

import java.io.File

class SourceMissingException(file: File) :
    FileOperationException(file, null, "The source file doesn't exist.")
