/*
 * Body of the ratings POST; Gson writes each field under its snake_case name.
 */
package lt.bratero.ratemeplease.api.model

class RatingRequest(
        private val app_package_name: String,
        private val message: String,
        private val rating: Float,
        private val user: DeviceInfo
)
