/*
 * Holds the answer shapes the server returns for status calls, team lists, letterheads,
 * work-from-home notices and movement records; each list wrapper pairs status and message with its
 * rows.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses

/** Gson answers of the Retrofit calls in ApiCall; a field the server leaves out keeps its default. */
data class CommanResponse(val status: String = "", val message: String = "")

data class RegisterFlag(val status: String = "", val switch: String = "")

/**
 * An explicit JSON null still lands in a non-null field such as users, since Gson sets fields by
 * reflection.
 */
data class Team(val status: String = "", val message: String = "", val users: List<UserX> = emptyList())

data class UserX(
    val empname: String? = null,
    val userID: String? = null,
    val designation: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)

data class LetterHeadResponce(val status: String = "", val message: String = "", val data: List<LetterHeadData> = emptyList())

/**
 * Property names are matched to JSON keys as spelled, such as creadon here, so renaming one leaves
 * it at its default.
 */
data class LetterHeadData(
    val id: String? = null,
    val title: String? = null,
    val message: String? = null,
    val creadon: String? = null,
    val name: String? = null
)

data class WfhNotice(val status: String = "", val message: String = "", val data: List<WFHData> = emptyList())

data class WFHData(val createdon: String? = null, val message: String? = null)

data class MovementResponce(val status: String = "", val message: String = "", val data: List<MovementData> = emptyList())

data class MovementData(
    val dateinout: String? = null,
    val timeinout: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val locationname: String? = null,
    val location: String? = null,
    val type: String? = null
)
