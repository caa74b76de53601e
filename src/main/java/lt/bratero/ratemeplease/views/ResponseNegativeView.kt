/*
 * Shows the free-text feedback screen: inflates its layout, sets the texts, paints the header and
 * send button in the configured accent color, and tints the input in the primary text color.
 * Button presses are only forwarded to the ResponseNegativeListener given to the constructor; the
 * view itself keeps no state and does not close anything.
 */
package lt.bratero.ratemeplease.views

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.R
import lt.bratero.ratemeplease.abs.AbsContentView
import lt.bratero.ratemeplease.util.tintEditText

class ResponseNegativeView(activity: Activity, listener: ResponseNegativeView.ResponseNegativeListener) : AbsContentView(activity) {

    /**
     * Callbacks for the two buttons; exactly one is called per press.
     */
    interface ResponseNegativeListener {

        fun onSubmit(response: String)

        fun onSkip()
    }

    init {
        inflate(activity, R.layout.rateme_dialog_response_negative, this)
        findViewById<TextView>(R.id.pageTitle).setText(strings.getSorryText(activity))
        findViewById<EditText>(R.id.editText).setHint(strings.getProblemQuestionText(activity))
        findViewById<Button>(R.id.skipButton).setText(strings.getSkipText(activity))
        findViewById<Button>(R.id.followButton).setText(strings.getSendText(activity))

        val header = findViewById<RelativeLayout>(R.id.headerLayout)
        header.setBackgroundColor(RateMeConfig.defaultConfig.accentColor)

        // The input's background and text are tinted with the primary text color, not the accent
        // color.
        findViewById<EditText>(R.id.editText).tintEditText(ContextCompat.getColor(activity, R.color.rateme_dialog_text_primary))

        findViewById<Button>(R.id.followButton).setTextColor(RateMeConfig.defaultConfig.accentColor)

        findViewById<Button>(R.id.followButton).setOnClickListener {
            // The text is read at click time and passed as is, so an empty or blank response still
            // reaches onSubmit.
            val response = findViewById<EditText>(R.id.editText).text.toString()
            listener.onSubmit(response)
        }

        // Skip only notifies the listener; the typed text is discarded.
        findViewById<Button>(R.id.skipButton).setOnClickListener {
            listener.onSkip()
        }

    }
}
