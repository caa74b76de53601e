/*
 * Pairs each possible dialog fragment with a title and a message. The title is the key stored in
 * the shown-set, and the message holds a store link that selection passes to the installed-package
 * check.
 */
package lt.bratero.ratemeplease

import lt.bratero.ratemeplease.abs.BaseDialogFragment
import lt.bratero.ratemeplease.abs.DialogContent

object DialogRegistry {

    /**
     * Builds a fresh RatingDialogFragment. RateMeManager returns this trigger whenever no rating
     * has been saved yet.
     */
    internal class PlayStoreTrigger : DialogContent(RatingDialogFragment()) {
        private val key: String = "play_store"
        private val label: String = StoreLinks.PLAY_STORE_LINK
        override val title: String
            get() = key
        override val message: String
            get() = label
    }

    internal class FacebookTrigger(dialog: BaseDialogFragment) : DialogContent(dialog) {
        private val key: String = "facebook"
        private val label: String = StoreLinks.FACEBOOK_LINK
        override val title: String
            get() = key
        override val message: String
            get() = label
    }

    internal class TwitterTrigger(dialog: BaseDialogFragment) : DialogContent(dialog) {
        private val key: String = "twitter"
        private val label: String = StoreLinks.TWITTER_LINK
        override val title: String
            get() = key
        override val message: String
            get() = label
    }

    /**
     * RateMeManager.init fills this list in registration order, and selection takes the first
     * eligible entry, so the order sets priority. Each init call appends again.
     */
    val triggers = mutableListOf<DialogContent>()

}
