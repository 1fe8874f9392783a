package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm

/**
 * The answer of api_email_imei_login.php, as far as the Retrofit login reads it.
 */
data class LoginResponse(
    val status: String = "",
    val message: String = "",
    val userID: String = "",
    val orgID: String = "",
    val fullName: String = ""
)
