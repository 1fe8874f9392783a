/*
 * Forwards each caller's arguments to one ApiCall request, run inside the safeApiCall block that
 * the class gets from SafeApiCall, so each function returns whatever safeApiCall yields. The
 * injected apiCall is the only shared state, and the functions need no call order. Leave and
 * work-from-home responses also attach a time zone from Appconstant.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.SafeApiCall
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import java.util.HashMap
import javax.inject.Inject

/**
 * ApiCall is supplied by constructor injection, so this class never builds its own network client.
 */
class WebRepository @Inject constructor(
    private val apiCall: ApiCall
): SafeApiCall {
    suspend fun getjobReports(
        userID: String?,
        startDate: String?,
        endDate: String?
    ) = safeApiCall {
        apiCall.getTKM(userID, startDate, endDate)
    }

    suspend fun getEmployee(
        orgID: String?,
        userID: String?
    ) = safeApiCall {
        apiCall.getemployee(orgID, userID)
    }

    suspend fun getPendingLeave(
        orgID: String?,
        userID: String?
    ) = safeApiCall {
        apiCall.getPendingLeave(orgID, userID)
    }

    suspend fun getPendingWFH(
        orgID: String?,
        userID: String?
    ) = safeApiCall {
        apiCall.getWorkPendingFromHome(orgID, userID)
    }

    suspend fun sendLeaveResponse(
        userID: String?,
        leaveID: String?,
        status: String?
    ) = safeApiCall {
        // getTimeZone() runs inside the block on every call, so the time zone sent is the one
        // current at response time, placed between leaveID and status.
        apiCall.sendLeaveResponse(
            userID,
            leaveID,
            Appconstant.getTimeZone(),
            status
        )
    }

    suspend fun sendWFHResponse(
        userID: String?,
        leaveID: String?,
        status: String?
    ) = safeApiCall {
        // leaveID here identifies the work-from-home request, in the same position as in
        // sendLeaveResponse.
        apiCall.sendWFHResponse(
            userID,
            leaveID,
            Appconstant.getTimeZone(),
            status
        )
    }


    suspend fun login(userID: String?, password: String?) = safeApiCall {
        apiCall.userLogin(userID, password)
    }

    suspend fun getMovementRecord(
        orgID: String?,
        userID: String?,
        inDate: String?,
        outDate: String?

    ) = safeApiCall {
        // userID goes first and orgID second, the reverse of this function's parameter order.
        apiCall.getMovementRecord(userID, orgID, inDate, outDate)
    }

    suspend fun getWfhNotice(
        userID: String?,
        orgID: String?,

        ) = safeApiCall {
        // userID and orgID keep this function's own order, unlike getMovementRecord.
        apiCall.getWfmNotice(userID,orgID)
    }
    suspend fun getStartTimeUser(
        orgID: String?,

        ) = safeApiCall {
        apiCall.getStartTimeUser(orgID)
    }
    suspend fun getEndTimeUser(
        orgID: String?,

        ) = safeApiCall {
        apiCall.getEndTimeUser(orgID)
    }

    suspend fun sendLetterHead(
         senderID: String?,
        reciverID: String?,
        title: String?,
        msg: String?,
        orgID: String?,

        ) = safeApiCall {
        apiCall.sendLeterHead(senderID,reciverID,title,msg,orgID)
    }
    suspend fun getRecivedLetterList(
        reciverID: String?
    ) = safeApiCall {
        apiCall.getRecivedLetterList(reciverID)
    }
    suspend fun getSentLeterList(
        senderID: String?
    ) = safeApiCall {
        apiCall.getSenderLetterList(senderID)
    }

    suspend fun startTime(
        data:HashMap<String,String>

    ) = safeApiCall {
        // The map passes unchanged through the named data argument, and its keys are not checked
        // here.
        apiCall.startTime(
            data= data
        )
    }
    suspend fun endTime(
        data:HashMap<String,String>

        ) = safeApiCall {
        apiCall.endTime(
            data= data
        )
    }
}
