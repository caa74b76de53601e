/*
 * Combines the triggers in Keys: it shows when any one fires, resets all of them after a show, and
 * records the shown dialog's tag in preferences.
 */
package com.aldeto.feedme

import android.content.Context
import com.aldeto.feedme.abs.DialogHolder
import com.aldeto.feedme.util.Prefs

object TriggerManager {

    fun shouldShow(c: Context): Boolean {
        return Keys.triggers.any { it.shouldTrigger(c) }
    }

    fun notifyShown(c: Context) {
        for (trigger in Keys.triggers)
            trigger.reset(c)
    }

    fun markDialogShown(c: Context, dialog: DialogHolder) {
        Prefs.setValue(Prefs.getPrefs(c), Keys.shownSetKey, dialog.tag)
    }
}
