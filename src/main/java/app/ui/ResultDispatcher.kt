package app.ui

import android.content.Context
import android.os.PowerManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import applock.lock.MyApp
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.vault.safe.R
import c7.b2_2
import com.inmobi.media.ei
import com.inmobi.media.er

/**
 * dispatchKind decides what owner is cast to in onActivityResult. An owner of another type fails
 * with ClassCastException.
 */
class ResultDispatcher(
    val owner: Any,
    val dispatchKind: Int
) : ActivityResultCallback<Any?>,
    com.applovin.exoplayer2.c.i_2.a_2, q6.q_2.a_2, er.c_2 {

    /**
     * owner must be a FragmentActivity. When dialog.c is empty, the chain finishes without showing
     * anything.
     */
    fun showDeniedPermissionDialog(scope: b2_2, deniedList: ArrayList<String>) {
        val activity: Context = owner as FragmentActivity
        val message = activity.getText(R.string.denied_permission_tips).toString()
        val positiveText = activity.getString(R.string.ok)
        val negativeText = activity.getString(R.string.cancel)
        val builder = scope.c as ma.q_2
        val chainTask = scope.d as ma.b_2
        val dialog = la.a_2(builder.a(), deniedList, message, positiveText, negativeText, builder.c, builder.d)
        builder.i = true
        val permissionsToRequest = dialog.c
        if (permissionsToRequest.isEmpty()) {
            chainTask.finish()
        } else {
            builder.f = dialog
            dialog.show()
            // nothing to show in the dialog: close it and go on with the chain
            if (dialog.i.g.childCount == 0) {
                dialog.dismiss()
                chainTask.finish()
            }
            val positiveButton = dialog.b()
            val negativeButton = dialog.a()
            // Back and outside touches cannot close the dialog, so it ends only through its
            // buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            positiveButton.isClickable = true
            positiveButton.setOnClickListener(ma.n_2(dialog, chainTask, permissionsToRequest, builder))
            // The negative button can be absent. The positive action then remains the only way
            // out.
            if (negativeButton != null) {
                negativeButton.isClickable = true
                negativeButton.setOnClickListener(ma.o_2(dialog, chainTask))
            }
            // Applied to builder.f, which was set to this dialog above.
            builder.f?.setOnDismissListener(ma.p_2(builder))
        }
    }

    /**
     * Forwards to y() on the listener, which must be an s4.b_2.
     */
    override fun invoke(listener: Any?) {
        (listener as s4.b_2).y()
    }

    override fun onActivityResult(value: Any?) {
        when (dispatchKind) {
            0 -> { // MainActivity battery optimization result
                val thisRef = owner as MainActivity
                val activityResult = value as ActivityResult?
                MyApp.skipNextLock = true
                // The result code is ignored. The dialog closes only if the system now reports the
                // app as exempt from battery optimizations, so it stays open after a refusal.
                if ((thisRef.getSystemService(Context.POWER_SERVICE) as PowerManager)
                        .isIgnoringBatteryOptimizations(thisRef.packageName)
                ) {
                    thisRef.batteryDialog?.dialog?.dismiss()
                }
            }

            1 -> { // VaultActivity result -> onPermissionResult
                val thisRef = owner as VaultActivity
                // The cast is done, but the result content is not read.
                value as ActivityResult?
                thisRef.onPermissionResult()
            }

            2 -> { // VaultDetailActivity result -> onPermissionResult
                val thisRef = owner as VaultDetailActivity
                value as ActivityResult?
                thisRef.onPermissionResult()
            }

            else -> { // ma.m_2 result with a Boolean
                // Every kind other than 0 to 2 lands here. value must be a Boolean, and it can be
                // null.
                val thisRef = owner as ma.m_2
                val granted = value as Boolean?
                thisRef.f(ma.g_2(thisRef, granted))
            }
        }
    }

    /**
     * Hands the buffer back to owner, which must be a com.applovin.exoplayer2.i.d_2.
     */
    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i_2) {
        (owner as com.applovin.exoplayer2.i.d_2).a(buffer as com.applovin.exoplayer2.i.k)
    }

    override fun onVisibilityChanged(
        visibleItems: List<*>,
        invisibleItems: List<*>
    ) {
        // Passes both lists straight to ei.c together with owner.
        ei.c(owner as ei, visibleItems, invisibleItems)
    }
}
