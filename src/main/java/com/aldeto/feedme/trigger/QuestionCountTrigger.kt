package com.aldeto.feedme.trigger

import android.content.Context
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.abs.PreferenceTrigger
import com.aldeto.feedme.util.Prefs

object QuestionCountTrigger : PreferenceTrigger<Int>() {

    override val key = "feed_me_question_number_trigger"

    val defaultValue = 0

    /**
     * Fixed when the object first initializes.
     */
    val threshold = FeedMeConfig.instance.questionNumber

    fun setCount(context: Context, value: Int) {
        Prefs.put(Prefs.get(context), key, value)
    }

    fun saveCount(context: Context) {
        val count = getCount(context)
        Prefs.put(Prefs.get(context), key, count)
    }

    fun getCount(context: Context) : Int {
        return Prefs.get(context).getInt(key, defaultValue)
    }

    /**
     * The first call can return true; every later call returns false until reset removes the key.
     * With questionNumber 0 or less it never returns true.
     */
    override fun shouldTrigger(context: Context): Boolean {
        val isNewQuestion = getCount(context) < threshold
        // The stored count is raised to the threshold, so later checks fail
        setCount(context, threshold)
        return isNewQuestion
    }
}
