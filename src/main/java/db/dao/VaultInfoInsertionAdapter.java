/*
 * Room insertion helper for vault_bean. It binds a bean's five fields in the order of the INSERT
 * column list and executes the statement. VaultInfoDaoImpl.insertAll runs it over a list inside
 * one transaction.
 */
package db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.VaultInfoBean;

public final class VaultInfoInsertionAdapter extends EntityInsertionAdapter<VaultInfoBean> {
    public VaultInfoInsertionAdapter(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        // OR REPLACE means a bean whose key conflicts with an existing row replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `vault_bean` (`mediaId`,`originalDir`,`mediaType`,`filePath`,`mediaData`) VALUES (?,?,?,?,?)";
    }
    
    @Override
    public void bind(final SupportSQLiteStatement statement, final VaultInfoBean vaultInfoBean) {
        final long _tmp;
        _tmp = vaultInfoBean.getMediaId();
        statement.bindLong(1, _tmp);
        // The three string fields bind NULL when null, while mediaId and mediaType are primitives
        // bound directly.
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
    }
}
