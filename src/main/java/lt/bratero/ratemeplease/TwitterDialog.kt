/*
 * Shows a dialog asking the user to tweet, follow a Twitter page or skip, and reports each outcome
 * to RateMeManager.listener as an Action. onViewCreated builds a TwitterView, places it with
 * setContent, fills in its texts and wires up the three buttons. onCancel reports a dismissal.
 */
package lt.bratero.ratemeplease

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import lt.bratero.ratemeplease.abs.BaseDialogFragment
import lt.bratero.ratemeplease.share.TwitterProcessor
import lt.bratero.ratemeplease.views.TwitterView

@SuppressLint("ValidFragment")
class TwitterDialog(val pageId: String,private val hashTag:String, val tweetText: String) : BaseDialogFragment()
{
	/**
	 * DISMISS comes only from onCancel; the other values come from button clicks.
	 */
	enum class Action{
		DISMISS,
		SKIP_BUTTON,
		FOLLOW_BUTTON,
		TWEET_BUTTON
	}

	// The system re-creates a fragment through its no-argument constructor.
	constructor() : this("", "", "")

	init
	{
		// Set here so the flag is in place before BaseDialogFragment.onViewCreated applies it.
		cancelOnTouchOutside = true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Must run first: contentLayout, which setContent fills, exists only after onCreateView.
		super.onViewCreated(view, savedInstanceState)
		val processor = TwitterProcessor(activity!!)
		val twitterView = TwitterView(activity!!)

		twitterView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

		setContent(twitterView)
		twitterView.findViewById<TextView>(R.id.pageTitle).text = "@$pageId"
		// The label combines the provider's text with hashTag, but the tweet that is shared uses
		// tweetText.
		twitterView.findViewById<TextView>(R.id.tweetTx).text = "${twitterView.strings.getTweetText(context)} $hashTag"
		twitterView.findViewById<LinearLayout>(R.id.tweetButton).setOnClickListener{
			processor.shareTweet(tweetText, pageId)
			RateMeManager.listener?.show(activity!!, Action.TWEET_BUTTON, null)
		}
		twitterView.findViewById<LinearLayout>(R.id.followButton).setOnClickListener{
			processor.openTwitterPage(pageId)
			RateMeManager.listener?.show(activity!!, Action.FOLLOW_BUTTON, null)
		}
		twitterView.findViewById<Button>(R.id.skipButton).setOnClickListener{
			// dismiss() does not trigger onCancel, so skipping reports only SKIP_BUTTON.
			dismiss()
			RateMeManager.listener?.show(activity!!, Action.SKIP_BUTTON, null)
		}
	}

	override fun onCancel(dialog: DialogInterface?)
	{
		super.onCancel(dialog)

		RateMeManager.listener?.show(activity!!, Action.DISMISS, null)
	}
}
