package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance

/** A staff member picked in OthersAttendanceAdapter; inTime is empty when starting. */
interface OnUserClick {
    fun onuserClick(userID: String, inTime: String)
}
