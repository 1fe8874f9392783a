/*
 * Shows the user's work-from-home notices. It uses one adapter that starts empty and is refilled
 * through setData on each successful answer. The request runs in onCreate with the stored user and
 * organisation ids. The observer shows the progress bar only during Loading and shows the server
 * message whenever the status is not "success".
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.wfh_notice

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import dagger.hilt.android.AndroidEntryPoint

/** Lists the work-from-home notices the user has received. */
@AndroidEntryPoint(AppCompatActivity::class)
class WfhNoticeActivity : Hilt_WfhNoticeActivity() {

    /**
     * viewModels() scopes the view model to this activity. Even so, every onCreate, including one
     * after a configuration change, calls getWfhNotice again.
     */
    private val viewModel: WfhNoticeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wfh_notice)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        val tvEmpty = findViewById<TextView>(R.id.tvEmpty)!!
        // A single adapter instance is kept, so updates go through setData instead of replacing
        // the adapter.
        val adapter = WfhNoticeAdapter(emptyList())
        val rvNotice = findViewById<RecyclerView>(R.id.rvNotice)!!
        rvNotice.layoutManager = LinearLayoutManager(this)
        rvNotice.adapter = adapter

        viewModel.wfhNotice.observe(this) { resource ->
            progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            when (resource) {
                is Resource.Success -> {
                    val ok = resource.value.status == "success"
                    // If the status is not "success", the list is cleared to empty rather than
                    // keeping the old rows.
                    adapter.setData(if (ok) resource.value.data else emptyList())
                    tvEmpty.text = resource.value.message
                    tvEmpty.visibility = if (ok) View.GONE else View.VISIBLE
                }
                is Resource.Failure -> Appconstant.showMessage(this, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        val storage = InternalStorage.getmInstance(this)
        // The id order is user first, then organisation, matching getWfhNotice's parameters.
        viewModel.getWfhNotice(storage.userId, storage.orgID)
    }
}
