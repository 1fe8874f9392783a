/*
 * Builds Retrofit implementations of API interfaces such as ApiCall against the shared base URL,
 * with Gson converting request and reply bodies.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network

import android.content.Context
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RemoteDataSource {

    /**
     * A fresh Retrofit instance is built on every call.
     */
    fun <Api> buildApi(api: Class<Api>,context: Context): Api {
        return Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(api)
    }

    companion object {
        private val BASE_URL = Appconstant.baseURL
    }
}
