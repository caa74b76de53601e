package lt.aldeto.libraries.apps_promo.callbacks

/**
 * Hears what a promo dialog does: it is ready to show, a promoted app was opened in the store
 * (its package), or the list dialog closed without that (how long it stayed open, 0 to 3).
 */
interface PromoListener {
    fun onReady()

    fun onResult(packageName: String?)

    fun onFailure(errorCode: Int)
}
