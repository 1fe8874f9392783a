package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance

/** The staff without a phone, as api_get_employeelist_without_smart_phone.php and _without_out_time.php list them. */
data class AttendanceOtherModel(val status: String = "", val message: String = "", val data: List<User> = emptyList())

data class User(
    val userID: String = "",
    val fullName: String = "",
    val intime: String = "",
    val indate: String = "",
    val outtime: String = ""
)
