/*
 * Gson fills it from JSON; either format or its endpoint may be null.
 */
package com.melrenia.rtb.model

/**
 * Per-format bid endpoints, used instead of the config's list while the mix toggle is on.
 */
data class AdxMixBean(
    val banner: Endpoint? = null,
    val native: Endpoint? = null
) {
    data class Endpoint(
        val endpoint: String? = null
    )
}
