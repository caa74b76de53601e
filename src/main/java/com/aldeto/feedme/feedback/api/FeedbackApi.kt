package com.aldeto.feedme.feedback.api

import com.aldeto.feedme.feedback.model.FeedbackRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Feedback API used by Retrofit
 */
internal interface FeedbackApi {

    /**
     * Post feedback to the Feedback endpoint
     * @param feedbackRequest FeedbackRequest object
     * @return Call with the raw response body
     */
    @POST("/feedbacks")
    fun postFeedback(@Body feedbackRequest: FeedbackRequest): Call<ResponseBody>
}
