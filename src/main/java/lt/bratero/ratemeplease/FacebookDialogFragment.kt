/*
 * Shows a Facebook prompt whose buttons like the page, send a Messenger message, share a link, or
 * skip. Each button reports a FacebookAction to the shared RateMeManager listener. The processor
 * is created in onViewCreated and also receives activity results, so flows started from the
 * buttons can finish. Tapping outside cancels the dialog, and the cancel is reported as DISMISS.
 */
package lt.bratero.ratemeplease

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lt.bratero.ratemeplease.abs.BaseDialogFragment
import lt.bratero.ratemeplease.share.FacebookProcessor
import lt.bratero.ratemeplease.views.FacebookView

@SuppressLint("ValidFragment")
class FacebookDialogFragment constructor(
        val pageId: String,
        val messageText: String,
        val shareDescription: String,
        val pageName : String
) : BaseDialogFragment() {

    enum class FacebookAction {
        DISMISS,
        SKIP_BUTTON,
        LIKE_BUTTON,
        SHARE_BUTTON,
        MESSAGE_BUTTON
    }

    /**
     * A fragment that the system recreates uses this constructor, so the page id, texts and name
     * all become empty strings.
     */
    constructor () : this("", "", "", "")

    /**
     * Assigned only in onViewCreated. Reading it before then, for example from onActivityResult,
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var facebookProcessor: FacebookProcessor

    init {
        cancelOnTouchOutside = true
    }

    /**
     * Forwards results to the processor so that like and share flows launched from the buttons can
     * complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookProcessor.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        facebookProcessor = FacebookProcessor(activity!!)

        val facebookView = FacebookView(activity!!)
        facebookView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        facebookView.findViewById<TextView>(R.id.pageTitle).apply { text = pageName }

        val likeButton = facebookView.findViewById<LinearLayout>(R.id.likeButton)
        likeButton.setOnClickListener {
            facebookProcessor.likePage(pageId)
            RateMeManager.listener?.show(activity!!, FacebookAction.LIKE_BUTTON, null)
        }

        val followButton = facebookView.findViewById<LinearLayout>(R.id.followButton)
        // Despite its id, this button sends messageText to Messenger and reports MESSAGE_BUTTON.
        followButton.setOnClickListener {
            facebookProcessor.sendToMessenger(messageText)
            RateMeManager.listener?.show(activity!!, FacebookAction.MESSAGE_BUTTON, null)
        }

        val shareButton = facebookView.findViewById<LinearLayout>(R.id.shareButton)
        shareButton.setOnClickListener {
            facebookProcessor.shareLink(pageId, pageName, null, shareDescription)
            RateMeManager.listener?.show(activity!!, FacebookAction.SHARE_BUTTON, null)
        }

        val skipButton = facebookView.findViewById<Button>(R.id.skipButton)
        skipButton.setOnClickListener {
            RateMeManager.listener?.show(activity!!, FacebookAction.SKIP_BUTTON, null)
            // Calling dismiss() does not go through onCancel, so a skip reports only SKIP_BUTTON
            // and not DISMISS as well.
            dismiss()
        }

        setContent(facebookView)
    }

    /**
     * Runs when back or an outside tap cancels the dialog, not when the code calls dismiss().
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)

        RateMeManager.listener?.show(activity!!, FacebookAction.DISMISS, null)
    }


}
