/*
 * Collects string facts about the device and its user: the first Google-type account name, the
 * Android ID, locale language and country codes, build manufacturer, model and OS release, app
 * version name, time zone ID and network operator name. Each getter reads its source on every
 * call, and several fall back to an empty string or a simpler locale field instead of failing.
 */
package com.aldeto.feedme.util

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import java.util.Locale
import java.util.TimeZone
import java.util.MissingResourceException

/**
 * Reads account, locale and device details.
 */
object DeviceInfo {


    private const val TAG = "InfoUtils"

    /**
     * Empty when findAccount finds no com.google account.
     */
    fun getAccountName(context: Context): String {
        val accountManager = AccountManager.get(context)
        val gmailAccount = findAccount(accountManager, "com.google")

        return if (gmailAccount == null) "" else gmailAccount.name
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Prefers the three-letter ISO 639 code, e.g. eng; when Locale has none it throws
     * MissingResourceException and the localized display name is returned instead.
     */
    fun getLanguage(): String {
        return try {
            Locale.getDefault().isO3Language
        } catch (e: MissingResourceException) {
            Locale.getDefault().displayLanguage
        }

    }

    /**
     * Same pattern as getLanguage: a three-letter code such as USA, else the plain country field,
     * which may be two letters or empty.
     */
    fun getCountry(): String {
        return try {
            Locale.getDefault().isO3Country
        } catch (e: MissingResourceException) {
            Locale.getDefault().country
        }

    }

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL


    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * Manufacturer Acme and model X1 give "Acme X1".
     */
    fun getDeviceName(context: Context): String = "${getManufacturer()} ${getModel()}"

    /**
     * A null versionName becomes an empty string.
     */
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getLocale(): String = Locale.getDefault().toString()

    fun getTimezone(): String = TimeZone.getDefault().id

    /**
     * The mobile network's operator name, empty without one.
     */
    fun getCarrier(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName ?: ""

    /**
     * Picks the first account in AccountManager's order; null on an empty array.
     */
    private fun findAccount(accountManager: AccountManager, accountType: String): Account? {
        val accounts = accountManager.getAccountsByType(accountType)
        return if (accounts.isNotEmpty()) accounts[0] else null
    }
}
