package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.circular

/** The answer of api_upload_cicular.php. */
data class UploadResponse(val status: String = "", val message: String = "")
