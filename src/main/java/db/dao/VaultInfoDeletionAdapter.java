/*
 * Room deletion helper for vault_bean: each bean handed to handle or handleMultiple has its
 * mediaId bound into the DELETE, so rows are matched by mediaId alone.
 */
package db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.VaultInfoBean;

public final class VaultInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter<VaultInfoBean> {
    public VaultInfoDeletionAdapter(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM `vault_bean` WHERE `mediaId` = ?";
    }
    
    @Override
    public void bind(final SupportSQLiteStatement statement, final VaultInfoBean vaultInfoBean) {
        final long _tmp;
        // mediaId is a primitive long, so, unlike the string columns, it needs no null check.
        _tmp = vaultInfoBean.getMediaId();
        statement.bindLong(1, _tmp);
    }
}
