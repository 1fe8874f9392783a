package com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification

import com.miverix.kotlinmvvm.model.DataPending

/** The Approve and Disapprove buttons of a row_approve_disapprove row. */
interface PNlistmer {
    fun onApproveClick(item: DataPending?)
    fun onDissApproveClick(item: DataPending?)
}
