/*
 * Sends a user's rating and feedback to the API at RateMeConfig.defaultConfig.apiUrl. sendRating
 * and sendRatingWithCallbacks read the rating and text from the bundle, gather device details into
 * DeviceInfo and wrap everything in a RatingRequest. postRating then sends it asynchronously
 * through Retrofit and passes the outcome to the optional callbacks.
 */
package lt.bratero.ratemeplease.api

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import lt.bratero.ratemeplease.RateMeConfig
import lt.bratero.ratemeplease.RateMePls
import lt.bratero.ratemeplease.api.model.DeviceInfo
import lt.bratero.ratemeplease.api.model.RatingRequest
import lt.bratero.ratemeplease.api.service.RatingApi
import lt.bratero.ratemeplease.util.InfoUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

class ApiClient {
    val tag: String = "ApiClient"

    /**
     * The base URL is read once, when the client is built, so later config changes don't reach an
     * existing ApiClient.
     */
    private val retrofit = Retrofit.Builder()
            .baseUrl(RateMeConfig.defaultConfig.apiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    private val api = retrofit.create(RatingApi::class.java)

    fun sendRating(activity: Activity, bundle: Bundle, appVersion: String) {
        // With no callbacks, the outcome is only logged or printed.
        sendRatingWithCallbacks(activity, bundle, appVersion, null, null)
    }

    fun sendRatingWithCallbacks(activity: Activity, bundle: Bundle, appVersion: String, onRetrofitResultCallback: ((ResponseBody) -> Unit)?, onRetrofitErrorCallback: ((String) -> Unit)?) {
        // From API 24 the configuration holds a locale list, and entry 0 is the primary locale.
        val countryCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.resources.configuration.locales.get(0).country
        } else {
            activity.resources.configuration.locale.country
        }
        val email = InfoUtils.getAccountName(activity)
        val androidId = InfoUtils.getAndroidId(activity)
        val deviceInfo = DeviceInfo(email, androidId, Locale.getDefault().language, countryCode, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, appVersion)
        val appPackageName = activity.applicationInfo.packageName
        // Bundle.getFloat returns 0.0 when ARG_RATING is missing.
        val rating = bundle.getFloat(RateMePls.ARG_RATING)
        val feedback = bundle.getString(RateMePls.ARG_TEXT)

        val model = RatingRequest(appPackageName, feedback!!, rating, deviceInfo)

        postRating(model, onRetrofitResultCallback, onRetrofitErrorCallback)
    }

    fun postRating(model: RatingRequest, onRetrofitResultCallback: ((ResponseBody) -> Unit)?, onRetrofitErrorCallback: ((String) -> Unit)?) {
        api.postRating(model).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                // When t is null, the error callback receives the string "null".
                onRetrofitErrorCallback?.invoke(t.toString())
                t?.printStackTrace()
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                Log.d(tag, response?.code().toString())
                // A 2xx code such as 201 passes the body to the result callback. Any other code,
                // e.g. 404, sends the error body's text to the error callback.
                if(response!!.isSuccessful){
                    onRetrofitResultCallback?.invoke(response.body()!!)
                } else{
                    onRetrofitErrorCallback?.invoke(response.errorBody()!!.string())
                }
            }

        })
    }
}
