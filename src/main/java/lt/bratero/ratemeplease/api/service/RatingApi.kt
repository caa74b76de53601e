/*
 * Retrofit interface that POSTs a RatingRequest as the JSON body and returns the raw response.
 */
package lt.bratero.ratemeplease.api.service

import lt.bratero.ratemeplease.api.model.RatingRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RatingApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL.
     */
    @POST("/ratings")
    fun postRating(@Body ratingRequestModel: RatingRequest): Call<ResponseBody>
}
