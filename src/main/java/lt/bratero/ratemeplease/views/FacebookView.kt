/*
 * Builds the Facebook follow-up screen: inflates its layout into this view, tints the share, like
 * and follow button backgrounds with the Facebook brand color, and fills every label from
 * `strings`. No click listeners are set here, so any button handling must be attached by whoever
 * holds this view.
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

class FacebookView(activity: Activity) : AbsContentView(activity) {

    init {
        inflate(activity, R.layout.rateme_facebook_view, this)
        val brandColor = ContextCompat.getColor(activity, R.color.rateme_facebook_brand)
        // Each background is tinted through tintDrawable, which mutates it so the brand color does
        // not leak to other users of the drawable.
        findViewById<LinearLayout>(R.id.shareButton).background.tintDrawable(brandColor)
        findViewById<LinearLayout>(R.id.likeButton).background.tintDrawable(brandColor)
        findViewById<LinearLayout>(R.id.followButton).background.tintDrawable(brandColor)

        findViewById<TextView>(R.id.subtitle).setText(strings.getKeepInTouchText(activity))
        findViewById<TextView>(R.id.shareTx).setText(strings.getShareUsText(activity))
        findViewById<TextView>(R.id.likeUsTx).setText(strings.getLikeUsText(activity))
        findViewById<TextView>(R.id.sendTx).setText(strings.getInviteFriendsText(activity))

        // The skip button carries the close text.
        findViewById<Button>(R.id.skipButton).setText(strings.getCloseText(activity))
    }

}
