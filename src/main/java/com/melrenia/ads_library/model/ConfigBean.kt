/*
 * Gson fills these fields from the JSON keys, and any key absent from the answer leaves its field
 * null, data included.
 */
package com.melrenia.ads_library.model

/**
 * Answer of the config server: where this device is, and the ads endpoint to ask for ads.
 */
class ConfigBean {
    var data: Data? = null

    class Data {
        var ip: String? = null
        var country: String? = null
        var region: String? = null
        var ads_endpoint: String? = null
    }
}
