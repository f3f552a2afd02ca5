package app.data.repository

import logging.Logger
import model.ApiResponse
import model.ApiResponse.ApiError
import model.ApiResponse.ApiException
import model.ApiResponse.ApiSuccess
import model.Resource
import model.Resource.ErrorResource
import model.Resource.ResourceSuccess
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Response

// Runs the call and maps its outcome to an ApiResponse.
suspend fun <R> getNetworkResource(call: suspend () -> Response<R>): ApiResponse<R> {
    try {
        val response = call()
        val r = response.body()
        return if (response.isSuccessful) {
            ApiSuccess(r)
        } else {
            /**
             * trying to handle error json object
             */
            var errorObject = JSONTokener("${(response.errorBody()?.charStream()?.readText() ?: "")}").nextValue()
            // Only a JSON object with an "error" key supplies the message; arrays or plain values
            // use the HTTP reason phrase.
            if (errorObject is JSONObject && errorObject.has("error"))
                ApiError(r, response.raw().code, errorObject.get("error").toString())
            else
                ApiError(r, response.raw().code, response.message())
        }
    } catch (e: Exception) {
        // Any thrown exception, including unparsable error JSON, becomes ApiException with empty
        // text when its message is null.
        Logger.d(e.message.toString())
        return ApiException(e.message ?: "")
    }
}

/**
 * Like getNetworkResource but yields Resource directly, using the raw reason phrase without
 * reading the error body.
 */
suspend fun <R> getResource(call: suspend () -> Response<R>):  Resource<R> {
    try {
        val response = call()
        val r = response.body()
        return if (response.isSuccessful) {
            ResourceSuccess(r)
        } else {
            ErrorResource(r , response.raw().message , response.raw().code)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Failures without any response report null data and code 99999.
        return ErrorResource(null , e.message ?: "" , 99999)
    }
}
