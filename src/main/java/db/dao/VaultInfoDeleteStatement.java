/*
 * Shared compiled statement that deletes the vault_bean row whose mediaId equals its bound
 * argument; it is acquired, bound, executed and released for reuse.
 */
package db.dao;

import androidx.room.SharedSQLiteStatement;

import applock.lock.db.MyDataBase;

public final class VaultInfoDeleteStatement extends SharedSQLiteStatement {
    public VaultInfoDeleteStatement(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM vault_bean WHERE mediaId = ?";
    }
}
