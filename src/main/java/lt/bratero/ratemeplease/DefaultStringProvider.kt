/*
 * Supplies the built-in wording for the rating UI by reading one string resource for each
 * TextProvider method. Every method needs a non-null context, because the !! throws
 * NullPointerException when context is null. RateMeConfig uses this object as its stringInterface
 * unless another provider is set.
 */
package lt.bratero.ratemeplease

import android.content.Context
import lt.bratero.ratemeplease.ui.TextProvider

/**
 * A single shared instance, because it holds no state of its own.
 */
object DefaultStringProvider: TextProvider {
	override fun getThankYouText(context: Context?): String {
		// Because the lookup goes through resources, the text follows the device locale whenever
		// translations exist.
		return context!!.resources.getString(R.string.rateme_thank_you)
	}

	override fun getRateMotivationText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_rate_motivation)
	}

	override fun getNoThanksText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_no_thanks)
	}

	override fun getRateUsText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_rate_us)
	}

	/**
	 * Like the other methods here, it only reads a resource and changes nothing.
	 */
	override fun getSorryText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_sorry)
	}

	override fun getProblemQuestionText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_could_you_tell_us_what_problem_you_faced)
	}

	override fun getSkipText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_skip)
	}

	override fun getSendText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_send)
	}

	override fun getRateQuestionText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_how_do_you_rate_our_app)
	}

	override fun getKeepInTouchText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_let_s_keep_in_touch)
	}

	override fun getFollowUsText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_follow_us)
	}

	override fun getTweetText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_tweet)
	}

	override fun getCloseText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_close)
	}

	override fun getLikeUsText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_like_us)
	}

	/**
	 * Returns the resource named here even though the method name differs from it.
	 */
	override fun getInviteFriendsText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_closeinvite_friends)
	}

	override fun getShareUsText(context: Context?): String {
		return context!!.resources.getString(R.string.rateme_closeshare_us)
	}

}
