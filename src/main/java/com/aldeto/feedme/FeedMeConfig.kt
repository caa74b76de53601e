/*
 * Holds the library's settings as mutable properties with defaults, and keeps one shared copy that
 * the rest of the code reads.
 */
package com.aldeto.feedme

import com.aldeto.feedme.event.AppStrings

class FeedMeConfig(
  var apiUrl: String = "https://rate-me.feedback.example",
  var enabled: Boolean = true,
  var triggerEventCount: Int = 10,
  var triggerOpenCount: Int = 3,
  var delayMillis: Long = 100L,
  var accentColor: Int = -1,
  var stringInterface: AppStrings = DefaultStrings,
  var question: String = "Please leave your feedback?",
  var questionTitle: String = "",
  var questionNumber: Int = 0,
  var oneSignalId: String = ""
) {

  companion object {
    /**
     * Replaced by FeedMeManager.init; until then it holds all the defaults.
     */
    var instance = FeedMeConfig()
  }
}
