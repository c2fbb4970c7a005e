package app.ads

/**
 * Typed as (Boolean) -> Unit so it can be passed where an init listener lambda is expected.
 */
object InitAdsLogger : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // log text is built but not written out
        "--- init ads $success"
    }
}
