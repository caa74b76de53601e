/*
 * Builds the feedback form by inflating feedback_form into itself and filling title and question
 * from FeedMeConfig.instance. The follow button passes the entered text to Listener.onSubmit, or
 * sets an error on the input layout when nothing was typed. The skip button calls onSkip. Colors
 * and strings come from the activity's resources.
 */
package com.aldeto.feedme.views

import android.app.Activity
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.R
import com.aldeto.feedme.abs.AbsContentView
import com.aldeto.feedme.util.tint

class FeedbackView(activity: Activity,listener: Listener) : AbsContentView(activity) {

    interface Listener {
        fun onSkip()
        fun onSubmit(answer: String)
    }

    init {
        inflate(activity, R.layout.feedback_form, this)
        findViewById<TextView>(R.id.titleText).text = FeedMeConfig.instance.questionTitle
        findViewById<TextView>(R.id.question).text = FeedMeConfig.instance.question
        findViewById<Button>(R.id.skipButton).text =  strings.getTitle(activity)
        findViewById<Button>(R.id.followButton).text = strings.getMessage(activity)
        // Gives the input field's underline and text the dialog's primary text color.
        findViewById<EditText>(R.id.editText).tint(ContextCompat.getColor(activity, R.color.feedme_dialog_text_primary))
        findViewById<Button>(R.id.followButton).setTextColor(ContextCompat.getColor(activity, R.color.mainColor))
        findViewById<Button>(R.id.followButton).setOnClickListener {
            val inputText = findViewById<EditText>(R.id.editText).text
            // Only zero-length input counts as empty, so a text of just spaces is still submitted.
            if (inputText.isEmpty()) {
                (findViewById<TextInputLayout>(R.id.feedbackTextView)).error = context.getString(R.string.dialog_answer_error)
            } else {
                // Converted to a plain String before it leaves the view.
                val text = findViewById<EditText>(R.id.editText).text.toString()
                listener.onSubmit(text)
            }
        }
        findViewById<Button>(R.id.skipButton).setOnClickListener {
            listener.onSkip()
        }
    }
}
