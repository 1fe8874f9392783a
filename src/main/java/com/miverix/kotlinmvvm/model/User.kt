/*
 * Holds one user's profile as strings: identity, office and lunch times, leave fields, coordinates
 * and alarm settings.
 */
package com.miverix.kotlinmvvm.model

/**
 * Every field is a non-null String, coordinates and times included.
 */
data class User(
    val area:String,
    val autolocation: String,
    val casualleave: String,
    val compensatory: String,
    val designation: String,
    val earnleave: String,
    val empid: String,
    val fullName: String,
    val imei: String,
    val latitude: String,
    val location: String,
    val longitude: String,
    val lunchtimefrom: String,
    val lunchtimeto: String,
    val nightalarm: String,
    val office_timefrom: String,
    val office_timeto: String,
    val seakleave:String,
    val status: String,
    val userID: String,
    val weeklyoff: String
)
