/*
 * Opens Twitter through ACTION_VIEW intents. shareTweet builds a tweet-intent URL carrying the
 * message and a page link, and steers it to an installed package containing "com.twitter" when one
 * exists. openTwitterPage opens the page URL with whatever handles it.
 */
package lt.bratero.ratemeplease.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import lt.bratero.ratemeplease.StoreLinks
import java.net.URLEncoder
import java.util.Locale

internal class TwitterProcessor(private val activity: Activity) {

    private val logTag = "TwitterProcessor"
    private val requestCode = 234
    fun shareTweet(tweetMessage: String, pageId: String) {
        // Both values are UTF-8 URL-encoded so spaces and ampersands cannot break the query; "Hi &
        // bye" becomes "Hi+%26+bye".
        val tweetUrl = String.format(StoreLinks.twitterBaseUrl + "intent/tweet?text=%s&url=%s",
            URLEncoder.encode(tweetMessage, "UTF-8"),
            URLEncoder.encode(StoreLinks.twitterBaseUrl + pageId, "UTF-8")
        )
        // Create intent using ACTION_VIEW and a normal Twitter url:
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl))
        // Narrow down to official Twitter app, if available:
        for (info in activity.packageManager.queryIntentActivities(intent, 0)) {
            val packageName = info.activityInfo.packageName
            // If several packages match, the last one wins. If none match, the intent stays open
            // to any handler, such as a browser.
            if (packageName.lowercase(Locale.getDefault()).contains("com.twitter")) {
                intent.`package` = info.activityInfo.packageName
            }
        }
        // Throws ActivityNotFoundException if nothing on the device can view the URL.
        activity.startActivity(intent)

    }

    fun openTwitterPage(pageId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(StoreLinks.twitterBaseUrl + pageId))
        activity.startActivity(intent)
    }
}
