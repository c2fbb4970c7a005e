/*
 * Room update helper for vault_bean. It binds all five fields of a bean and then the bean's
 * mediaId again as the WHERE key, so each bean rewrites the row with its own mediaId.
 * VaultInfoDaoImpl.updateAll runs it over a list inside one transaction.
 */
package db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.VaultInfoBean;

public final class VaultInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<VaultInfoBean> {
    public VaultInfoUpdateAdapter(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation abort and throw, and the caller's transaction then
        // rolls back.
        return "UPDATE OR ABORT `vault_bean` SET `mediaId` = ?,`originalDir` = ?,`mediaType` = ?,`filePath` = ?,`mediaData` = ? WHERE `mediaId` = ?";
    }
    
    @Override
    public void bind(final SupportSQLiteStatement statement, final VaultInfoBean vaultInfoBean) {
        final long _tmp;
        _tmp = vaultInfoBean.getMediaId();
        statement.bindLong(1, _tmp);
        if (vaultInfoBean.getOriginalDir() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, vaultInfoBean.getOriginalDir());
        }
        final int _tmp_1;
        _tmp_1 = vaultInfoBean.getMediaType();
        statement.bindLong(3, _tmp_1);
        if (vaultInfoBean.getFilePath() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, vaultInfoBean.getFilePath());
        }
        if (vaultInfoBean.getMediaData() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, vaultInfoBean.getMediaData());
        }
        // Parameter 6 repeats mediaId from parameter 1 as the key; for example, a bean with
        // mediaId 42 sets mediaId to 42 on the row where mediaId is 42.
        final long _tmp_2;
        _tmp_2 = vaultInfoBean.getMediaId();
        statement.bindLong(6, _tmp_2);
    }
}
