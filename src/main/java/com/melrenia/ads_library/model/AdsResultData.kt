/*
 * Every field is nullable because Gson leaves absent keys null, so a reader must check each level,
 * from creative_list down to a Creative's url.
 */
package com.melrenia.ads_library.model

import java.io.Serializable

/**
 * One house ad as the ads endpoint sends it (field names are the JSON keys). It travels to the
 * full-screen activities as the Serializable extra "ad_data".
 */
class AdsResultData : Serializable {
    var creative_list: CreativeList? = null
    /** 1 opens the tracking link in the browser instead of the store page. */
    var click_in_browser: Int? = null
    var tracking_link: String? = null
    /** Package of the advertised app, for its store page. */
    var app_id: String? = null

    /**
     * The nested classes are Serializable too, because the whole tree is serialized into the
     * intent extra.
     */
    class CreativeList : Serializable {
        var image: List<Creative>? = null
        var video: List<Creative>? = null
    }

    class Creative : Serializable {
        var url: String? = null
    }
}
