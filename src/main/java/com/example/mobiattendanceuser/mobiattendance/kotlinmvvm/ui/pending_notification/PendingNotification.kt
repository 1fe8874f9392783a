/*
 * Shows the manager's pending leave or work-from-home requests and sends approve or disapprove
 * answers for them. showingLeave is the shared switch: the two buttons set it, loadList uses it
 * for the title and the request, and answer uses it to pick the matching reply call. Rows come
 * from pendingList, network errors from pendingResponse, and a successful answer shows the server
 * message and reloads the current list.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.pending_notification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.databingadapter.bindPendingRecyclerviewList
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import com.miverix.kotlinmvvm.model.DataPending
import dagger.hilt.android.AndroidEntryPoint

/** The manager's pending approvals: the team's leave requests, or their work-from-home requests. */
@AndroidEntryPoint(AppCompatActivity::class)
class PendingNotification : Hilt_PendingNotification(), PNlistmer {

    private lateinit var viewModel: PendindActivityViewModel
    private lateinit var tvEmpty: TextView
    private lateinit var tvTitle: TextView
    /**
     * Defaults to true, so the first loadList in onCreate fetches leave requests.
     */
    private var showingLeave = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_notification)
        viewModel = ViewModelProvider(this)[PendindActivityViewModel::class.java]
        tvTitle = findViewById<TextView>(R.id.tvTitle)!!
        tvEmpty = findViewById<TextView>(R.id.tvEmpty)!!
        val rvPending = findViewById<RecyclerView>(R.id.rvPending)!!

        // An empty list turns tvEmpty on, whether the server had no rows or the call failed.
        viewModel.pendingList.observe(this) { list ->
            bindPendingRecyclerviewList(rvPending, list)
            tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        // Only network failures produce a message here. Any other Failure leaves just the empty
        // list and tvEmpty.
        viewModel.pendingResponse.observe(this) { resource ->
            if (resource is Resource.Failure && resource.isNetworkError) {
                Appconstant.showMessage(this, "You Are Not Connected To Internet")
            }
        }
        viewModel.answerResponse.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    Toast.makeText(this, resource.value.message, Toast.LENGTH_SHORT).show()
                    // Reloading after an answer fetches the same kind of request list again, using
                    // showingLeave.
                    loadList()
                }
                is Resource.Failure -> Appconstant.showMessage(this, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        findViewById<Button>(R.id.btnLeave)!!.setOnClickListener {
            showingLeave = true
            loadList()
        }
        findViewById<Button>(R.id.btnWfh)!!.setOnClickListener {
            showingLeave = false
            loadList()
        }
        loadList()
    }

    private fun loadList() {
        val storage = InternalStorage.getmInstance(this)
        tvTitle.text = if (showingLeave) "Pending Leave Requests" else "Pending Work From Home Requests"
        // Both requests send orgID and userId read from storage at call time.
        if (showingLeave) viewModel.getPendingLeave(storage.orgID, storage.userId)
        else viewModel.getPendingWFH(storage.orgID, storage.userId)
    }

    /**
     * The status text "approved" or "disapproved" is passed to the repository unchanged.
     */
    override fun onApproveClick(item: DataPending?) = answer(item, "approved")

    override fun onDissApproveClick(item: DataPending?) = answer(item, "disapproved")

    private fun answer(item: DataPending?, status: String) {
        // A null row is ignored, so nothing is sent.
        if (item == null) return
        // The userID sent is the signed-in user's id from storage, not the requester's. The
        // request itself is identified by item.id.
        val userID = InternalStorage.getmInstance(this).userId
        if (showingLeave) viewModel.sendLeaveResponse(userID, item.id, status)
        else viewModel.sendWFHResponse(userID, item.id, status)
    }
}
