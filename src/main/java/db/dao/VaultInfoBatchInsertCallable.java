/*
 * Callable body for VaultInfoDaoImpl.insertAll: it inserts the whole list through the DAO's
 * insertion adapter inside one transaction on the DAO's database, commits only if every insert
 * returns, and yields Unit.
 */
package db.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VaultInfoBatchInsertCallable implements Callable {
    public final VaultInfoDaoImpl dao;
    public final List vaultInfoBeans;
    
    public VaultInfoBatchInsertCallable(final VaultInfoDaoImpl vaultInfoDaoImpl, final ArrayList vaultInfoBeans) {
        this.dao = vaultInfoDaoImpl;
        this.vaultInfoBeans = vaultInfoBeans;
    }
    
    @Override
    public Object call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(vaultInfoBeans);
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            // If setTransactionSuccessful has not run, this rolls back every row of the batch.
            dao.database.endTransaction();
        }
    }
}
