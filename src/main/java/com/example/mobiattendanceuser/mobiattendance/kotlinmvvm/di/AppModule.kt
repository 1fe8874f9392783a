/*
 * Tells Hilt how to build the network and storage objects for the whole app: ApiCall is built once
 * from RemoteDataSource and shared, and every WebRepository it hands out wraps that same ApiCall.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.di

import android.content.Context
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.RemoteDataSource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Singleton scope keeps one ApiCall for the app's lifetime.
     */
    @Singleton
    @Provides
    fun provideApiCall(@ApplicationContext context: Context): ApiCall =
        RemoteDataSource().buildApi(ApiCall::class.java, context)

    /**
     * Unscoped, so each injection gets a new WebRepository.
     */
    @Provides
    fun provideAuthRepository(apiCall: ApiCall): WebRepository = WebRepository(apiCall)

    @Provides
    fun provideInternalStorage(@ApplicationContext context: Context): InternalStorage =
        InternalStorage.getmInstance(context)
}
