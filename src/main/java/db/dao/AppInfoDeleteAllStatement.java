/*
 * Shared compiled statement that deletes every row of app_bean; callers acquire it, execute it and
 * release it for reuse.
 */
package db.dao;

import androidx.room.SharedSQLiteStatement;

import applock.lock.db.MyDataBase;

public final class AppInfoDeleteAllStatement extends SharedSQLiteStatement {
    public AppInfoDeleteAllStatement(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM app_bean";
    }
}
