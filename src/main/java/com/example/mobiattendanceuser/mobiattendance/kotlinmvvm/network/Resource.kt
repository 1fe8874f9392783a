/*
 * Models a request's state for observers: loading, no data, a success holding the value, a default
 * state, or a failure carrying a network flag, code and error body.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network

import okhttp3.ResponseBody

sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    object Nodata : Resource<Nothing>()
    data class Success<out T>(val value: T) : Resource<T>()

    object default_:Resource<Nothing>()

    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ResponseBody?
    ) : Resource<Nothing>()
}
