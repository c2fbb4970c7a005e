/*
 * Gson parses the server's JSON into these classes; every field defaults to null, so a missing key
 * reads as null.
 */
package com.melrenia.rtb.model

/**
 * The config server's answer: the device's ip and location as the server sees them, and the bid
 * endpoints of this app.
 */
data class ConfigBean(
    val data: Data? = null
) {
    data class Data(
        val ip: String? = null,
        val country: String? = null,
        val region: String? = null,
        val rtb_config: List<RtbConfig?>? = null
    )

    data class RtbConfig(
        val endpoint: String? = null
    )
}
