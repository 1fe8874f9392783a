package com.miverix.kotlinmvvm.model

/** The pending leave or work-from-home requests of the team (api_team_pending_leave.php, api_team_pending_workfromhome.php). */
data class Pending(val status: String = "", val message: String = "", val data: List<DataPending> = emptyList())

/** One pending request; type is the leave type, and null for work from home. */
data class DataPending(
    val id: String? = null,
    val userID: String? = null,
    val fullName: String? = null,
    val type: String? = null,
    val startdate: String? = null,
    val enddate: String? = null
)
