/*
 * Room update helper for app_bean. It binds all five columns of a bean and then the bean's pkgName
 * again as the WHERE key, so each bean rewrites the row that has the same pkgName.
 * AppInfoDaoImpl.update runs it inside a transaction.
 */
package db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.AppInfoBean;

public final class AppInfoUpdateAdapter extends EntityDeletionOrUpdateAdapter<AppInfoBean> {
    public AppInfoUpdateAdapter(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw, so the caller's
        // transaction then rolls back.
        return "UPDATE OR ABORT `app_bean` SET `pkgName` = ?,`appName` = ?,`locked` = ?,`category` = ?,`isSystem` = ? WHERE `pkgName` = ?";
    }
    
    @Override
    public void bind(final SupportSQLiteStatement statement, final AppInfoBean appInfoBean) {
        if (appInfoBean.getPkgName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, appInfoBean.getPkgName());
        }
        if (appInfoBean.getAppName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, appInfoBean.getAppName());
        }
        final int _tmp;
        _tmp = (appInfoBean.getLocked() ? 1 : 0);
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = appInfoBean.getCategory();
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = (appInfoBean.isSystem() ? 1 : 0);
        statement.bindLong(5, _tmp_2);
        // Parameter 6 is the WHERE key and takes the same pkgName as parameter 1, so the key
        // column is rewritten to its own value; a null pkgName matches no row.
        if (appInfoBean.getPkgName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, appInfoBean.getPkgName());
        }
    }
}
