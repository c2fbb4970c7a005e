/*
 * Declares the Room database for the app-list and vault entities and builds one shared instance of
 * it. Other code reaches the tables only through the two DAOs; a version-1 file is upgraded by
 * adding the vault table.
 */
package applock.lock.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import applock.lock.MyApp
import applock.lock.model.AppInfoBean
import applock.lock.model.VaultInfoBean
import db.dao.AppInfoDao
import db.dao.VaultInfoDao

@Database(entities = [AppInfoBean::class, VaultInfoBean::class], version = 2)
abstract class MyDataBase : RoomDatabase() {

  abstract fun appInfoDao(): AppInfoDao
  abstract fun vaultInfoDao(): VaultInfoDao

  companion object {
    val instance: MyDataBase = run {
      // Only creates the vault table and leaves existing app rows as they are; IF NOT EXISTS makes
      // a repeated run harmless.
      val migration1to2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
          db.execSQL(
            "CREATE TABLE IF NOT EXISTS vault_bean (" +
                "mediaId INTEGER PRIMARY KEY NOT NULL DEFAULT 0, " +
                "originalDir TEXT NOT NULL, " +
                "mediaType INTEGER NOT NULL, " +
                "filePath TEXT NOT NULL, " +
                "mediaData TEXT NOT NULL)"
          )
        }
      }
      // Runs when the companion is first accessed, so MyApp.instance must already be set by then.
      Room.databaseBuilder(
        MyApp.instance, MyDataBase::class.java, "lock.db"
      ).addMigrations(migration1to2).build()
    }
  }
}
