/*
 * Decides from the TYPE extra whether to load received or sent letterheads, watches the view
 * model's letterList for Loading, Success and Failure, and shows a tapped item in a dialog. The
 * observer is attached before the load starts, and the received flag set in onCreate is read again
 * in onLetterClick to label the other party.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.databingadapter.bindRecyclerviewList
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import dagger.hilt.android.AndroidEntryPoint

/** The letterheads the user received (TYPE "recived") or sent (any other TYPE); a tap shows one. */
@AndroidEntryPoint(AppCompatActivity::class)
class LetterHeadList : Hilt_LetterHeadList(), IetterHead {

    private val viewModel: LetterHeadViewmodel by viewModels()
    private var received = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_letter_head_list)
        // A missing extra compares as null, which is not equal, so it opens the sent list.
        received = intent.getStringExtra("TYPE").equals("recived", true)
        requireViewById<TextView>(this, R.id.tvTitle).text = if (received) "Received Letterheads" else "Sent Letterheads"
        val progressBar = requireViewById<ProgressBar>(this, R.id.progressBar)
        val tvNoData = requireViewById<TextView>(this, R.id.tvNoData)
        val rvLetterHead = requireViewById<RecyclerView>(this, R.id.rvLetterHead)

        // On a rotation the view model keeps its last value, which the new observer receives at
        // once, and the load below runs again.
        viewModel.letterList.observe(this) { resource ->
            progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            when (resource) {
                is Resource.Success -> {
                    val ok = resource.value.status == "success"
                    // The rows are bound even when status is not success; only then is the server
                    // message shown in tvNoData.
                    bindRecyclerviewList(rvLetterHead, resource.value.data)
                    tvNoData.text = resource.value.message
                    tvNoData.visibility = if (ok) View.GONE else View.VISIBLE
                }
                is Resource.Failure -> Appconstant.showMessage(this, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        val userID = InternalStorage.getmInstance(this).userId
        if (received) viewModel.getRecivedLetterList(userID) else viewModel.getSentLetterList(userID)
    }

    override fun onLetterClick(item: LetterHeadData?) {
        if (item == null) return
        // Received letters name the sender and sent ones the receiver, followed by the reformatted
        // date and the body.
        AlertDialog.Builder(this)
            .setTitle(item.title)
            .setMessage((if (received) "From: " else "To: ") + item.name + "\n" +
                    Appconstant.changeDate(item.creadon) + "\n\n" + item.message)
            .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
