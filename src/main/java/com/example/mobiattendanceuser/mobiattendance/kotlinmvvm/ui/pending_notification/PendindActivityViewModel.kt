/*
 * Loads pending leave or work-from-home requests and sends the manager's answers. It uses two
 * private helpers: load for the lists and answer for the replies. load publishes the raw Resource
 * in pendingResponse and, separately, a plain list in pendingList, so the list binding always
 * receives a List rather than a Resource.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.pending_notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.CommanResponse
import com.miverix.kotlinmvvm.model.DataPending
import com.miverix.kotlinmvvm.model.Pending
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The team's pending leave or work-from-home requests, and the manager's answers to them. */
@HiltViewModel
class PendindActivityViewModel @Inject constructor(private val repository: WebRepository) : ViewModel() {

    /** What the list (app:bindPendingList) shows. */
    val pendingList = MutableLiveData<List<DataPending>>()
    /**
     * Set only by load. Screens read it for errors, while pendingList feeds the rows.
     */
    val pendingResponse = MutableLiveData<Resource<Pending>>()
    val answerResponse = MutableLiveData<Resource<CommanResponse>>()

    fun getPendingLeave(orgID: String?, userID: String?) = load { repository.getPendingLeave(orgID, userID) }

    fun getPendingWFH(orgID: String?, userID: String?) = load { repository.getPendingWFH(orgID, userID) }

    fun sendLeaveResponse(userID: String?, leaveID: String?, status: String) = answer {
        repository.sendLeaveResponse(userID, leaveID, status)
    }

    fun sendWFHResponse(userID: String?, wfhID: String?, status: String) = answer {
        repository.sendWFHResponse(userID, wfhID, status)
    }

    /**
     * Shared by both list requests, so whichever one finishes last decides what pendingList shows.
     */
    private fun load(call: suspend () -> Resource<Pending>) {
        pendingResponse.value = Resource.Loading
        viewModelScope.launch {
            val result = call()
            // pendingList is set before pendingResponse. A Failure, or a Success whose status is
            // not "success", both become an empty list, never null. Example: status "error" gives
            // emptyList().
            pendingList.value = if (result is Resource.Success && result.value.status == "success") result.value.data else emptyList()
            pendingResponse.value = result
        }
    }

    /**
     * Both reply methods route through this helper, so leave and work-from-home answers share
     * answerResponse.
     */
    private fun answer(call: suspend () -> Resource<CommanResponse>) {
        answerResponse.value = Resource.Loading
        viewModelScope.launch { answerResponse.value = call() }
    }
}
