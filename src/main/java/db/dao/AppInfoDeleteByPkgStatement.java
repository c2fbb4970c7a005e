/*
 * Shared compiled statement that deletes the app_bean row whose pkgName equals its one bound
 * argument; acquire it, bind, execute, then release it for reuse.
 */
package db.dao;

import androidx.room.SharedSQLiteStatement;

import applock.lock.db.MyDataBase;

public final class AppInfoDeleteByPkgStatement extends SharedSQLiteStatement {
    public AppInfoDeleteByPkgStatement(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM app_bean WHERE pkgName = ?";
    }
}
