package lt.bratero.ratemeplease

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.Log
import com.alvanex.LogConfig
import com.alvanex.ThreadName
import lt.bratero.ratemeplease.abs.DialogContent
import lt.bratero.ratemeplease.triggers.OpenCountTrigger
import lt.bratero.ratemeplease.ui.DialogListener
import lt.bratero.ratemeplease.util.getPreferences
import lt.bratero.ratemeplease.util.getStringSet
import lt.bratero.ratemeplease.util.isPackageInstalled

/**
 * Shows a rate-me dialog after defined conditions are met.
 */
class RateMeManager {

    /**
     * The listener is static and shared by every dialog, and each init replaces it.
     */
    companion object {
        private var parentListener: DialogListener? = null
        var listener: DialogListener?
            get() = parentListener
            set(value) {
                parentListener = value
            }

    }

    /**
     * Must run before show, since dialogs and selectTrigger read the config set here. Each call
     * also counts one app open.
     */
    fun init(context: Context, conf: RateMeConfig, parentInterface: DialogListener) {
        listener = parentInterface
        RateMeConfig.defaultConfig = conf

        // Add triggers in the order you want them to be shown.
        // For example, if Facebook trigger registered before Twitter trigger, then it will be shown first if condition is met,
        // otherwise next one in queue will be triggered and so on.

        if (RateMeConfig.defaultConfig.facebookPageId != null) {
            // facebookPageId alone gates this line, but the other three texts are force-unwrapped,
            // so they must be non-null as well.
            DialogRegistry.triggers.add(DialogRegistry.FacebookTrigger(FacebookDialogFragment(RateMeConfig.defaultConfig.facebookPageId!!, RateMeConfig.defaultConfig.facebookMessageText!!, RateMeConfig.defaultConfig.facebookShareDescription!!, RateMeConfig.defaultConfig.facebookPageName!!)))
        }

        if (RateMeConfig.defaultConfig.twitterPageId != null) {
            // When twitterPageId is set, twitterHashTag and tweetText must also be non-null.
            DialogRegistry.triggers.add(DialogRegistry.TwitterTrigger(TwitterDialog(RateMeConfig.defaultConfig.twitterPageId!!, RateMeConfig.defaultConfig.twitterHashTag!!, RateMeConfig.defaultConfig.tweetText!!)))
        }

        OpenCountTrigger.incrementCount(context)
    }


    fun show(activity: FragmentActivity) {
        // A disabled config returns before conditions are checked, and the warning is logged only
        // when LogConfig.level allows it.
        if (!RateMeConfig.defaultConfig.enabled) {
            val tag = activity.javaClass.simpleName
            if (LogConfig.level <= Log.WARN) {
                Log.w(tag, RateMeManager::class.java.simpleName + " is DISABLED." + " [T:" + ThreadName.currentThreadName() + "]", null)
            }
            return
        }

        runIfEligible(activity) {
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dialog")
            val dialogContent = selectTrigger(activity)

            if (dialogContent != null) {
                if (prev != null) ft.remove(prev)
                ft.addToBackStack(null)

                // The dialog is shown under the "dialog" tag that the lookup above searches for, in
                // the transaction that removes the previous one.
                dialogContent.dialog.show(ft, "dialog")

                // Marks this trigger as shown so it is skipped next time, then clears every
                // condition so the next show must wait for one to be met again.
                ConditionChecker.recordTrigger(activity, dialogContent)
                ConditionChecker.notifyConditions(activity)

            } else {
                if (prev != null) ft.remove(prev)
                ft.addToBackStack(null)

            }
        }
    }

    private fun runIfEligible(context: Context, action: () -> Unit) {
        if (ConditionChecker.isAnyConditionMet(context)) {
            action()
        }
    }

    /**
     * With no stored rating, the rating dialog is returned. Otherwise this returns the first
     * registered trigger whose message passes isPackageInstalled and whose title is not yet shown,
     * and only when the rating is above the threshold. In any other case it returns null.
     */
    private fun selectTrigger(context: Context): DialogContent? {
        val triggerShownSet =
            getPreferences(context).getStringSet(RateMeConstants.triggerShownKey)
        val rating = getPreferences(context).getFloat(RateMeConstants.ratingKey, -1f)
        val isHighRated = rating > RateMeConfig.defaultConfig.starThreshold

        return if (rating != -1f) {
            DialogRegistry.triggers.firstOrNull { trigger ->
                isPackageInstalled(context, trigger.message) &&
                        !triggerShownSet.contains(trigger.title) &&
                        isHighRated
            }
        } else DialogRegistry.PlayStoreTrigger()
    }
}
