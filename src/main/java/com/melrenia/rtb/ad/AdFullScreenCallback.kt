/*
 * InstlAd and InstlActivity report display, display failure and hiding through this interface.
 */
package com.melrenia.rtb.ad

/**
 * Events of a full-screen ad while it is shown.
 */
interface AdFullScreenCallback {
    fun onAdDisplay()

    fun onAdDisplayFail()

    fun onAdHidden()

    fun onClick()

    fun onReward()
}
