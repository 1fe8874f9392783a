package com.example.mobiattendanceuser

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the Hilt_MyApplication base class from this annotation.
 */
@HiltAndroidApp
class MyApplication : Hilt_MyApplication()
