package lt.bratero.ratemeplease

/**
 * Store and social network addresses. The *_LINK values are the packages of the apps whose
 * dialogs they gate, as the triggers check them as installed apps.
 */
object StoreLinks {
    const val PLAY_STORE_LINK = "com.android.vending"
    const val FACEBOOK_LINK = "com.facebook.katana"
    const val TWITTER_LINK = "com.twitter.android"

    const val marketUriPrefix = "market://details?id="
    const val messengerPackage = "com.facebook.orca"
    const val facebookBaseUrl = "https://www.facebook.com/"
    const val twitterBaseUrl = "https://twitter.com/"

    object playStore {
        const val uriRoot = PLAY_STORE_LINK
    }
}
