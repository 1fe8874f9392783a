/*
 * Each call first posts Loading to its LiveData, then launches the repository request in
 * viewModelScope and posts the returned Resource, so the screens only observe. Both list loads
 * share letterList, so whichever finishes last is what the screen shows.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.repo.WebRepository
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.CommanResponse
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadResponce
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Sends letterheads and loads the received or sent ones. */
@HiltViewModel
class LetterHeadViewmodel @Inject constructor(private val repository: WebRepository) : ViewModel() {

    val letterList = MutableLiveData<Resource<LetterHeadResponce>>()
    val sendResponse = MutableLiveData<Resource<CommanResponse>>()

    fun getRecivedLetterList(userID: String?) {
        // Set synchronously before the coroutine, so the spinner appears even if the result comes
        // quickly.
        letterList.value = Resource.Loading
        // viewModelScope runs on the main dispatcher, so setting value is allowed, and the request
        // is cancelled when the view model is cleared.
        viewModelScope.launch { letterList.value = repository.getRecivedLetterList(userID) }
    }

    fun getSentLetterList(userID: String?) {
        letterList.value = Resource.Loading
        viewModelScope.launch { letterList.value = repository.getSentLeterList(userID) }
    }

    fun sendLetterHead(senderID: String?, receiverID: String?, title: String?, msg: String?, orgID: String?) {
        sendResponse.value = Resource.Loading
        viewModelScope.launch { sendResponse.value = repository.sendLetterHead(senderID, receiverID, title, msg, orgID) }
    }
}
