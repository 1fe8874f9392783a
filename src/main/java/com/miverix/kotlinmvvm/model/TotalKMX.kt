package com.miverix.kotlinmvvm.model

/**
 * totalkilometers is a String, held beside the per-trip DataTKM list and status.
 */
data class TotalKMX(
    val totalkilometers: String,
    val data: List<DataTKM>,
    val status: String
)
