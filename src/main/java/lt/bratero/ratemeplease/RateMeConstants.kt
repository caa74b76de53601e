/*
 * Holds the preference file name, the keys, and the fixed list of conditions that ConditionChecker
 * walks.
 */
package lt.bratero.ratemeplease

import lt.bratero.ratemeplease.abs.Condition
import lt.bratero.ratemeplease.triggers.EventTrigger
import lt.bratero.ratemeplease.triggers.OpenCountTrigger
import lt.bratero.ratemeplease.triggers.TimeTrigger

object RateMeConstants {
    val prefsName = "rate_me_pls_shared_prefs"
    val triggerShownKey = "trigger_shown_set"
    val ratingKey = "rating"
    /**
     * Order only decides which condition isAnyConditionMet checks first.
     */
    val triggers: Array<Condition<out Any>> = arrayOf(EventTrigger, OpenCountTrigger, TimeTrigger)
}
