package com.miverix.kotlinmvvm.model

/**
 * Totalkilometers is a String, held beside the per-trip DataTKM list and status.
 */
data class TotalKMX(
    val Totalkilometers: String,
    val data: List<DataTKM>,
    val status: String
)
