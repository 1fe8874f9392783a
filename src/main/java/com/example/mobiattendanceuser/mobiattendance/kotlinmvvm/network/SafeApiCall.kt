package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs a Retrofit call on the IO dispatcher: its value as Success; an HTTP error as a Failure with
 * the code and body; no answer at all as a network Failure.
 */
interface SafeApiCall {
    suspend fun <T> safeApiCall(apiCall: suspend () -> T): Resource<T> {
        return withContext(Dispatchers.IO) {
            try {
                Resource.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                when (throwable) {
                    is HttpException -> Resource.Failure(false, throwable.code(), throwable.response()?.errorBody())
                    else -> Resource.Failure(true, null, null)
                }
            }
        }
    }
}
