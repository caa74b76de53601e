/*
 * Holds the settings for the rating feature: where it reports to, when it triggers, how it looks,
 * social links and the text provider.
 */
package lt.bratero.ratemeplease

import lt.bratero.ratemeplease.ui.TextProvider

class RateMeConfig(
        var apiUrl: String = "http://api.example/",
        var enabled: Boolean = true,
        var triggerEventCount: Int = 10,
        var triggerOpenCount: Int = 3,
        var timeoutMillis: Long = 100,
        var accentColor: Int = -1,
        var starThreshold: Float = 3.0f,

        var facebookPageId: String? = null,
        var facebookShareDescription: String? = null,
        var facebookMessageText: String? = null,
        var facebookPageName: String? = null,
        var twitterPageId: String? = null,
        var twitterHashTag: String? = null,
        var tweetText: String? = null,

        var stringInterface: TextProvider = DefaultStringProvider
) {
    companion object {
        /**
         * One shared mutable instance, so a change here is seen by every reader of defaultConfig.
         */
        var defaultConfig: RateMeConfig = RateMeConfig()
    }
}
