/*
 * Declares suspend calls, run from a coroutine, that insert, update, delete and look up
 * VaultInfoBean rows, singly or as lists.
 */
package db.dao

import applock.lock.model.VaultInfoBean

/**
 * Room DAO of the vault_bean table (implemented by VaultInfoDaoImpl).
 */
interface VaultInfoDao {
    suspend fun delete(bean: VaultInfoBean)

    suspend fun deleteAll(list: List<VaultInfoBean>)

    suspend fun updateAll(list: List<VaultInfoBean>)

    /** The row with this mediaId, or null. */
    suspend fun getById(id: Long): VaultInfoBean?

    suspend fun insertAll(list: ArrayList<VaultInfoBean>)
}
