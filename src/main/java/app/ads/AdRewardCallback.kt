/*
 * Extends the show callbacks with onReward for rewarded ads.
 */
package app.ads

interface AdRewardCallback : AdShowCallback {
    fun onReward()
}
