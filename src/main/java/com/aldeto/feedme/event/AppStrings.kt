package com.aldeto.feedme.event

import android.content.Context

/**
 * Supplies the title and message text, given a possibly null context.
 */
interface AppStrings {

    fun getTitle(context: Context?) : String

    fun getMessage(context: Context?) : String
}
