/*
 * Dialog fragment that inflates a shared titleless frame, puts one content view into it and widens
 * the window to full width on start. Cancelling on outside touch is first forced off in
 * onCreateView, then set from cancelOnOutsideTouch in onViewCreated.
 */
package com.aldeto.feedme.abs

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.aldeto.feedme.R

open class BaseDialogFragment : DialogFragment() {

    /**
     * Only read in onViewCreated, so it must be set before the view exists.
     */
    private var cancelOnOutsideTouch: Boolean = false
    fun setCancelOnOutsideTouch(value: Boolean) {
        this.cancelOnOutsideTouch = value
    }

    internal lateinit var contentLayout : FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.feedme_dialog_base, container, false)
        // Window features must be requested before content is set, hence here.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        contentLayout = view.findViewById(R.id.contentLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog.setCanceledOnTouchOutside(cancelOnOutsideTouch)
    }

    open fun setContent(content: View) {
        // Needs onCreateView to have run, or lateinit contentLayout throws; clearing first keeps
        // exactly one child.
        contentLayout.removeAllViews()
        contentLayout.addView(content)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { it.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }
}
