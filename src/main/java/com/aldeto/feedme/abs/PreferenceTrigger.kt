/*
 * Base for triggers backed by one preference key; reset removes that key synchronously via commit.
 */
package com.aldeto.feedme.abs

import android.content.Context
import com.aldeto.feedme.util.Prefs

abstract class PreferenceTrigger<T> {

    fun reset(context: Context) {
        Prefs.get(context).edit().remove(key).commit()
    }

    abstract val key: String

    abstract fun shouldTrigger(context: Context) : Boolean
}
