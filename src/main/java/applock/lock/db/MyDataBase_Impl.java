/*
 * Room database with two tables, app_bean and vault_bean, which hands out one DAO per table and
 * builds the SQLite open helper. Each DAO accessor creates its DAO lazily and at most once, using
 * the database instance as the lock. createOpenHelper gives Room a delegate that creates, drops
 * and checks both tables on open, and gives it the identity hash that marks schema version 2. The
 * invalidation tracker watches both tables. clearAllTables empties both tables in one transaction
 * and then compacts the file.
 */
package applock.lock.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.dao.AppInfoDao;
import db.dao.AppInfoDaoImpl;
import db.dao.VaultInfoDao;
import db.dao.VaultInfoDaoImpl;

/**
 * 本地数据管理器
 */
public final class MyDataBase_Impl extends MyDataBase {
  public static final int NONE;

  /**
   * Volatile so that a DAO written inside the synchronized block is visible to the unsynchronized
   * first check in the accessor.
   */
  public volatile AppInfoDaoImpl appDao;
  /**
   * 私有空间管理器
   */
  public volatile VaultInfoDaoImpl vaultDao;

  static {
    NONE = 0;
  }

  @Override
  public AppInfoDao appInfoDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists. The second null
    // check inside the lock stops two racing threads from each building an AppInfoDaoImpl.
    if (appDao != null) {
      return appDao;
    } else {
      synchronized(this) {
        if(appDao == null) {
          appDao = new AppInfoDaoImpl(this);
        }
        return appDao;
      }
    }
  }

  @Override
  public VaultInfoDao vaultInfoDao() {
    if (vaultDao != null) {
      return vaultDao;
    } else {
      // Locks on the same monitor as appInfoDao, so creating the two DAOs never runs concurrently.
      synchronized(this) {
        if(vaultDao == null) {
          vaultDao = new VaultInfoDaoImpl(this);
        }
        return vaultDao;
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the Delegate is the schema version. The first hash passed after the delegate
    // must match the one createAllTables writes into room_master_table, or Room will not accept an
    // existing database as this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // pkgName is the primary key, so each package has at most one row. appName is the only
        // column allowed to hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_bean` (`pkgName` TEXT NOT NULL, `appName` TEXT, `locked` INTEGER NOT NULL, `category` INTEGER NOT NULL, `isSystem` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        // mediaId is the primary key. All five vault columns are NOT NULL, so an insert missing
        // any of them fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vault_bean` (`mediaId` INTEGER NOT NULL, `originalDir` TEXT NOT NULL, `mediaType` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `mediaData` TEXT NOT NULL, PRIMARY KEY(`mediaId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one hash row, even when table creation
        // runs again on an existing file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a048ed1e5589b880185eb49b0987060')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped here, and room_master_table stays. The registered
        // callbacks are told about the destructive migration after the drop.
        db.execSQL("DROP TABLE IF EXISTS `app_bean`");
        db.execSQL("DROP TABLE IF EXISTS `vault_bean`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker is set up and before callbacks
        // run, so both of them see the open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected layout of each table and compares it with what TableInfo.read finds in
      // the file. app_bean is checked first, and the first mismatch returns a failed result whose
      // message holds both layouts, so vault_bean is not checked in that case. In each Column,
      // true marks NOT NULL and the number is the column's place in the primary key, 1 for the key
      // and 0 otherwise. No foreign keys or indices are expected.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAppBean = new HashMap<String, TableInfo.Column>(5);
        _columnsAppBean.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppBean.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppBean.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppBean.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppBean.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppBean = new TableInfo("app_bean", _columnsAppBean, _foreignKeysAppBean, _indicesAppBean);
        final TableInfo _existingAppBean = TableInfo.read(db, "app_bean");
        if (! _infoAppBean.equals(_existingAppBean)) {
          return new RoomOpenHelper.ValidationResult(false, "app_bean(applock.lock.model.AppInfoBean).\n"
                  + " Expected:\n" + _infoAppBean + "\n"
                  + " Found:\n" + _existingAppBean);
        }
        final HashMap<String, TableInfo.Column> _columnsVaultBean = new HashMap<String, TableInfo.Column>(5);
        _columnsVaultBean.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaultBean.put("originalDir", new TableInfo.Column("originalDir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaultBean.put("mediaType", new TableInfo.Column("mediaType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaultBean.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaultBean.put("mediaData", new TableInfo.Column("mediaData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVaultBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVaultBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVaultBean = new TableInfo("vault_bean", _columnsVaultBean, _foreignKeysVaultBean, _indicesVaultBean);
        final TableInfo _existingVaultBean = TableInfo.read(db, "vault_bean");
        if (! _infoVaultBean.equals(_existingVaultBean)) {
          return new RoomOpenHelper.ValidationResult(false, "vault_bean(applock.lock.model.VaultInfoBean).\n"
                  + " Expected:\n" + _infoVaultBean + "\n"
                  + " Found:\n" + _existingVaultBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1a048ed1e5589b880185eb49b0987060", "ff27eebac474f1b83f7d7ec4843800bc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, using the configured name and the
    // callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so any schema change needs a manual Migration or a
    // destructive fallback.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so a change to either named table notifies observers of that
    // table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_bean","vault_bean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction. If either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back both.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_bean`");
      _db.execSQL("DELETE FROM `vault_bean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, and its cursor is closed at once because
      // only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(VaultInfoDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
