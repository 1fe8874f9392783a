/*
 * Holds a single LiveData for the notice request. Loading is set synchronously, then a
 * viewModelScope coroutine replaces it with the repository's Resource.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.wfh_notice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.WfhNotice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The work-from-home notices sent to the user. */
@HiltViewModel
class WfhNoticeViewModel @Inject constructor(private val repository: WebRepository) : ViewModel() {

    val wfhNotice = MutableLiveData<Resource<WfhNotice>>()

    fun getWfhNotice(userID: String?, orgID: String?) {
        // Repeated calls each start a new request, and whichever answer arrives last stays in
        // wfhNotice.
        wfhNotice.value = Resource.Loading
        viewModelScope.launch { wfhNotice.value = repository.getWfhNotice(userID, orgID) }
    }
}
