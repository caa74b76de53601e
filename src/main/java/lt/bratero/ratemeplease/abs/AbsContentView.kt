/*
 * Base layout for dialog content that takes its strings from the default RateMeConfig text
 * provider.
 */
package lt.bratero.ratemeplease.abs

import android.app.Activity
import android.widget.LinearLayout
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.ui.TextProvider

abstract class AbsContentView(activity: Activity) : LinearLayout(activity)
{
	val strings: TextProvider = RateMeConfig.defaultConfig.stringInterface
}
