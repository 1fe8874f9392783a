/*
 * Holds one LiveData for a movement-record request. getMovementRecord sets Loading at once, then
 * replaces it with whatever Resource the repository returns, inside a viewModelScope coroutine.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.MovementResponce
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The in/out movement rows of a user between two dates (yyyy-MM-dd). */
@HiltViewModel
class MovementViewmodel @Inject constructor(private val repository: WebRepository) : ViewModel() {

    val movementResponse = MutableLiveData<Resource<MovementResponce>>()

    fun getMovementRecord(orgID: String?, userID: String?, inDate: String, outDate: String) {
        // Loading is set on the calling thread before the launch, so an observer sees it before
        // any answer. If the method is called twice, two requests run, and whichever finishes last
        // sets the final value.
        movementResponse.value = Resource.Loading
        viewModelScope.launch {
            movementResponse.value = repository.getMovementRecord(orgID, userID, inDate, outDate)
        }
    }
}
