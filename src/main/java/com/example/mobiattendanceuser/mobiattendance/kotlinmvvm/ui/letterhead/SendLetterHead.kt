/*
 * Checks the title and message, then asks LetterHeadViewmodel to send them from the stored user
 * and organisation to the ids in the user extra, and watches sendResponse to show progress and the
 * server's answer. Title is checked before message, so an empty form reports the title first.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat.requireViewById
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import dagger.hilt.android.AndroidEntryPoint

/** Gives a letterhead (its heading and footer text) to the staff chosen in EmployeeList (extra "user"). */
@AndroidEntryPoint(AppCompatActivity::class)
class SendLetterHead : Hilt_SendLetterHead() {

    private val viewModel: LetterHeadViewmodel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_letter_head)
        val edtTitle = requireViewById<EditText>(this, R.id.edtTitle)
        val edtMessage = requireViewById<EditText>(this, R.id.edtMessage)
        val progressBar = requireViewById<ProgressBar>(this, R.id.progressBar)

        // Registered before any send, so the Loading that a click posts reaches the progress bar.
        viewModel.sendResponse.observe(this) { resource ->
            progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            when (resource) {
                is Resource.Success -> {
                    Toast.makeText(this, resource.value.message, Toast.LENGTH_SHORT).show()
                    // Any other status keeps the form open with its text, so the user can edit and
                    // send again.
                    if (resource.value.status == "success") finish()
                }
                is Resource.Failure -> Appconstant.showMessage(this, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        requireViewById<Button>(this, R.id.btnSend).setOnClickListener {
            // Trimmed, so text of only spaces counts as empty.
            val title = edtTitle.text.toString().trim()
            val message = edtMessage.text.toString().trim()
            when {
                title.isEmpty() -> Toast.makeText(this, "Enter Title", Toast.LENGTH_SHORT).show()
                message.isEmpty() -> Toast.makeText(this, "Enter Message", Toast.LENGTH_SHORT).show()
                else -> {
                    val storage = InternalStorage.getmInstance(this)
                    // A missing user extra is passed on as null; storage is read on each click,
                    // not cached.
                    viewModel.sendLetterHead(storage.userId, intent.getStringExtra("user"), title, message, storage.orgID)
                }
            }
        }
    }
}
