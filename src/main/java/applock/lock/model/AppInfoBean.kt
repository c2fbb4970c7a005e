/*
 * Room row in table app_bean, one per package name, with its label and lock flag.
 */
package applock.lock.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_bean")
data class AppInfoBean(
    @PrimaryKey var pkgName: String,
    var appName: String?,
    var locked: Boolean,
) {
    /**
     * Fields outside the constructor are ignored by equals, hashCode and copy.
     */
    var isSystem: Boolean = false
    var category: Int = 0
}
