package lt.bratero.ratemeplease.util

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.provider.Settings

/**
 * InfoUtils is a handy class to programatically access some device info.
 */
object InfoUtils {
    private val TAG = "InfoUtils"

    /**
     * Returns first Google account registered on the device.
     *
     * @param activity
     * @return Google account name or empty string if there is none
     */
    fun getAccountName(activity: Activity): String {
        val manager = AccountManager.get(activity)
        // Only accounts of type "com.google" are considered. An empty string, never null, means
        // the device has none.
        val account = getFirstAccount(manager, "com.google")
        return if (account == null) "" else account.name
    }

    /**
     * Returns the Android ID.
     *
     * @return android id
     */
    fun getAndroidId(context: Context): String =
            Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ANDROID_ID)

    /**
     * Returns null rather than throwing when the array is empty. "First" means first in the order
     * AccountManager reports.
     */
    private fun getFirstAccount(manager: AccountManager,
                                accountType: String): Account? {
        val accounts = manager.getAccountsByType(accountType)
        return if (accounts.isNotEmpty()) accounts[0] else null
    }
}
