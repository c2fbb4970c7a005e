package com.melrenia.rtb.ad.req

import com.melrenia.rtb.entity.RTBReqEntity
import com.melrenia.rtb.model.RTBResponseBean

/**
 * The outcome of a bid request. adType: 1 banner, 2 native, 3 video (VAST); on failure rtbReq and
 * rep are normally null.
 */
data class AdResult(
    val success: Boolean,
    val rtbReq: RTBReqEntity?,
    val rep: RTBResponseBean?,
    val adType: Int
)
