/*
 * Builds an ACTION_VIEW intent that points at the store page for the calling app's own package.
 */
package lt.bratero.ratemeplease

import android.content.Context
import android.content.Intent
import lt.bratero.ratemeplease.util.buildPlayStoreUri
import lt.bratero.ratemeplease.util.isPackageInstalled

object PlayStoreIntents {
    fun createRateIntent(context: Context): Intent {
        val packageName = context.packageName
        val storeUri = buildPlayStoreUri(packageName)

        val storeIntent = Intent(
                Intent.ACTION_VIEW,
                storeUri
        )

        // Limits the intent to the store package only when that package is installed. Otherwise
        // any app that handles the URI can open it.
        if (isPackageInstalled(context, StoreLinks.playStore.uriRoot))
            storeIntent.setPackage(StoreLinks.playStore.uriRoot)

        return storeIntent
    }
}
