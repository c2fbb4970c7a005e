/*
 * Gson target for a bid response; all fields default to null, and AdBidRequest returns it only
 * when the first seat holds a bid.
 */
package com.melrenia.rtb.model

/**
 * OpenRTB 2.5 bid response. adm and nurl are vars because their macros are replaced in place.
 */
data class RTBResponseBean(
    val id: String? = null,
    val seatbid: List<SeatBid>? = null,
    val bidid: String? = null,
    val cur: String? = null
) {
    data class SeatBid(
        val bid: List<Bid>? = null,
        val seat: String? = null
    )

    data class Bid(
        val id: String? = null,
        val impid: String? = null,
        val price: Double? = null,
        val adid: String? = null,
        var adm: String? = null,
        var nurl: String? = null
    )
}
