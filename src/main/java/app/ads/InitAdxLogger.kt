package app.ads

/**
 * Same shape as InitAdsLogger, for the adx init result.
 */
object InitAdxLogger : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // log text is built but not written out
        "--- init adx $success"
    }
}
