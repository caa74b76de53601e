/*
 * Supplies every user-visible label for the rating, feedback, Twitter and Facebook dialogs, one
 * getter per string.
 */
package lt.bratero.ratemeplease.ui

import android.content.Context

/**
 * Each getter takes a nullable Context, so an implementation must still return text when no
 * Context is available.
 */
interface TextProvider {
    fun getThankYouText(context: Context?): String
    fun getRateMotivationText(context: Context?): String
    fun getNoThanksText(context: Context?): String
    fun getRateUsText(context: Context?): String
    fun getSorryText(context: Context?): String
    fun getProblemQuestionText(context: Context?): String
    fun getSkipText(context: Context?): String
    fun getSendText(context: Context?): String
    fun getRateQuestionText(context: Context?): String
    fun getKeepInTouchText(context: Context?): String
    fun getFollowUsText(context: Context?): String
    fun getTweetText(context: Context?): String
    fun getCloseText(context: Context?): String
    fun getLikeUsText(context: Context?): String
    fun getInviteFriendsText(context: Context?): String
    fun getShareUsText(context: Context?): String
}
