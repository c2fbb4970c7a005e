/*
 * One gallery folder: name, path, item count, thumbnail path and the chooser's selection flag.
 */
package applock.lock.model

data class VaultFolderBean(
    var dirName: String,
    var dir: String,
    var itemSize: Int,
    var thumbPath: String,
    var selected: Boolean = false
)
