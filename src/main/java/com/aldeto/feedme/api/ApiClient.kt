/*
 * Sends user feedback to the configured server. sendFeedbackWithCallbacks gathers the package
 * name, the configured question, the feedback text from the bundle and device details into one
 * request. postFeedback then enqueues that request asynchronously. A 2xx body goes to onSuccess,
 * while a failure or an error body is passed to onError as text.
 */
package com.aldeto.feedme.api

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.aldeto.feedme.BundleKeys
import com.aldeto.feedme.FeedMeConfig
import com.aldeto.feedme.feedback.model.FeedbackDetails
import com.aldeto.feedme.feedback.model.FeedbackRequest
import com.aldeto.feedme.feedback.api.FeedbackApi
import com.aldeto.feedme.util.DeviceInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

  val tag = "ApiClient"
  /**
   * The base URL is read from the shared config once, when the client is built, so later config
   * changes need a new ApiClient.
   */
  private val retrofit = Retrofit.Builder()
      .baseUrl(FeedMeConfig.instance.apiUrl)
      .addConverterFactory(GsonConverterFactory.create())
      .build()
  private val api = retrofit.create(FeedbackApi::class.java)

  fun sendFeedback(context: Context, bundle: Bundle, oneSignalId: String, appVersion: String) {
    // Fire-and-forget: the outcome is only logged or printed.
    sendFeedbackWithCallbacks(context, bundle, oneSignalId, appVersion)
  }

  fun sendFeedbackWithCallbacks(context: Context,
                                bundle: Bundle,
                                oneSignalId: String,
                                appVersion: String,
                                onSuccess: ((response: ResponseBody) -> Unit)? = null,
                                onError: ((message: String) -> Unit)? = null) {

    val packageName: String = context.applicationInfo.packageName
    // Throws if the bundle has no feedback text under that key.
    val message: String = bundle.getString(BundleKeys.feedback)!!
    val question = FeedMeConfig.instance.question
    val deviceName = DeviceInfo.getDeviceName(context)
    val deviceVersion = DeviceInfo.getAppVersion(context)
    val osVersion = DeviceInfo.getOsVersion()
    val locale = DeviceInfo.getLocale()
    val timezone = DeviceInfo.getTimezone()
    val country = DeviceInfo.getCountry()
    val carrier = DeviceInfo.getCarrier(context)

    val user = FeedbackDetails(
        deviceName = deviceName,
        deviceVersion = deviceVersion,
        osVersion = osVersion,
        locale = locale,
        timezone = timezone,
        country = country,
        carrier = carrier,
        push_token = oneSignalId,
        appVersion = appVersion
    )

    postFeedback(FeedbackRequest(packageName, question, message, user), onSuccess, onError)
  }

  fun postFeedback(model: FeedbackRequest,
                   onSuccess: ((response: ResponseBody) -> Unit)? = null,
                   onError: ((message: String) -> Unit)? = null) {
    api.postFeedback(model).enqueue(object : Callback<ResponseBody> {

      override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        // Network or conversion failures land here, and the throwable's text is passed on.
        onError?.invoke(t.toString())
        t?.printStackTrace()
      }

      override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
        // Logs the HTTP status, for example 200 or 404.
        Log.d(tag, response?.code().toString())

        // isSuccessful means a code from 200 to 299. Any other code passes the error body's text
        // to onError.
        if (response!!.isSuccessful) {
          onSuccess?.invoke(response.body()!!)
        } else {
          onError?.invoke(response.errorBody()!!.string())
        }
      }
    })
  }
}
