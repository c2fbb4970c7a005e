package app.ads

/**
 * Same shape as InitAdsLogger, for the adx init result.
 */
object InitAdxLogger : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // log text is built but not written out
        "--- init adx $p1"
    }
}
