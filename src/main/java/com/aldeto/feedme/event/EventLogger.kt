package com.aldeto.feedme.event

import android.content.Context
import android.os.Bundle
import com.aldeto.feedme.dialog.FeedbackDialogFragment

/**
 * Callback receiving each feedback dialog outcome with its oneSignalId and argument bundle.
 */
interface EventLogger {

    fun logEvent(context: Context, oneSignalId: String, action: FeedbackDialogFragment.FeedbackAction, arguments: Bundle)
}
