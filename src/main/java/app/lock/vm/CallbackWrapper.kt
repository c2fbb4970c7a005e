package app.lock.vm

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.launch

/**
 * 回调包装类，实现多个接口以处理不同类型的回调，由 kind 区分具体回调
 */
class CallbackWrapper(val target: Any, val kind: Int) : ActivityResultCallback<Any?>,
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>,
    q6.q_2.a_2<Any?> {
    /**
     * 处理 Activity 结果回调
     * @param o 结果对象（ActivityResult 或 Map）
     */
    override fun onActivityResult(o: Any?) {
        // kind picks which target and payload types this instance expects; a mismatched pair
        // throws ClassCastException at the casts.
        when (kind) {
            0 -> {
                val d = target as VaultDetailActivity
                val result = o as ActivityResult
                try {
                    val intent = result.data
                    // Without a result intent or a "list" extra the cast below throws, and the
                    // catch turns that into no import.
                    val serializableExtra = if (intent != null) intent.getSerializableExtra("list") else null
                    val hideMediaBeans = serializableExtra as ArrayList<VaultInfoBean>
                    val vm = d.viewModel
                    // folderDir must be set before this result arrives; a null makes !! throw and
                    // the import is skipped.
                    val destDir = vm.folderDir!!.absolutePath

                    // The import belongs to viewModelScope, so it outlives the activity but ends
                    // with the view model.
                    vm.viewModelScope.launch { vm.performImport(hideMediaBeans, destDir) }
                } catch (e: Exception) {
                }
            }

            else -> {
                val d = target as ma.m_2
                val map = o as Map<*, *>
                d.f(ma.j_2(d, map))
            }
        }
    }

    /**
     * 处理事件回调
     *
     * @param o 回调参数
     */
    override fun invoke(o: Any?) {
        // Only kind 1 takes the first branch; any other kind, including 0, casts target to r4.n_2.
        when (kind) {
            1 -> com.applovin.exoplayer2.a.a_2.q(
                target as com.applovin.exoplayer2.a.b_2.a_2,
                o as com.applovin.exoplayer2.a.b_2
            )
            else -> {
                val d = target as r4.n_2
                (o as r4.g1_2.c_2).X(d)
            }
        }
    }

    /**
     * 释放输出缓冲区
     *
     * @param buffer 要释放的输出缓冲区
     */
    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i_2?) {
        // This call ignores kind, so the target must be a c_2.
        com.applovin.exoplayer2.i.c_2.a(
            target as com.applovin.exoplayer2.i.c_2,
            buffer as com.applovin.exoplayer2.i.k?
        )
    }
}
