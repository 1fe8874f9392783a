package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.travelrecord

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.Team
import com.miverix.kotlinmvvm.model.TotalKMX
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The travel record of one user (userID) for a date range, and the team to choose the user from.
 * The flows carry only the Resource cases TravelRecord handles: jobReport Loading, then the answer;
 * empResponse only a Success.
 */
@HiltViewModel
class ToatalKilometerViewModel @Inject constructor(private val repository: WebRepository) : ViewModel() {
    var userID: String? = null

    private val _jobReport = MutableSharedFlow<Resource<TotalKMX>>(replay = 1)
    val jobReport: Flow<Resource<TotalKMX>> = _jobReport

    private val _empResponse = MutableSharedFlow<Resource<Team>>(replay = 1)
    val empResponse: Flow<Resource<Team>> = _empResponse

    fun getEmployee(orgID: String, userID: String) {
        viewModelScope.launch {
            val result = repository.getEmployee(orgID, userID)
            if (result is Resource.Success) _empResponse.emit(result)
        }
    }

    /** Dates are yyyy-MM-dd. */
    fun submiButton(startDate: String, endDate: String, userID: String) {
        viewModelScope.launch {
            _jobReport.emit(Resource.Loading)
            _jobReport.emit(repository.getjobReports(userID, startDate, endDate))
        }
    }
}
