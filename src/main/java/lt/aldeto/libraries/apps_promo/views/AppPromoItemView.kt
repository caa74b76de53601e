/*
 * Builds one row of the promo list from a layout and fills the icon, name and, if wanted, the
 * description from an AppPromoModel. setModel also adds a click action that opens the app's store
 * page.
 */
package lt.aldeto.libraries.apps_promo.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import lt.aldeto.libraries.apps_promo.R
import lt.aldeto.libraries.apps_promo.model.AppPromoModel

class AppPromoItemView(context: Context) : LinearLayout(context) {


    init {
        // Inflates the row layout with this view as its parent, so the findViewById calls in
        // setModel look inside it.
        LinearLayout.inflate(context, R.layout.apps_promo_item, this)
    }

    fun setModel(model: AppPromoModel, showDescription: Boolean) {
        findViewById<ImageView>(R.id.appIconImageView).setImageDrawable(model.appIcon)
        findViewById<TextView>(R.id.appNameTextView).text = model.appName
        if (showDescription) {
            findViewById<TextView>(R.id.appDescriptionTextView).text = model.appDescription
        } else {
            // The description is hidden rather than left empty, so it takes up no space in the
            // row.
            findViewById<TextView>(R.id.appDescriptionTextView).visibility = GONE
        }

        // This is the default click action. Any later setOnClickListener replaces it, as
        // AppsPromoDialog does.
        setOnClickListener({
            try {
                // Uses the market scheme first and retries with the web URL when no installed app
                // handles that scheme.
                context.startActivity(buildIntent("market://details?id=" + model.appPackageName))
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(buildIntent("https://play.google.com/store/apps/details?id=" + model.appPackageName))
            }
        })
    }

    private fun buildIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}
