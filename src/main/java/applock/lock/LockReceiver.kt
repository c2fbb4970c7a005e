/*
 * Receives broadcasts and builds a text naming the intent's action, which may be null.
 */
package applock.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val msg = "-------------------- lock on receive!!!  ${intent?.action}"
    }
}
