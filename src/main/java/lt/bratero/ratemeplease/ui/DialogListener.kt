/*
 * Receives requests to show a dialog over an activity, with an optional Bundle. The overload is
 * chosen by the action's type: rating, Twitter or Facebook.
 */
package lt.bratero.ratemeplease.ui

import android.app.Activity
import android.os.Bundle
import lt.bratero.ratemeplease.FacebookDialogFragment
import lt.bratero.ratemeplease.RatingDialogFragment
import lt.bratero.ratemeplease.TwitterDialog

interface DialogListener {
    fun show(activity: Activity, action: RatingDialogFragment.RatingAction, bundle: Bundle?)
    fun show(activity: Activity, action: TwitterDialog.Action, bundle: Bundle?)
    fun show(activity: Activity, action: FacebookDialogFragment.FacebookAction, bundle: Bundle?)
}
