/*
 * Runs one of two deferred jobs chosen by type and casts first and second to match. Type 0 focuses
 * an InputDialog's text field and opens the soft keyboard. Type 1 reports an ad load as timed out.
 * Other type values do nothing.
 */
package app.permission

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.google.android.material.textfield.TextInputEditText

import app.ads.AdSlot

class ActionRunnable( val type : Int, val first : Any, val second : Any ) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val et = first as TextInputEditText
                val host = second as InputDialog
                et.requestFocus()
                val imm = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et, 0)
            }
            1 -> {
                val adSlot = first as AdSlot
                val callback = second as (Boolean) -> Unit
                "--- open ${adSlot.adId} time out"
                // The callback gets false before the slot's loading flag is cleared.
                callback.invoke(false)
                adSlot.loading = false
            }
        }
    }
}
