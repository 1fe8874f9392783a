/*
 * Provides two LiveData streams. userList carries the staff list for whichever step was requested
 * last, and timeResponse carries the result of a start or end time post. Each method first sets
 * Loading synchronously, then a viewModelScope coroutine sets the Resource the repository returns.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.CommanResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Start and end office time of the staff who have no phone, entered by the manager. */
@HiltViewModel
class OtherAttendanceViewModel @Inject constructor(private val repository: WebRepository) : ViewModel() {

    /**
     * Shared by getStartTimeUser and getEndTimeUser, so the value does not show which list it
     * holds. The activity keeps track of that through its own type field.
     */
    val userList = MutableLiveData<Resource<AttendanceOtherModel>>()
    val timeResponse = MutableLiveData<Resource<CommanResponse>>()

    fun getStartTimeUser(orgID: String?) {
        userList.value = Resource.Loading
        viewModelScope.launch { userList.value = repository.getStartTimeUser(orgID) }
    }

    fun getEndTimeUser(orgID: String?) {
        userList.value = Resource.Loading
        viewModelScope.launch { userList.value = repository.getEndTimeUser(orgID) }
    }

    /**
     * The map goes to the repository exactly as the caller built it. Nothing here adds or checks
     * keys.
     */
    fun startTime(data: HashMap<String, String>) {
        timeResponse.value = Resource.Loading
        viewModelScope.launch { timeResponse.value = repository.startTime(data) }
    }

    fun endTime(data: HashMap<String, String>) {
        timeResponse.value = Resource.Loading
        viewModelScope.launch { timeResponse.value = repository.endTime(data) }
    }
}
