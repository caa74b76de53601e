package com.aldeto.feedme

import android.content.Context
import com.aldeto.feedme.event.AppStrings

/**
 * Default strings to be used as placeholder
 * if none defined by the user.
 */
object DefaultStrings : AppStrings {

  /**
   * Context must not be null; both getters throw NullPointerException otherwise.
   */
  override fun getTitle(context: Context?) = context!!.resources.getString(R.string.feedme_close)

  override fun getMessage(context: Context?) = context!!.resources.getString(R.string.feedme_send)
}
