/*
 * Shows a dialog that lists promoted apps, one row per entry in apps, with a title and header
 * colour taken from PromoConfig. Set listener, apps and showDescription before the dialog is
 * shown, because they are plain fields that are not saved. Tapping a row opens the store page for
 * that package and passes the package name to listener.onResult. When the dialog closes,
 * listener.onFailure gets a number from 0 to 3 that groups how long the dialog existed.
 */
package lt.aldeto.libraries.apps_promo

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import lt.aldeto.libraries.apps_promo.callbacks.PromoListener
import lt.aldeto.libraries.apps_promo.model.AppPromoModel
import lt.aldeto.libraries.apps_promo.views.AppPromoItemView

class AppsPromoDialog(): DialogFragment() {

    var listener : PromoListener? = null
    var apps : List<AppPromoModel> = listOf()
    var showDescription: Boolean = true

    /**
     * Taken when the fragment object is built, not when it is shown, so the time measured in
     * onDismiss includes any wait before show.
     */
    private val openedAt = System.currentTimeMillis()
    /**
     * Limits in milliseconds that onDismiss uses to choose the number it reports.
     */
    private val firstDelay = 1000
    private val secondDelay = 3000
    private val thirdDelay = 5000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the caller set isn't kept when the fragment is recreated, so it closes instead.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // A recreated instance has already called dismiss in onCreate, so it builds no view.
        if (savedInstanceState != null) return null
        listener?.onReady()

        val mView = inflater.inflate(R.layout.apps_promo_dialog, container, false)

        // Android only accepts requestFeature before the window gets its content, so this runs
        // while the view is still being built.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)

        mView.findViewById<TextView>(R.id.dialogTitle).text = PromoConfig.dialogTitle
        mView.findViewById<RelativeLayout>(R.id.dialogHeader).setBackgroundColor(PromoConfig.color)

        // Rows that show descriptions get no dividers, and name-only rows get dividers between
        // them.
        val dividerVisibility = if (showDescription) LinearLayout.SHOW_DIVIDER_NONE else LinearLayout.SHOW_DIVIDER_MIDDLE

        mView.findViewById<LinearLayout>(R.id.addsLayout).showDividers = dividerVisibility

        apps.forEach {
            val promoItemView = AppPromoItemView(context!!)
            promoItemView.setModel(it, showDescription)
            // Replaces the default click action that setModel set on the row, so onResult is also
            // reported.
            promoItemView.setOnClickListener {view ->
                try {
                    // Tries the store app's market scheme first and falls back to the web page
                    // when no activity can handle it.
                    context!!.startActivity(buildViewIntent("market://details?id=" + it.appPackageName))
                } catch (anfe: ActivityNotFoundException) {
                    context!!.startActivity(buildViewIntent("https://play.google.com/store/apps/details?id=" + it.appPackageName))
                }
                listener?.onResult(it.appPackageName)
            }
            mView.findViewById<LinearLayout>(R.id.addsLayout).addView(promoItemView)
        }

        return mView
    }

    fun buildViewIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Reports how long the dialog stayed open, bucketed by the delay thresholds
        val sinceOpenedTime = System.currentTimeMillis() - openedAt
        // Uses strict comparisons. For example, 4000 ms reports 2, exactly 3000 ms reports 1, and
        // 800 ms reports 0.
        if (thirdDelay < sinceOpenedTime) {
            listener?.onFailure(3)
        } else if (secondDelay < sinceOpenedTime) {
            listener?.onFailure(2)
        } else if (firstDelay < sinceOpenedTime) {
            listener?.onFailure(1)
        } else {
            listener?.onFailure(0)
        }
    }
}
