/*
 * Runs the single-row lookup prepared by VaultInfoDaoImpl.getById. It queries the DAO's database
 * with the already-bound pooled query, maps the first row, if there is one, to a VaultInfoBean,
 * and releases both cursor and query. CoroutinesRoom.execute calls it off the caller's thread and
 * passes its return value to the continuation.
 */
package db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import applock.lock.model.VaultInfoBean;

import java.util.concurrent.Callable;

public final class VaultInfoQueryCallable implements Callable {
    /**
     * Already bound by the caller; call releases it back to the pool when it finishes.
     */
    public final RoomSQLiteQuery query;
    public final VaultInfoDaoImpl dao;
    
    public VaultInfoQueryCallable(final VaultInfoDaoImpl vaultInfoDaoImpl, final RoomSQLiteQuery query) {
        this.dao = vaultInfoDaoImpl;
        this.query = query;
    }
    
    @Override
    public VaultInfoBean call() {
        // Stays null when the cursor is empty, so a missing mediaId yields null rather than an
        // exception.
        VaultInfoBean _result = null;
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Columns are looked up by name before the cursor moves; a missing column throws.
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfOriginalDir = CursorUtil.getColumnIndexOrThrow(_cursor, "originalDir");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaData");
            // Only the first row is read, and any further rows with the same mediaId are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpMediaId;
                _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
                final String _tmpOriginalDir;
                if (_cursor.isNull(_cursorIndexOfOriginalDir)) {
                    _tmpOriginalDir = null;
                } else {
                    _tmpOriginalDir = _cursor.getString(_cursorIndexOfOriginalDir);
                }
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                // The constructor takes four columns; mediaData is set separately through its
                // setter.
                final VaultInfoBean _tmpVaultInfoBean = new VaultInfoBean(_tmpMediaId, _tmpOriginalDir, _tmpMediaType, _tmpFilePath);
                final String _tmpMediaData;
                if (_cursor.isNull(_cursorIndexOfMediaData)) {
                    _tmpMediaData = null;
                } else {
                    _tmpMediaData = _cursor.getString(_cursorIndexOfMediaData);
                }
                _tmpVaultInfoBean.setMediaData(_tmpMediaData);
                _result = _tmpVaultInfoBean;
            }
            return _result;
        } finally {
            // Runs even if mapping throws: the cursor is closed first, then the query is returned
            // to the pool.
            _cursor.close();
            query.release();
        }
    }
}
