package app.lock.settings

import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity

/**
 * 文件夹点击回调
 * */
class FolderClickHandler(private val activity: VaultChooseActivity): (Int) -> Unit {
    /**
     * The media adapter calls this with the tapped item's position.
     */
    override fun invoke(position: Int) {
        VaultChooseActivity.onItemClick(activity, position)
    }
}
