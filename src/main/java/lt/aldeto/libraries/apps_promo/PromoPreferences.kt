/*
 * Keeps promo counters, the last-shown timestamp and a campaign id in app-private preferences
 * through IntPref and LongPref stores that share one key prefix. Each increment reads the stored
 * value and writes back that value plus one.
 */
package lt.aldeto.libraries.apps_promo

import android.content.Context
import android.content.SharedPreferences
import lt.calveto.BooleanPref
import lt.calveto.IntPref
import lt.calveto.LongPref

class PromoPreferences(private var context: Context) {
    private val prefsName = "apps_promo_shared_prefs"
    private val preferences: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)!!
    private val keyPrefix = "lt.aldeto.libraries.apps-promo"

    /**
     * Every store defaults to 0 or false when nothing has been written.
     */
    private val openCountStore = IntPref(keyPrefix, "open_count", 0)
    private val promoShownStore = BooleanPref(keyPrefix, "key_promo_show", false)
    private val lastShownStore = LongPref(keyPrefix, "last_shown_time", 0)
    private val openedTimesStore = IntPref(keyPrefix, "opened_times", 0)
    private val campaignIdStore = IntPref(keyPrefix, "campaign_id", 0)

    fun getOpenCount(): Int = openCountStore.getInt(context)

    fun incrementOpenCount() {
        openCountStore.setInt(context, getOpenCount() + 1)
    }

    fun incrementOpenedTimes() {
        openedTimesStore.setInt(context, getOpenedTimes() + 1)
    }

    /**
     * Clears the open count, the last-shown time and the opened times, but leaves the campaign id
     * and the promo-shown flag as they are.
     */
    fun reset() {
        resetOpenCount()
        lastShownStore.setLong(context, 0)
        openedTimesStore.setInt(context, 0)
    }

    fun getOpenedTimes(): Int = openedTimesStore.getInt(context)

    fun getLastShownTime(): Long = lastShownStore.getLong(context)

    fun setCampaignId(value: Int) = campaignIdStore.setInt(context, value)

    fun getCampaignId(): Int = campaignIdStore.getInt(context)

    fun resetOpenCount() {
        openCountStore.setInt(context, 0)
    }

    fun setLastShownTime(value: Long) {
        lastShownStore.setLong(context, value)
    }
}
