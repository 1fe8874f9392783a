/*
 * One trip record with kilometers, date, office, start and end names, coordinates and start time,
 * all strings.
 */
package com.miverix.kotlinmvvm.model

data class DataTKM(
    val Kilometers: String,
    val date: String,
    val endlocationname: String,
    val officeName: String,
    val startlocationname: String,
    val startlatitude: String,
    val startlongitude: String,
    val endlatitude: String,
    val endlongitude: String,
    val fromstarttime: String


)
