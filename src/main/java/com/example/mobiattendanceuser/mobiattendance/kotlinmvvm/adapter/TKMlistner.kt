package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.adapter

/** A tap on a trip's start or end location in TravelRecordAdapter. */
interface TKMlistner {
    fun onClickNav(lat: String, lan: String)
}
