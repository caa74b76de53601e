/*
 * Process-wide mutable settings that PromoManager's constructor overwrites and that its checks and
 * dialogs then read; the defaults apply only until that first construction.
 */
package lt.aldeto.libraries.apps_promo

object PromoConfig {
    var dialogTitle: String = "Dialog Title"
    var color: Int = 0xFFFF0000.toInt()
    var openCountTrigger: Int = 3
    var mainImageUrl: String = ""
    var smallImageUrl: String = ""
    var isSingleAppCampaign: Boolean = false
    var isVideoCampaign: Boolean = false
    var appTitle: String = "GPS Fields Area Measure"
    var appDescription: String = "This is easy to use, intuitive application for area, distance, perimeter management."
    var packageName : String = "lt.bratero.fieldsareameasure"
    var timeTriggerHours: Long = 100L
        set(value) {field = (value.toFloat() * 60f*60f * 1000f).toLong()}
    var videoId: String = ""
    var showCount: Int = 0
    var campaignId: Int = 0
}
