/*
 * Implements VaultInfoDao on Room for the vault_bean table. Delete, update and insert calls each
 * wrap their adapter work in a transaction inside a Callable given to CoroutinesRoom.execute,
 * which runs it off the caller's thread and resumes the continuation with the result. getById and
 * insertAll hand the same kind of work to the separate VaultInfoQueryCallable and
 * VaultInfoBatchInsertCallable classes, which reach back into this object's public database and
 * insertAdapter fields.
 */
package db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import applock.lock.db.MyDataBase;
import applock.lock.model.VaultInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VaultInfoDaoImpl implements VaultInfoDao {
    /**
     * Public because VaultInfoQueryCallable and VaultInfoBatchInsertCallable read it directly.
     */
    public final RoomDatabase database;
    public final VaultInfoInsertionAdapter insertAdapter;
    public final VaultInfoDeletionAdapter deleteAdapter;
    public final VaultInfoUpdateAdapter updateAdapter;

    public VaultInfoDaoImpl(final MyDataBase database) {
        this.database = database;
        this.insertAdapter = new VaultInfoInsertionAdapter(database);
        this.deleteAdapter = new VaultInfoDeletionAdapter(database);
        this.updateAdapter = new VaultInfoUpdateAdapter(database);
        new VaultInfoDeleteStatement(database);
    }
    
    @Override
    public Object delete(final VaultInfoBean bean, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();
                try {
                    // Deletes by the bean's mediaId only; other fields are ignored.
                    deleteAdapter.handle(bean);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object updateAll(final List<VaultInfoBean> list, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();
                try {
                    // Each bean updates the row with its own mediaId; one failing bean aborts and
                    // rolls back the whole list.
                    updateAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object deleteAll(final List<VaultInfoBean> list, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() {
                database.beginTransaction();
                try {
                    // All deletes share one transaction; an empty list commits with no change.
                    deleteAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
    
    @Override
    public Object getById(final long id, final kotlin.coroutines.Continuation<? super VaultInfoBean> continuation) {
        // Bound here, before execution; the callable releases this pooled query when it finishes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vault_bean WHERE mediaId = ?", 1);
        _statement.bindLong(1, id);
        // false opens no transaction for this single read; the result is null when no row has this
        // mediaId.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new VaultInfoQueryCallable(this, _statement), continuation);
    }
    
    @Override
    public Object insertAll(final ArrayList list, final kotlin.coroutines.Continuation continuation) {
        // true makes Room run the batch insert on its transaction executor.
        return CoroutinesRoom.execute(database, true, new VaultInfoBatchInsertCallable(this, list), continuation);
    }
}
