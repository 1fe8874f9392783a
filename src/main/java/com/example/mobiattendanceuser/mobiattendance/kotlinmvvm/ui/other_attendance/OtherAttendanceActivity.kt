/*
 * Lets the manager pick a staff member from either the start-time list or the end-time list and
 * posts a time for that person. The type field ("start" or "end") is the shared switch. The two
 * buttons set it, loadList uses it to pick the title and the list request, each new adapter
 * receives it, and onuserClick uses it to choose between startTime and endTime. A successful time
 * post shows the server message and reloads the list of the current type.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap

/** The manager enters start or end office time for staff who have no phone. */
@AndroidEntryPoint(AppCompatActivity::class)
class OtherAttendanceActivity : Hilt_OtherAttendanceActivity(), OnUserClick {

    private lateinit var viewModel: OtherAttendanceViewModel
    private lateinit var rvUsers: RecyclerView
    private lateinit var tvTitle: TextView
    /**
     * Starts as "start", so the loadList call at the end of onCreate fetches the start-time list
     * first.
     */
    private var type = "start"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_attendance)
        viewModel = ViewModelProvider(this)[OtherAttendanceViewModel::class.java]
        tvTitle = findViewById<TextView>(R.id.tvTitle)!!
        val tvEmpty = findViewById<TextView>(R.id.tvEmpty)!!
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        rvUsers = findViewById<RecyclerView>(R.id.rvUsers)!!
        rvUsers.layoutManager = LinearLayoutManager(this)

        // The progress bar is shown only while the Resource is Loading.
        viewModel.userList.observe(this) { resource ->
            progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            when (resource) {
                is Resource.Success -> {
                    // Any status other than "success" gives the adapter an empty list and shows
                    // the server's message in tvEmpty. Example: status "error" with message "No
                    // user" gives an empty list with "No user" visible.
                    val ok = resource.value.status == "success"
                    // A new adapter is built on every Success instead of updating the old one, so
                    // each list holds the type that was current when its answer arrived.
                    rvUsers.adapter = OthersAttendanceAdapter(this, if (ok) resource.value.data else emptyList(), this, type)
                    tvEmpty.text = resource.value.message
                    tvEmpty.visibility = if (ok) View.GONE else View.VISIBLE
                }
                is Resource.Failure -> Appconstant.showMessage(this, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        // After a post succeeds, loadList fetches the list again using the same type field, so the
        // screen shows the server's updated list.
        viewModel.timeResponse.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    Appconstant.showMessage(this, resource.value.message)
                    loadList()
                }
                is Resource.Failure -> Appconstant.showMessage(this, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        findViewById<Button>(R.id.btnStartTime)!!.setOnClickListener {
            type = "start"
            loadList()
        }
        findViewById<Button>(R.id.btnEndTime)!!.setOnClickListener {
            type = "end"
            loadList()
        }
        // This first load uses the default type, "start".
        loadList()
    }

    private fun loadList() {
        // orgID is read fresh from storage on every load rather than cached in the activity.
        val orgID = InternalStorage.getmInstance(this).orgID
        if (type == "start") {
            tvTitle.text = "Start Office Time"
            viewModel.getStartTimeUser(orgID)
        } else {
            tvTitle.text = "End Office Time"
            viewModel.getEndTimeUser(orgID)
        }
    }

    /**
     * Every post carries userID, orgID, the current date-time and the time zone. Only the end post
     * adds intime, which is the value the adapter passed for that row.
     */
    override fun onuserClick(userID: String, inTime: String) {
        val data = HashMap<String, String>()
        data["userID"] = userID
        data["orgID"] = InternalStorage.getmInstance(this).orgID
        data["date"] = Appconstant.getCurrentDateTime()
        data["timezone"] = Appconstant.getTimeZone()
        if (type == "start") {
            viewModel.startTime(data)
        } else {
            data["intime"] = inTime
            viewModel.endTime(data)
        }
    }
}
