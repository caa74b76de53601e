/*
 * Decides on each app start whether to show a promotion and which dialog: one promoted app
 * described by PromoConfig, or a list of advertised apps not yet installed. The constructor copies
 * every setting into the shared PromoConfig and maybeShow is the entry point; it updates the
 * counters kept in PromoPreferences, checks them in canShow, records the show in markShown and
 * then builds the dialog. Both dialog kinds share one fragment tag, so a previous one is removed
 * first.
 */
package lt.aldeto.libraries.apps_promo

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import lt.aldeto.libraries.apps_promo.callbacks.PromoListener
import lt.aldeto.libraries.apps_promo.model.AppPromoModel

class PromoManager(private val activity: AppCompatActivity, dialogTitle: String, color: Int, singleCampaign: Boolean, videoCampaign: Boolean, mainImageUrl: String, smallImageUrl: String,
                   appTitle: String, appDescription: String, packageName: String, triggerOpenCount: Int, triggerInHours: Long, videoId: String, showCount: Int, campaignId: Int) {

    private val prefs = PromoPreferences(activity)

    init {
        PromoConfig.dialogTitle = dialogTitle
        PromoConfig.color = color
        PromoConfig.isSingleAppCampaign = singleCampaign
        PromoConfig.isVideoCampaign = videoCampaign
        PromoConfig.videoId = videoId
        PromoConfig.mainImageUrl = mainImageUrl
        PromoConfig.smallImageUrl = smallImageUrl
        PromoConfig.appTitle = appTitle
        PromoConfig.appDescription = appDescription
        PromoConfig.packageName = packageName
        PromoConfig.openCountTrigger = triggerOpenCount
        PromoConfig.timeTriggerHours = triggerInHours
        PromoConfig.showCount = showCount
        PromoConfig.campaignId = campaignId
    }

    fun showAdvertisedApps(advertisedAppList: List<AppPromoModel>, showDescription: Boolean, callbacks: PromoListener): Boolean {
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        // Both dialog kinds use this tag, so an earlier list or single-app dialog is removed in
        // the same transaction.
        val prev = fm.findFragmentByTag("AppsPromoDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        val dialog = AppsPromoDialog()
        dialog.apps = advertisedAppList
        dialog.showDescription = showDescription
        dialog.listener = callbacks

        dialog.show(ft, "AppsPromoDialog")
        return true
    }

    fun showSingleAppPromo(callbacks: PromoListener): Boolean {
        val fm = activity.supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("AppsPromoDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        val dialog = PromoDialog()
        dialog.callbacks = callbacks
        dialog.mainImageUrl = PromoConfig.mainImageUrl
        dialog.smallImageUrl = PromoConfig.smallImageUrl
        dialog.appTitle = PromoConfig.appTitle
        dialog.appDescription = PromoConfig.appDescription
        dialog.packageName = PromoConfig.packageName
        dialog.hasVideo  =  PromoConfig.isVideoCampaign
        dialog.videoId = PromoConfig.videoId

        // The dialog is shown only from ImageTarget once the main image has loaded, so true here
        // means the load was requested, not that the dialog is on screen.
        Glide.with(activity as FragmentActivity).load(PromoConfig.mainImageUrl).into(ImageTarget(dialog, ft))

        return true
    }

    class ImageTarget(val promoDialog : PromoDialog, val ft : FragmentTransaction) : SimpleTarget<Drawable>() {
        override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                // Assigning image before show fills PromoDialog's lateinit field, which
                // onCreateView reads.
                promoDialog.image = drawable
                promoDialog.show(ft, "AppsPromoDialog")
        }
    }

    private fun filterUninstalled(advertisedAppList: List<AppPromoModel>, context: Context): List<AppPromoModel> {
        val newList: MutableList<AppPromoModel> = mutableListOf()
        val packageManager = context.packageManager
        for (app in advertisedAppList) {
            try {
                // getPackageInfo throws NameNotFoundException for a package absent from the
                // device; only those apps are kept, so installed ones drop out.
                packageManager.getPackageInfo(app.appPackageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                newList.add(app)
            }
        }
        return newList
    }

    fun maybeShow(advertisedAppList: List<AppPromoModel>, showDescription: Boolean, callbacks: PromoListener, context: Context): Boolean {
        var showing = false

        val newList  = filterUninstalled(advertisedAppList, context)
        // A configured id higher than the stored one marks a new campaign, e.g. stored 1 and
        // configured 2; an equal or lower id leaves stored state alone.
        val newCampaign = PromoConfig.campaignId.compareTo(prefs.getCampaignId()) > 0

        if (newCampaign) {
            prefs.setCampaignId(PromoConfig.campaignId)
            prefs.reset()
        }
        // Counted on every call, including right after reset for a new campaign, before canShow
        // compares it.
        prefs.incrementOpenCount()

        // The single-app campaign takes priority; when it is off or canShow fails, the list branch
        // is tried, and an empty filtered list shows nothing.
        if (PromoConfig.isSingleAppCampaign && canShow()) {
            // The show is recorded before the dialog is requested, so it counts even if the image
            // load never completes.
            markShown()
            showing = showSingleAppPromo(callbacks)
        }
        else if (!newList.isEmpty() && canShow()) {
            markShown()
            showing = showAdvertisedApps(newList, showDescription, callbacks)
        }
        return showing
    }

    private fun canShow(): Boolean {
        val networkAvailable = isNetworkAvailable()
        val availableShows = prefs.getOpenedTimes().compareTo(PromoConfig.showCount) < 0
        val currentTimeMillis = System.currentTimeMillis()
        val time = prefs.getLastShownTime()
        // Both sides are milliseconds, since the PromoConfig setter converts hours on assignment.
        val timeHasCome = currentTimeMillis - time > PromoConfig.timeTriggerHours
        // Example with triggerOpenCount 3 and showCount 1: the fourth counted open is the first
        // that can pass, and only while no show has been recorded and the interval since the last
        // show has elapsed.
        return networkAvailable && prefs.getOpenCount() > PromoConfig.openCountTrigger && availableShows && timeHasCome
    }

    private fun markShown() {
        prefs.setLastShownTime(System.currentTimeMillis())
        prefs.incrementOpenedTimes()
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null
    }
}
