package lt.bratero.ratemeplease.api.model

/**
 * Device and app details sent inside RatingRequest. device_operating_system holds
 * Build.VERSION.RELEASE.
 */
class DeviceInfo(
        private val email: String,
        private val device_id: String,
        private val device_language: String,
        private val device_country: String,
        private val device_manufacturer: String,
        private val device_model: String,
        private val device_operating_system: String,
        private val app_version: String
)
