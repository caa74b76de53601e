package com.aldeto.feedme

import android.content.Context
import android.support.v4.app.FragmentActivity
import com.aldeto.feedme.event.EventLogger

/**
 * Entry point of the feedback prompt: init once with a config built by Builder, then trigger from
 * a screen. It also names the key of the answer in the Bundle the dialog hands to the logger.
 */
class BundleKeys private constructor() {

    private val manager = FeedMeManager()

    fun init(context: Context, config: FeedMeConfig, logger: EventLogger) {
        manager.init(context, config, logger)
    }

    fun trigger(activity: FragmentActivity) {
        manager.showFeedback(activity)
    }

    /**
     * The push service's id of this device, sent with each answer.
     */
    fun setUserId(userId: String) {
        manager.setOneSignalId(userId)
    }

    class Builder {
        private val config = FeedMeConfig()

        fun setEnabled(enabled: Boolean) = apply { config.enabled = enabled }

        /**
         * The prompt has one mode, DEFAULT_MODE.
         */
        fun setMode(mode: Int) = this

        fun setAccentColor(color: Int) = apply { config.accentColor = color }

        fun setTriggerOpenCount(count: Int) = apply { config.triggerOpenCount = count }

        fun setTriggerTimeInHours(hours: Float) = apply { config.delayMillis = (hours * 60 * 60 * 1000).toLong() }

        fun setQuestionTitle(title: String) = apply { config.questionTitle = title }

        fun setQuestion(question: String) = apply { config.question = question }

        /**
         * A number above the last one asked puts the new question to the user.
         */
        fun setQuestionNumber(number: Int) = apply { config.questionNumber = number }

        fun build(): FeedMeConfig = config
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** Key of the answer text. */
        const val feedback = "feedback"

        private val instance = BundleKeys()

        @JvmStatic
        fun getInstance(): BundleKeys = instance
    }
}
