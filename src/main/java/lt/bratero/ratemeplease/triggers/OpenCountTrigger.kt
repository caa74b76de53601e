/*
 * Keeps an app-open counter in preferences under "open_count_trigger". incrementCount reads the
 * stored count and writes it back plus one, starting from 0.
 */
package lt.bratero.ratemeplease.triggers

import android.content.Context
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.abs.Condition
import lt.bratero.ratemeplease.util.getPreferences
import lt.bratero.ratemeplease.util.putPreference

internal object OpenCountTrigger: Condition<Int>() {
    override val preferenceKey: String = "open_count_trigger"
    override val defaultValue: Int = 0
    val threshold = RateMeConfig.defaultConfig.triggerOpenCount
    fun incrementCount(context: Context) {
        getPreferences(context).putPreference(preferenceKey, getCount(context) + 1)
    }

    fun getCount(context: Context) = getPreferences(context).getInt(preferenceKey, defaultValue)

    override fun isMet(context: Context): Boolean {
        // The comparison is strict: with a threshold of 5, the condition holds from the sixth
        // recorded open.
        return getCount(context) > threshold
    }

}
