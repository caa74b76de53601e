/*
 * Decides when to show the feedback dialog. init must be called first: it stores the listener and
 * config, then calls the open-count and question-count triggers. showFeedback returns early when
 * the config is disabled. Otherwise showIfEligible may reset the triggers and clear the active
 * flag. Then, if any trigger fires and a network is up, the dialog is shown unless the active flag
 * is set.
 */
package com.aldeto.feedme

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.FragmentActivity
import android.util.Log
import com.aldeto.feedme.event.EventLogger
import com.aldeto.feedme.trigger.OpenCountTrigger
import com.aldeto.feedme.trigger.QuestionCountTrigger
import com.aldeto.feedme.util.Prefs
import com.alvanex.LogConfig
import com.alvanex.ThreadName

class FeedMeManager {

    companion object {
        var listener: EventLogger? = null
    }

    /**
     * Each call overwrites the listener and config held in the companions.
     */
    fun init(context: Context, conf: FeedMeConfig, parentInterface: EventLogger) {
        FeedMeManager.listener = parentInterface
        FeedMeConfig.instance = conf
        OpenCountTrigger.increment(context)
        QuestionCountTrigger.saveCount(context)
    }

    fun setOneSignalId(oneSignalId: String) {
        FeedMeConfig.instance.oneSignalId = oneSignalId
    }

    fun showFeedback(activity: FragmentActivity) {
        if (!FeedMeConfig.instance.enabled) {
            // only logged when the configured level allows warnings
            if (LogConfig.level <= Log.WARN) {
                Log.w(
                    activity.javaClass.simpleName, javaClass.simpleName + " is DISABLED." +
                    " [T:${ThreadName.currentThreadName()}]"
                )
            }
            return
        }

        showIfEligible(activity) { // callback is run if a new show needed
            val prefs = Prefs.getPrefs(activity)
            // A stored true for the active flag suppresses the dialog, and a missing key counts as
            // false.
            if (!prefs
                .getBoolean(Keys.activeKey, false)
            ) {
                val fm = activity.supportFragmentManager
                val ft = fm.beginTransaction()
                // Removing an earlier fragment with the same tag keeps at most one feedback dialog
                // on the stack.
                val prev = fm.findFragmentByTag("dialog")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)

                FeedbackDialogs.FeedbackDialog().dialog.show(ft, "dialog")
                TriggerManager.markDialogShown(activity, FeedbackDialogs.FeedbackDialog())
                TriggerManager.notifyShown(activity)
            }
        }
    }

  private fun showIfEligible(activity: FragmentActivity, action: () -> Unit) {
    if (QuestionCountTrigger.shouldTrigger(activity)) {
      if (OpenCountTrigger.getCount(activity) > 0) {
        TriggerManager.notifyShown(activity)
      }
      // Clearing the active flag here lets the check in showFeedback show a dialog again.
      Prefs.setValue(Prefs.getPrefs(activity), Keys.activeKey, false)
    }
    // Any single trigger firing is enough. Without an active network nothing is shown, and the
    // resets inside the action do not run.
    if (TriggerManager.shouldShow(activity)) {
      if (isNetworkAvailable(activity)) {
        action()
      }
    }
  }

  private fun isNetworkAvailable(activity: FragmentActivity): Boolean {
    val connectivityManager =
      activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // Only checks that some network is active, not that the feedback server is reachable.
    return activeNetworkInfo != null
  }

}
