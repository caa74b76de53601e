/*
 * Central preference names, and the list of triggers that TriggerManager checks and resets.
 */
package com.aldeto.feedme

import com.aldeto.feedme.abs.PreferenceTrigger
import com.aldeto.feedme.trigger.EventTrigger
import com.aldeto.feedme.trigger.OpenCountTrigger
import com.aldeto.feedme.trigger.TimeTrigger

object Keys {

    var prefsName = "feed_me_pls_shared_prefs"
    var shownSetKey = "trigger_shown_set"
    var activeKey = "is_active"
    /**
     * The order sets which trigger is checked first when any() stops at a match.
     */
    val triggers: Array<PreferenceTrigger<*>> = arrayOf(EventTrigger, OpenCountTrigger, TimeTrigger)
}
