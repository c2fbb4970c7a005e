package app.ads

/**
 * Typed as (Boolean) -> Unit so it can be passed where an init listener lambda is expected.
 */
object InitAdsLogger : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // log text is built but not written out
        "--- init ads $p1"
    }
}
