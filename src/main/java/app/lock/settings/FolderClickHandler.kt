package app.lock.settings

import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity

/**
 * 文件夹点击回调
 * */
class FolderClickHandler(private val activity: VaultChooseActivity): (Int) -> Unit {
    /**
     * The adapter calls this only outside selection mode, with the tapped folder's position.
     */
    override fun invoke(p1: Int) {
        activity.onItemClick(p1)
    }
}
