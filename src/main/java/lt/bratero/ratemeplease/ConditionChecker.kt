/*
 * Answers whether any trigger condition currently holds, and resets every condition's stored
 * preference once a dialog has been shown. It also records each shown dialog's title, so that
 * selection can skip that dialog later.
 */
package lt.bratero.ratemeplease

import android.content.Context
import lt.bratero.ratemeplease.abs.DialogContent
import lt.bratero.ratemeplease.util.addToStringSet
import lt.bratero.ratemeplease.util.getPreferences

internal object ConditionChecker {

    fun isAnyConditionMet(context: Context): Boolean {
        var result: Boolean = false
        // Stops at the first condition whose isMet is true. Later conditions are not evaluated.
        for (condition in RateMeConstants.triggers) {
            if (condition.isMet(context)) {
                result = true
                break
            }
        }
        return result
    }

    fun notifyConditions(context: Context) {
        RateMeConstants.triggers.forEach {
            it.clearPreference(context)
        }
    }

    fun recordTrigger(context: Context, dialog: DialogContent) {
        getPreferences(context).addToStringSet(RateMeConstants.triggerShownKey, dialog.title)
    }

}
