/*
 * Room insertion helper for app_bean. For each bean it binds the five columns in the order of the
 * INSERT column list and executes the statement, replacing any row that conflicts on a unique key.
 * AppInfoDaoImpl calls it inside its transactions.
 */
package db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.AppInfoBean;

public final class AppInfoInsertionAdapter extends EntityInsertionAdapter<AppInfoBean> {
    public AppInfoInsertionAdapter(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        // OR REPLACE deletes a conflicting row before inserting, so inserting an existing key
        // again overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `app_bean` (`pkgName`,`appName`,`locked`,`category`,`isSystem`) VALUES (?,?,?,?,?)";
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
        // Booleans are written as 1 or 0, which the DAO reads back with != 0.
        _tmp = (appInfoBean.getLocked() ? 1 : 0);
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = appInfoBean.getCategory();
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = (appInfoBean.isSystem() ? 1 : 0);
        statement.bindLong(5, _tmp_2);
    }
}
