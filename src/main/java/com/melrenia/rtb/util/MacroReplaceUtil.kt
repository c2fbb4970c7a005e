/*
 * Fills the auction macros of a text from the bid request and the response; each macro is replaced
 * at every place it occurs, not only the first.
 */
package com.melrenia.rtb.util

import com.melrenia.rtb.entity.RTBReqEntity
import com.melrenia.rtb.model.RTBResponseBean

/**
 * Expands the OpenRTB 2.5 substitution macros of the winning bid (the first bid of the first seat).
 */
object MacroReplaceUtil {

    fun replaceMacro(text: String, rtbReq: RTBReqEntity, rep: RTBResponseBean): String {
        val seatBid = rep.seatbid?.firstOrNull()
        val bid = seatBid?.bid?.firstOrNull()
        // Missing parts leave their macro empty, e.g. a response without seatbid turns
        // ${AUCTION_PRICE} into "", while a missing currency reads USD.
        return text
            .replace("\${AUCTION_ID}", rtbReq.id)
            .replace("\${AUCTION_BID_ID}", rep.bidid ?: "")
            .replace("\${AUCTION_IMP_ID}", bid?.impid ?: "")
            .replace("\${AUCTION_SEAT_ID}", seatBid?.seat ?: "")
            .replace("\${AUCTION_AD_ID}", bid?.adid ?: "")
            .replace("\${AUCTION_PRICE}", bid?.price?.toString() ?: "")
            .replace("\${AUCTION_CURRENCY}", rep.cur ?: "USD")
    }
}
