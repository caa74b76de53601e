/*
 * Shows the thank-you screen that invites the user to rate the app: inflates its layout, sets
 * texts, and paints the header and rate button in the configured accent color. The rate button
 * opens the store itself and then tells the ResponsePositiveListener; skip only notifies the
 * listener.
 */
package lt.bratero.ratemeplease.views

import android.app.Activity
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import lt.bratero.ratemeplease.PlayStoreIntents
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.R
import lt.bratero.ratemeplease.abs.AbsContentView

class ResponsePositiveView(activity: Activity, listener: ResponsePositiveListener) : AbsContentView(activity) {

    interface ResponsePositiveListener {

        fun onRateClicked()

        fun onSkip()
    }

    init {
        inflate(activity, R.layout.rateme_dialog_response_positive, this)

        findViewById<TextView>(R.id.pageTitle).setText(strings.getThankYouText(activity))
        findViewById<TextView>(R.id.subtitle).setText(strings.getRateMotivationText(activity))

        findViewById<Button>(R.id.skipButton).setText(strings.getNoThanksText(activity))
        findViewById<Button>(R.id.followButton).setText(strings.getRateUsText(activity))

        val header = findViewById<RelativeLayout>(R.id.headerLayout)
        header.setBackgroundColor(RateMeConfig.defaultConfig.accentColor)

        findViewById<Button>(R.id.followButton).setTextColor(RateMeConfig.defaultConfig.accentColor)

        findViewById<Button>(R.id.followButton).setOnClickListener {
            // The store is opened before onRateClicked runs, so if startActivity throws, for
            // example when no activity handles the intent, the listener is never called.
            val rateIntent = PlayStoreIntents.createRateIntent(activity)
            activity.startActivity(rateIntent)
            listener.onRateClicked()
        }

        // Skip does not open anything; it only reports the choice.
        findViewById<Button>(R.id.skipButton).setOnClickListener {
            listener.onSkip()
        }
    }
}
