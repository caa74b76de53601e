/*
 * Builds a promo manager from remote config values and a fixed catalogue of advertised apps, then
 * asks it whether to show a promo dialog now. show is the only public entry: createPromo reads the
 * config keys, and constructing PromoManager copies them into the shared PromoConfig, so that step
 * must come before maybeShow reads them. The manager later trims the advertised list to apps not
 * installed on the device.
 */
package lt.aldeto.apps.farmismarket

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import lt.aldeto.apps.farmismarket.helpers.RemoteConfigManager
import lt.aldeto.apps.grainprices.R
import lt.aldeto.libraries.apps_promo.PromoManager
import lt.aldeto.libraries.apps_promo.callbacks.PromoListener
import lt.aldeto.libraries.apps_promo.model.AppPromoModel

class PromoLauncher {

    /**
     * Returns true only when the manager decided to show a dialog. Each call also counts as one
     * app open in the manager's stored counters, so calling it twice per launch advances the
     * open-count trigger twice as fast.
     */
    fun show(activity: AppCompatActivity): Boolean {
        return createPromo(activity).maybeShow(createAdvertisedApps(activity), true, Callbacks(), activity)
    }

    private fun createPromo(activity: AppCompatActivity): PromoManager {
        val remoteConfig = RemoteConfigManager()
        remoteConfig.fetchRemoteConfig()

        val color = ContextCompat.getColor(activity, R.color.colorPrimary)
        val isSingle = remoteConfig.getBoolean("PromoIsSingleAppCampaign")
        val mainImageUrl = remoteConfig.getString("PromoMainImageUrl")
        val iconImageUrl = remoteConfig.getString("PromoIconImageUrl")
        val appDescription = remoteConfig.getString("PromoAppDescription")
        val appTitle = remoteConfig.getString("PromoAppTitle")
        val appPackageName = remoteConfig.getString("PromoAppPackageName")
        // The Long from config is narrowed with toInt, which keeps only the low 32 bits, so values
        // beyond the Int range wrap; 3L is the default handed to getLongOrDefault.
        val triggerOpenCount = remoteConfig.getLongOrDefault("PromoTriggerOpenCount", 3L).toInt()
        // Kept in hours here; the PromoConfig setter turns them into milliseconds, e.g. 24 becomes
        // 86,400,000.
        val triggerInHours = remoteConfig.getLong("PromoTriggerTimeInHours")
        val videoId = remoteConfig.getString("PromoVideoId")
        val isVideo = remoteConfig.getBoolean("PromoIsVideoCampaign")
        val showCount = remoteConfig.getLongOrDefault("PromoShowCount", 1L).toInt()
        // An id larger than the one the manager has stored makes maybeShow treat this as a new
        // campaign, storing the id and calling reset on its preferences.
        val campaignId = remoteConfig.getLongOrDefault("PromoCampaignId", 1L).toInt()

        return PromoManager(activity,
                "Apps For Farmers!",
                color, isSingle, isVideo,
                mainImageUrl,
                iconImageUrl, appTitle, appDescription, appPackageName,
                triggerOpenCount,
                triggerInHours,
                videoId,
                showCount,
                campaignId)
    }



    private fun createAdvertisedApps(context: Context) : List<AppPromoModel> {
        // Each !! throws NullPointerException if the resource does not resolve to a drawable, so
        // one missing logo makes the whole show call fail.
        val logoFieldNavigator = ContextCompat.getDrawable(context, R.mipmap.field_navigator_logo)!!
        val logoCommoditySpy = ContextCompat.getDrawable(context, R.mipmap.co_spy_logo)!!
        val logoCalcagro = ContextCompat.getDrawable(context, R.mipmap.calc_agro_logo)!!
        val logoSoilSampler = ContextCompat.getDrawable(context, R.mipmap.soil_logo)!!
        val logoAgroBase = ContextCompat.getDrawable(context, R.mipmap.agro_logo)!!
        val logoFieldMeasure = ContextCompat.getDrawable(context, R.mipmap.field_measure_logo)!!


        // Create list of full apps names, descriptions, etc... and fill in:
        return listOf<AppPromoModel>(
                AppPromoModel(
                        "Field Navigator",
                        "Most popular parallel driving app for precision agriculture.",
                        "lt.bratero.farmisfieldnavigator.free", logoFieldNavigator),
                AppPromoModel(
                        "Commodity Spy",
                        "Commodity tracking app for farmers and professional commodities traders.",
                        "lt.aldeto.apps.farmismarket", logoCommoditySpy),
                AppPromoModel(
                        "Calcagro",
                        "Most popular farming calculator among farmers, agronomists, contractors.",
                        "lt.aldeto.apps.agrocalculator", logoCalcagro),
                AppPromoModel(
                        "Soil Sampler",
                        "Precision agriculture tool for effective way to take soil samples in your fields.",
                        "com.noframe.farmissoilsamples", logoSoilSampler),
                AppPromoModel(
                        "Agrobase",
                        "Agro knowledge data base with pests, weeds, diseases catalog and all registered pesticide in country.",
                        "lt.aldeto.apps.farmiscatalog", logoAgroBase),
                AppPromoModel(
                        "Field Measure",
                        "Measures the area of your fields.",
                        "lt.bratero.fieldsareameasure", logoFieldMeasure)
        )
    }

    /**
     * Listener handed to the dialogs; all three methods are empty, so readiness, install taps and
     * failures have no effect in the launcher.
     */
    class Callbacks: PromoListener {
        override fun onReady() {
        }

        override fun onResult(packageName: String?) {
        }

        override fun onFailure(errorCode: Int) {
        }
    }

}
