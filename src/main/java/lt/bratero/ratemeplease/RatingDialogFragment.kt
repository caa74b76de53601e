/*
 * Shows a star-rating dialog, then swaps its content to a positive or a negative follow-up view.
 * The choice depends on whether the rating exceeds the configured star threshold. The rating is
 * saved to preferences, and RateMeManager reads it later to choose between this dialog and the
 * social triggers. Each exit (skip, rate, feedback or cancel) reports a RatingAction to the
 * RateMeManager listener, with a bundle holding the rating and optional text.
 */
package lt.bratero.ratemeplease

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import lt.bratero.ratemeplease.abs.BaseDialogFragment
import lt.bratero.ratemeplease.util.getPreferences
import lt.bratero.ratemeplease.util.putPreference
import lt.bratero.ratemeplease.views.RateMeView
import lt.bratero.ratemeplease.views.ResponseNegativeView
import lt.bratero.ratemeplease.views.ResponsePositiveView

class RatingDialogFragment : BaseDialogFragment() {

    enum class RatingAction {
        DISMISS,
        PLAY_STORE_BUTTON,
        FEEDBACK_BUTTON
    }

    /**
     * Holds -1 until stars are chosen, so a cancel before any choice reports -1.
     */
    var rating: Float = -1f

    init {
        // Outside taps leave this dialog open.
        cancelOnTouchOutside = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rateMeView = RateMeView(activity!!)
        rateMeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rateMeView.setListener(RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
            this.rating = rating
            // The 350 ms delay leaves the chosen stars visible before the content is swapped. A
            // dialog closed meanwhile has nothing left to swap.
            Handler().postDelayed({
                if (isAdded) onRatingSelected(ratingBar, rating, fromUser)
            }, 350)
        })

        setContent(rateMeView)
    }

    fun onRatingSelected(
            ratingBar: RatingBar?,
            rating: Float,
            fromUser: Boolean
    ) {
        val contentView = when {
            // The comparison is strict: with a threshold of 3, a 3-star rating gets the negative
            // view and 3.5 gets the positive one.
            rating > RateMeConfig.defaultConfig.starThreshold -> {
                ResponsePositiveView(activity!!, object : ResponsePositiveView.ResponsePositiveListener {
                    override fun onSkip() {
                        RateMeManager.listener?.show(activity!!, RatingAction.DISMISS, buildBundle())
                        dismiss()
                    }

                    override fun onRateClicked() {
                        RateMeManager.listener?.show(activity!!, RatingAction.PLAY_STORE_BUTTON, buildBundle())
                        dismiss()
                    }
                })
            }

            else -> {
                ResponseNegativeView(activity!!, object : ResponseNegativeView.ResponseNegativeListener {
                    override fun onSkip() {
                        RateMeManager.listener?.show(activity!!, RatingAction.DISMISS, buildBundle())
                        dismiss()
                    }

                    override fun onSubmit(feedback: String) {
                        RateMeManager.listener?.show(activity!!, RatingAction.FEEDBACK_BUTTON, buildBundle(feedback))
                        dismiss()
                    }
                })
            }
        }

        // The rating is stored as soon as the view swaps, even if the user then skips.
        // selectTrigger treats any stored value other than -1 as rated and stops returning this
        // dialog.
        getPreferences(context!!).putPreference(RateMeConstants.ratingKey, rating)

        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContent(contentView)
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)

        // Reports whatever rating was last picked, or -1 if none was picked.
        RateMeManager.listener?.show(activity!!, RatingAction.DISMISS, buildBundle())
    }

    /**
     * Actions without feedback pass an empty string as the text.
     */
    private fun buildBundle(text: String = ""): Bundle {
        val argument = Bundle()
        argument.putFloat(RateMePls.ARG_RATING, rating)
        argument.putString(RateMePls.ARG_TEXT, text)
        return argument
    }

}
