/*
 * Reports whether more than timeoutMillis has passed since a stored timestamp.
 */
package lt.bratero.ratemeplease.triggers

import android.content.Context
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.abs.Condition
import lt.bratero.ratemeplease.util.getPreferences

internal object TimeTrigger : Condition<Long>() {
    val threshold = RateMeConfig.defaultConfig.timeoutMillis
    override val preferenceKey: String = "time_trigger"

    /**
     * Captured when the object first loads. When no time is stored, elapsed time counts from that
     * moment in the current process.
     */
    private var installTime = System.currentTimeMillis()
    override val defaultValue: Long
        get() = installTime

    fun getStoredTime(context: Context): Long = getPreferences(context).getLong(preferenceKey, installTime)

    /**
     * With a threshold of 86,400,000, the condition holds once more than one day has elapsed.
     */
    override fun isMet(context: Context): Boolean = (System.currentTimeMillis() - getStoredTime(context)) > threshold
}
