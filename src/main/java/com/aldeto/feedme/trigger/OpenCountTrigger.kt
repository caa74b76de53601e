/*
 * Counts app opens in preferences and triggers once the count passes the configured open count.
 */
package com.aldeto.feedme.trigger

import android.content.Context
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.abs.PreferenceTrigger
import com.aldeto.feedme.util.Prefs

object OpenCountTrigger : PreferenceTrigger<Int>() {

    override val key = "feed_me_open_count_trigger"

    val defaultValue = 0

    /**
     * Taken from the config once, at first use of the object.
     */
    val threshold = FeedMeConfig.instance.triggerOpenCount

    /**
     * Reads the stored count, default 0, and writes it plus one; the first call with no key stores
     * 1.
     */
    fun increment(context: Context) {
        val count = getCount(context)
        Prefs.put(Prefs.get(context), key, count + 1)
    }

    fun getCount(context: Context) : Int {
        return Prefs.get(context).getInt(key, defaultValue)
    }

    /**
     * Strict comparison: with triggerOpenCount 5, this triggers from the sixth increment on.
     */
    override fun shouldTrigger(context: Context) = getCount(context) > threshold
}
