/*
 * Dialog that shows a FeedbackView, marks the feedback prompt as active in preferences, and
 * reports how it closed through the optional FeedMeManager listener. Skip and cancel log DISMISS
 * with empty feedback, while submit logs FEEDBACK_BUTTON with the entered text, each tagged with
 * the configured oneSignalId.
 */
package com.aldeto.feedme.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.aldeto.feedme.BundleKeys
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.FeedMeManager
import com.aldeto.feedme.Keys
import com.aldeto.feedme.abs.BaseDialogFragment
import com.aldeto.feedme.util.Prefs
import com.aldeto.feedme.views.FeedbackView

class FeedbackDialogFragment : BaseDialogFragment() {

    enum class FeedbackAction {
        DISMISS, FEEDBACK_BUTTON
    }

    init {
        // Keeps outside taps from cancelling; the base onViewCreated applies this flag.
        setCancelOnOutsideTouch(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val feedbackView = FeedbackView(activity!!, object : FeedbackView.Listener {
            override fun onSkip() {
                FeedMeManager.listener?.logEvent(activity!!, FeedMeConfig.instance.oneSignalId, FeedbackAction.DISMISS, buildArguments(""))
                dismiss()
            }

            override fun onSubmit(feedback: String) {
                FeedMeManager.listener?.logEvent(activity!!, FeedMeConfig.instance.oneSignalId, FeedbackAction.FEEDBACK_BUTTON, buildArguments(feedback))
                dismiss()
            }
        })
        feedbackView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Stored as soon as the view is built, before the user acts; nothing in this class clears
        // it.
        Prefs.put(Prefs.get(context!!), Keys.activeKey, true)
        setContent(feedbackView)
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        // dismiss() on the skip path does not go through onCancel, so a skip is not logged twice.
        FeedMeManager.listener?.logEvent(activity!!, FeedMeConfig.instance.oneSignalId, FeedbackAction.DISMISS, buildArguments())
    }

    /**
     * Puts the text under BundleKeys.feedback, as an empty string when there is none.
     */
    private fun buildArguments(feedback: String = ""): Bundle {
        val bundle = Bundle()
        bundle.putString(BundleKeys.feedback, feedback)
        return bundle
    }
}
