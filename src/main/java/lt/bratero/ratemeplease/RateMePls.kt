package lt.bratero.ratemeplease

import android.content.Context
import android.support.v4.app.FragmentActivity
import lt.bratero.ratemeplease.ui.DialogListener

/**
 * Entry point of the rating prompt: init once with a config built by Builder, then trigger from
 * a screen; the dialog shows when a condition is met.
 */
class RateMePls private constructor() {

    private val manager = RateMeManager()

    fun init(context: Context, config: RateMeConfig, listener: DialogListener) {
        manager.init(context, config, listener)
    }

    fun trigger(activity: FragmentActivity) {
        manager.show(activity)
    }

    class Builder {
        private val config = RateMeConfig()

        fun setEnabled(enabled: Boolean) = apply { config.enabled = enabled }

        fun setApiUrl(apiUrl: String) = apply { config.apiUrl = apiUrl }

        fun setAccentColor(color: Int) = apply { config.accentColor = color }

        fun setRatingThreshold(threshold: Float) = apply { config.starThreshold = threshold }

        fun setTriggerOpenCount(count: Int) = apply { config.triggerOpenCount = count }

        fun setTriggerTimeInHours(hours: Float) = apply { config.timeoutMillis = (hours * 60 * 60 * 1000).toLong() }

        fun setTriggerEventCount(count: Int) = apply { config.triggerEventCount = count }

        fun build(): RateMeConfig = config
    }

    companion object {
        /** Keys of the Bundle the rating dialog hands to the listener. */
        const val ARG_RATING = "rating"
        const val ARG_TEXT = "text"

        private val instance = RateMePls()

        @JvmStatic
        fun getInstance(): RateMePls = instance
    }
}
