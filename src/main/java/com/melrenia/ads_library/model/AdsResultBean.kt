/*
 * Gson fills data from the answer's JSON, and data stays null when the answer has no such key.
 */
package com.melrenia.ads_library.model

/**
 * Answer of the ads endpoint: the ads found for one request.
 */
class AdsResultBean {
    var data: List<AdsResultData>? = null
}
