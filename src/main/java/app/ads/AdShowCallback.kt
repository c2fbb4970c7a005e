/*
 * Callbacks for an ad being shown, failing to show, or hidden.
 */
package app.ads

interface AdShowCallback {
    fun onAdShown()
    fun onAdShowFailed()
    fun onHidden()
}
