/*
 * Lets the user attach an optional picture and posts the trimmed message with the sender's stored
 * details as one multipart upload, closing the screen on success. The chosen Uri waits in a field
 * until send reads it, so a later pick replaces an earlier one. The upload runs inside
 * safeApiCall, so reading the picture and the blocking Retrofit call happen on the IO dispatcher.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.broadcast_message

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat.requireViewById
import androidx.lifecycle.lifecycleScope
import co.intentservice.chatui.fab.SendFloatingActionButton
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.miverix.util.getFileName
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.SafeApiCall
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Writes one message, with an optional picture, to the staff chosen in EmployeeList (extras "user":
 * comma-joined ids, "selectAll": "YES"/"NO") and sends it through api_upload_cicular.php.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MessagingActivity : Hilt_MessagingActivity(), SafeApiCall {

    @Inject
    lateinit var apicall: ApiCall

    private var picture: Uri? = null
    private lateinit var imgPicture: ImageView

    /**
     * Registered as a field initializer because registration must happen before the activity
     * starts; a cancelled pick gives a null uri and keeps any earlier picture.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            picture = uri
            // Decodes the full picture on the main thread for the preview; the upload rereads the
            // Uri.
            imgPicture.setImageBitmap(contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
            imgPicture.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messaging)
        imgPicture = requireViewById(this, R.id.imgPicture)
        val users = intent.getStringExtra("user") ?: ""
        val selectAll = intent.getStringExtra("selectAll") ?: "NO"
        // The count is the number of comma-separated ids, so "12,15,20" shows 3 staff; an empty
        // extra still splits into one item and shows 1.
        requireViewById<TextView>(this, R.id.tvTo).text =
            if (selectAll == "YES") "To: All Staff" else "To: " + users.split(",").size + " staff"
        requireViewById<Button>(this, R.id.btnPicture).setOnClickListener { pickPicture.launch("image/*") }
        requireViewById<SendFloatingActionButton>(this, R.id.fabSend).setOnClickListener { send(users, selectAll) }
    }

    private fun send(users: String, selectAll: String) {
        val msg = requireViewById<EditText>(this, R.id.edtMessage).text.toString().trim()
        if (msg.isEmpty()) {
            Toast.makeText(this, "Enter Message", Toast.LENGTH_SHORT).show()
            return
        }
        val storage = InternalStorage.getmInstance(this)
        val progressBar = requireViewById<ProgressBar>(this, R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Call.execute does not throw for a non-2xx answer, it returns one without a body, so
            // the second !! throws and safeApiCall reports a network Failure, shown as the
            // no-internet message.
            val result = safeApiCall {
                apicall.uploadMessageImage(
                    picturePart(), text(storage.userId), text(users), text(msg), text(Appconstant.getTimeZone()),
                    text("staff"), text("staff"), text(storage.fullName), text(storage.userDesig), text(selectAll)
                )!!.execute().body()!!
            }
            progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    Toast.makeText(this@MessagingActivity, result.value.message, Toast.LENGTH_SHORT).show()
                    // The server message is shown either way; only status "success" closes the
                    // screen, so the user can retry otherwise.
                    if (result.value.status == "success") finish()
                }
                is Resource.Failure -> Appconstant.showMessage(this@MessagingActivity, "You Are Not Connected To Internet")
                else -> {}
            }
        }
    }

    /**
     * A null value is sent as an empty text part, keeping every form field present.
     */
    private fun text(value: String?): RequestBody = RequestBody.create(MediaType.parse("text/plain"), value ?: "")

    /** The chosen picture as the "image" part, or null when none was chosen. */
    private fun picturePart(): MultipartBody.Part? {
        val uri = picture ?: return null
        // Reads the whole file into memory; a Uri that can no longer be opened throws here and
        // ends as a Failure through safeApiCall.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        val name = contentResolver.getFileName(uri).ifEmpty { uri.lastPathSegment ?: "picture.jpg" }
        val type = MediaType.parse(contentResolver.getType(uri) ?: "image/*")
        return MultipartBody.Part.createFormData("image", name, RequestBody.create(type, bytes))
    }
}
