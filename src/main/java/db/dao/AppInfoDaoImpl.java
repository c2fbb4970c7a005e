/*
 * Implements AppInfoDao on Room for the app_bean table. Each suspending method wraps its work in a
 * Callable and hands it to CoroutinesRoom.execute, which runs it on Room's executors and resumes
 * the continuation with the Callable's result. Writes go through the insertion, update and
 * delete-by-package helpers built once in the constructor against the same database. Reads acquire
 * a pooled RoomSQLiteQuery, map each cursor row to an AppInfoBean, and release both cursor and
 * query in finally. Every write runs between beginTransaction and endTransaction and commits only
 * when setTransactionSuccessful was reached.
 */
package db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.AppInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppInfoDaoImpl implements AppInfoDao {
    /**
     * The database every helper below was built against; all transactions and queries in this
     * class run on it.
     */
    public final RoomDatabase database;
    /**
     * Shared by insert and insertAll; its statement replaces a conflicting row rather than
     * failing.
     */
    public final AppInfoInsertionAdapter insertAdapter;
    public final AppInfoUpdateAdapter updateAdapter;
    public final AppInfoDeleteByPkgStatement deleteByPkgStatement;

    /**
     * Builds each helper once against __db so that its compiled statement can be reused on every
     * call.
     */
    public AppInfoDaoImpl(MyDataBase __db) {
        database = __db;
        insertAdapter = new AppInfoInsertionAdapter(__db);
        new AppInfoDeletionAdapter(__db);
        updateAdapter = new AppInfoUpdateAdapter(__db);
        deleteByPkgStatement = new AppInfoDeleteByPkgStatement(__db);
        new AppInfoDeleteAllStatement(__db);
    }
    
    @Override
    public Object insert(final AppInfoBean appInfoBean, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // true marks the work as transactional, so Room runs it on its transaction executor; the
        // Unit returned by the Callable completes the continuation.
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in
                // finally rolls the insert back; the exception then reaches the caller through the
                // continuation.
                database.beginTransaction();
                try {
                    insertAdapter.insert(appInfoBean);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object getLockedApps(kotlin.coroutines.Continuation<? super List<AppInfoBean>> continuation) {
        // Pooled query with zero bind arguments; it must be released after use, which the inner
        // finally does. Because locked is stored as an integer, 1 selects beans saved with locked
        // true.
        final androidx.room.RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_bean WHERE locked = 1", 0);
        // Unlike getAllApps, this read is marked transactional and also opens an explicit
        // transaction, so all rows are read inside one transaction; the cancellation signal lets a
        // cancelled coroutine abort the query.
        return CoroutinesRoom.execute(database, true, androidx.room.util.DBUtil.createCancellationSignal(), new Callable() {
            public List call() {
                database.beginTransaction();
                try {
                    // The cursor is read directly, without being copied first.
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        // Column positions are looked up once by name before the loop; a missing
                        // column throws instead of reading the wrong field.
                        int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
                        int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
                        int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
                        int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                        int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                        // Presizes the list to the row count; zero rows give an empty list, never
                        // null.
                        final List<AppInfoBean> _result = new ArrayList<AppInfoBean>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final AppInfoBean _item;
                            final String _tmpPkgName;
                            // A NULL column is checked explicitly so that it maps to a null
                            // string.
                            if (_cursor.isNull(_cursorIndexOfPkgName)) {
                                _tmpPkgName = null;
                            } else {
                                _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                            }
                            final String _tmpAppName;
                            if (_cursor.isNull(_cursorIndexOfAppName)) {
                                _tmpAppName = null;
                            } else {
                                _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                            }
                            final boolean _tmpLocked;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfLocked);
                            // Booleans are stored as integers and any nonzero value reads as true:
                            // 1 gives true and 0 gives false.
                            _tmpLocked = _tmp != 0;
                            // The constructor takes only the first three columns; category and
                            // isSystem are applied through setters afterwards.
                            _item = new AppInfoBean(_tmpPkgName, _tmpAppName, _tmpLocked);
                            final int _tmpCategory;
                            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                            _item.setCategory(_tmpCategory);
                            final boolean _tmpIsSystem;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                            _tmpIsSystem = _tmp_1 != 0;
                            _item.setSystem(_tmpIsSystem);
                            _result.add(_item);
                        }
                        // Marking success before returning lets the outer endTransaction close the
                        // transaction as committed.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before the query is released back to the pool; both
                        // steps run even if mapping throws.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Runs after the cursor is closed, because the inner try sits inside this one.
                    database.endTransaction();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object getAllApps(kotlin.coroutines.Continuation<? super List<AppInfoBean>> continuation) {
        final androidx.room.RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM app_bean", 0);
        // false makes this a plain read with no transaction, so Room runs it on its query
        // executor.
        return CoroutinesRoom.execute(database, false, androidx.room.util.DBUtil.createCancellationSignal(), new Callable() {
            public List call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
                    int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
                    int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfIsSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "isSystem");
                    // Same row mapping as getLockedApps, but over every row regardless of locked.
                    final List<AppInfoBean> _result = new ArrayList<AppInfoBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AppInfoBean _item;
                        final String _tmpPkgName;
                        if (_cursor.isNull(_cursorIndexOfPkgName)) {
                            _tmpPkgName = null;
                        } else {
                            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                        }
                        final String _tmpAppName;
                        if (_cursor.isNull(_cursorIndexOfAppName)) {
                            _tmpAppName = null;
                        } else {
                            _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                        }
                        final boolean _tmpLocked;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp != 0;
                        _item = new AppInfoBean(_tmpPkgName, _tmpAppName, _tmpLocked);
                        final int _tmpCategory;
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
                        _item.setCategory(_tmpCategory);
                        final boolean _tmpIsSystem;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSystem);
                        _tmpIsSystem = _tmp_1 != 0;
                        _item.setSystem(_tmpIsSystem);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Released in finally so that the pooled query returns even when a column
                    // lookup throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object deleteByPkgName(final String pkgName, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                // Takes the shared compiled DELETE statement; it must be handed back with release,
                // which the finally below does after the transaction ends.
                final SupportSQLiteStatement _stmt = deleteByPkgStatement.acquire();
                // A null pkgName binds NULL, and because NULL = NULL is never true in SQL, the
                // delete then removes no rows.
                if (pkgName == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, pkgName);
                }
                // Binding happens before the transaction begins; only the execution runs inside
                // it.
                database.beginTransaction();
                try {
                    // The affected-row count is discarded, so deleting a package that is absent is
                    // not an error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByPkgStatement.release(_stmt);
                }
            }
        }, continuation);
    }
    
    @Override
    public Object insertAll(final List<AppInfoBean> appInfoBeans, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();
                try {
                    // All items share one transaction, so a failure on any item rolls back the
                    // whole batch; an empty list commits nothing.
                    insertAdapter.insert(appInfoBeans);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object update(final AppInfoBean appInfoBean, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is dropped; a bean whose
                    // pkgName matches no row updates nothing and still commits.
                    updateAdapter.handle(appInfoBean);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
