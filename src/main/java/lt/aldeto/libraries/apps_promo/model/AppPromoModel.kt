/*
 * Holds the name, description, package name and icon shown in one promoted-app row.
 */
package lt.aldeto.libraries.apps_promo.model

import android.graphics.drawable.Drawable

data class AppPromoModel(
        val appName: String,
        val appDescription: String,
        val appPackageName: String,
        val appIcon: Drawable
)
