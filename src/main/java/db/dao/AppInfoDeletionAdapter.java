/*
 * Room deletion helper for app_bean: for each AppInfoBean passed to its handle methods, it binds
 * the bean's pkgName into the DELETE and runs it, so rows are matched by pkgName only.
 */
package db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import applock.lock.db.MyDataBase;
import applock.lock.model.AppInfoBean;

public final class AppInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter<AppInfoBean> {
    public AppInfoDeletionAdapter(final MyDataBase database) {
        super(database);
    }
    
    @Override
    public String createQuery() {
        return "DELETE FROM `app_bean` WHERE `pkgName` = ?";
    }
    
    @Override
    public void bind(final SupportSQLiteStatement statement, final AppInfoBean appInfoBean) {
        // A null pkgName binds NULL, which matches no row.
        if (appInfoBean.getPkgName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, appInfoBean.getPkgName());
        }
    }
}
