/*
 * Base LinearLayout for content views, exposing the string provider taken from
 * FeedMeConfig.instance at construction.
 */
package com.aldeto.feedme.abs

import android.app.Activity
import android.widget.LinearLayout
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.event.AppStrings

abstract class AbsContentView(activity: Activity) : LinearLayout(activity) {

    val strings: AppStrings = FeedMeConfig.instance.stringInterface
}
