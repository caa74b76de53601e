/*
 * Names the feedback dialog holder, whose tag TriggerManager stores as shown.
 */
package com.aldeto.feedme

import com.aldeto.feedme.abs.DialogHolder
import com.aldeto.feedme.dialog.FeedbackDialogFragment

object FeedbackDialogs {

    class FeedbackDialog : DialogHolder(FeedbackDialogFragment()) {
        override val tag = "feedback"
    }
}
