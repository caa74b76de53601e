/*
 * Triggers when more than the configured delay has passed since the stored time.
 */
package com.aldeto.feedme.trigger

import android.content.Context
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.abs.PreferenceTrigger
import com.aldeto.feedme.util.Prefs

object TimeTrigger : PreferenceTrigger<Long>() {

    override val key = "feed_me_time_trigger"

    /**
     * Fixed at object initialization; with no stored key, elapsed time is measured from that
     * moment.
     */
    val defaultValue = System.currentTimeMillis()

    val duration = FeedMeConfig.instance.delayMillis

    fun getStoredTime(context: Context) : Long {
        return Prefs.get(context).getLong(key, defaultValue)
    }

    override fun shouldTrigger(context: Context) = System.currentTimeMillis() - getStoredTime(context) > duration
}
