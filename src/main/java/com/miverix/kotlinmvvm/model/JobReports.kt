package com.miverix.kotlinmvvm.model

/** The answer of api_field_report.php: the field jobs of a user in a date range. */
data class JobReports(val status: String = "", val TotalKilometers: String = "", val data: List<DataTKM> = emptyList())
