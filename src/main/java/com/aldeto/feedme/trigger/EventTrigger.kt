/*
 * Trigger on an event counter stored in preferences, default 0, compared against the configured
 * event count.
 */
package com.aldeto.feedme.trigger

import android.content.Context
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.abs.PreferenceTrigger
import com.aldeto.feedme.util.Prefs

object EventTrigger : PreferenceTrigger<Int>() {

    override val key = "feed_me_event_trigger"

    val defaultValue = 0

    /**
     * Captured once at first use of the object; shouldTrigger reads the config again instead of
     * this value.
     */
    val THRESHOLD = FeedMeConfig.instance.triggerEventCount

    fun getCount(context: Context) : Int {
        return Prefs.get(context).getInt(key, defaultValue)
    }

    /**
     * Strictly greater: with triggerEventCount 3, a stored count of 3 does not trigger, but 4 does.
     */
    override fun shouldTrigger(context: Context) = EventTrigger.getCount(context) > FeedMeConfig.instance.triggerEventCount
}
