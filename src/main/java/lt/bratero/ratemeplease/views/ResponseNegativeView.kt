package lt.bratero.ratemeplease.views

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.Resources
import lt.bratero.ratemeplease.abs.AbsContentView
import lt.bratero.ratemeplease.util.tintEditText

/**
 * Collects a free-text response and reports either it or a skip to the listener.
 */
class ResponseNegativeView(activity: Activity, listener: ResponseNegativeView.ResponseNegativeListener) : AbsContentView(activity) {

    interface ResponseNegativeListener {

        fun onSubmit(response: String)

        fun onSkip()
    }

    init {
        inflate(activity, Resources.layout.rateme_dialog_response_negative, this)
        findViewById<TextView>(Resources.id.pageTitle).setText(strings.negativeTitle(activity))
        findViewById<EditText>(Resources.id.editText).setHint(strings.negativeHint(activity))
        findViewById<Button>(Resources.id.skipButton).setText(strings.negativeSkip(activity))
        findViewById<Button>(Resources.id.followButton).setText(strings.negativeSubmit(activity))

        val header = findViewById<View>(Resources.id.headerLayout) as RelativeLayout
        header.setBackgroundColor(RateMeConfig.config.lastRating)

        // The primary text color tints both the field's background and its text.
        findViewById<EditText>(Resources.id.editText).tintEditText(ContextCompat.getColor(activity, Resources.color.rateme_dialog_text_primary))

        // Uses the same value as the header so the submit button matches it.
        findViewById<Button>(Resources.id.followButton).setTextColor(RateMeConfig.config.lastRating)

        findViewById<Button>(Resources.id.followButton).setOnClickListener {
            // The text is read at click time and may be empty. It is passed on unchecked.
            val response = findViewById<EditText>(Resources.id.editText).text.toString()
            listener.onSubmit(response)
        }

        findViewById<Button>(Resources.id.skipButton).setOnClickListener {
            listener.onSkip()
        }

    }
}
