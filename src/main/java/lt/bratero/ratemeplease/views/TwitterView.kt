/*
 * Builds the Twitter follow-up screen: inflates its layout, tints the tweet and follow button
 * backgrounds with the Twitter brand color and fills the labels from `strings`. No click listeners
 * are attached here.
 */
package lt.bratero.ratemeplease.views

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lt.bratero.ratemeplease.R
import lt.bratero.ratemeplease.abs.AbsContentView
import lt.bratero.ratemeplease.util.tintDrawable

class TwitterView(activity: Activity) : AbsContentView(activity) {

    init {
        inflate(activity, R.layout.rateme_twitter_view, this)
        val brandColor = ContextCompat.getColor(activity, R.color.rateme_twitter_brand)

        // tintDrawable mutates each background, so the color stays on these buttons only.
        findViewById<LinearLayout>(R.id.tweetButton).background.tintDrawable(brandColor)
        findViewById<LinearLayout>(R.id.followButton).background.tintDrawable(brandColor)

        findViewById<TextView>(R.id.subtitle).setText(strings.getKeepInTouchText(activity))
        findViewById<TextView>(R.id.followTx).setText(strings.getFollowUsText(activity))
        findViewById<TextView>(R.id.tweetTx).setText(strings.getTweetText(activity))

        // The skip button shows the close text.
        findViewById<Button>(R.id.skipButton).setText(strings.getCloseText(activity))
    }

}
