/*
 * Room entity for the vault_bean table, one row per media file keyed by mediaId. Each row holds
 * the file's original directory, media type and path. It is Serializable, so rows can be passed as
 * a whole.
 */
package applock.lock.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "vault_bean")
data class VaultInfoBean(
    @PrimaryKey
    var mediaId: Long,
    var originalDir: String,
    var mediaType: Int,
    var filePath: String
): Serializable {
    /**
     * Not a column, and left out of equals and hashCode.
     */
    @Ignore
    var selected = false
    /**
     * Stored as a column, yet two beans with different mediaData still compare equal.
     */
    var mediaData = ""

    /**
     * Equality covers only the four constructor fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VaultInfoBean) return false
        if (mediaId != other.mediaId) return false
        if (originalDir != other.originalDir) return false
        if (mediaType != other.mediaType) return false
        if (filePath != other.filePath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + originalDir.hashCode()
        result = 31 * result + mediaType
        result = 31 * result + filePath.hashCode()
        return result
    }
}
