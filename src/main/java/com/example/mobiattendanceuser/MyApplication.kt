/*
 * Marks the application class as the Hilt dependency-injection entry point.
 */
package com.example.mobiattendanceuser

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MyApplication : Hilt_MyApplication()
