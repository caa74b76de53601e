package lt.bratero.ratemeplease.views

import android.app.Activity
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.R
import lt.bratero.ratemeplease.abs.AbsContentView
import lt.bratero.ratemeplease.util.tintRatingBar

class RateMeView
/**
 * @param activity non-null instance
 */
constructor(activity: Activity) : AbsContentView(activity) {

    init {
        inflate(activity, R.layout.rateme_dialog_rate_me, this)

        val title = findViewById<TextView>(R.id.title)
        title.setText(strings.getRateQuestionText(activity))

        val header = findViewById<RelativeLayout>(R.id.headerLayout)
        // The header and the rating bar both take RateMeConfig.defaultConfig.accentColor, so they show the
        // same color.
        header.setBackgroundColor(RateMeConfig.defaultConfig.accentColor)

        // A step of 1 snaps the bar to whole stars, so the listener only sees values like 1.0 or
        // 4.0.
        findViewById<RatingBar>(R.id.ratingBar).stepSize = 1f

        findViewById<RatingBar>(R.id.ratingBar).tintRatingBar(RateMeConfig.defaultConfig.accentColor)
    }

    /**
     * Set a listener for the rating bar change
     *
     * @param listener non-null rating change listener
     */
    fun setListener(listener: RatingBar.OnRatingBarChangeListener) {
        // Assigning replaces any earlier listener, so only one is kept.
        findViewById<RatingBar>(R.id.ratingBar).onRatingBarChangeListener = listener

    }
}
