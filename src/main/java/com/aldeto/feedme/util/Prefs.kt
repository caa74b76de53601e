/*
 * Holds shared preference helpers plus an EditText tint used by the prompt's views. putValue and
 * addToStringSet each open a new editor and commit synchronously, so the value is written when
 * they return. getPrefs opens the private file named by Keys.prefsName, and the Prefs object only
 * forwards to these top-level functions.
 */
package com.aldeto.feedme.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Build
import android.widget.EditText

import com.aldeto.feedme.Keys

import java.util.LinkedHashSet

/**
 * SRC_ATOP colors only the drawable's visible pixels; mutate() keeps the filter from reaching
 * other views that share the drawable's state.
 */
fun EditText.tint(color: Int) {
    val editTextDrawable = background
    editTextDrawable.mutate()
    editTextDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    if (Build.VERSION.SDK_INT > 16) {
        background = editTextDrawable
    } else {
        @Suppress("DEPRECATION")
        setBackgroundDrawable(editTextDrawable)
    }
    setTextColor(color)
}

/**
 * Only Int, String, Float, Long and Boolean are stored; any other type, such as Double or a Set,
 * hits the empty branch and nothing is written.
 */
fun SharedPreferences.putValue(key: String, data: Any) {
    when (data) {
        is Int -> edit().putInt(key, data).commit()
        is String -> edit().putString(key, data).commit()
        is Float -> edit().putFloat(key, data).commit()
        is Long -> edit().putLong(key, data).commit()
        is Boolean -> edit().putBoolean(key, data).commit()
        else -> {
        }
    }
}

fun SharedPreferences.addToStringSet(key: String, data: String) {
    // The set returned by getStringSet must not be modified, so work on a copy
    val set = LinkedHashSet(getStringSet(key, mutableSetOf()))
    // A string already present leaves the set unchanged.
    set.add(data)
    edit().putStringSet(key, set).commit()
}

fun getPrefs(context: Context): SharedPreferences = context.getSharedPreferences(Keys.prefsName,Context.MODE_PRIVATE)

/**
 * The prompt's preferences as its triggers and dialog use them.
 */
object Prefs {
    // Fully qualified because an unqualified getPrefs here would resolve to the member below and
    // recurse.
    fun get(context: Context): SharedPreferences = com.aldeto.feedme.util.getPrefs(context)

    fun getPrefs(context: Context): SharedPreferences = get(context)

    fun put(prefs: SharedPreferences, key: String, value: Any) = prefs.putValue(key, value)

    fun setValue(prefs: SharedPreferences, key: String, value: Any) = prefs.putValue(key, value)
}
