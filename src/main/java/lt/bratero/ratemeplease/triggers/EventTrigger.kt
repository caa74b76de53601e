package lt.bratero.ratemeplease.triggers

import android.content.Context
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.abs.Condition
import lt.bratero.ratemeplease.util.getPreferences

object EventTrigger: Condition<Int>() {
    override val preferenceKey: String = "event_trigger"
    override val defaultValue: Int = 0
    private val threshold = RateMeConfig.defaultConfig.triggerEventCount
    fun getCount(context: Context) = getPreferences(context).getInt(preferenceKey, defaultValue)
    override fun isMet(context: Context): Boolean {
        val count = getCount(context)
        // The check is strictly greater: with triggerEventCount at 3 it holds once the stored count
        // reaches 4.
        return count > RateMeConfig.defaultConfig.triggerEventCount
    }
}
