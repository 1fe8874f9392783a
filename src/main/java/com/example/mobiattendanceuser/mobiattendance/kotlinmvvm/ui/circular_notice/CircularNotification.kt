package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.circular_notice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat.requireViewById
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant

/**
 * Opened from a circular push. The service passes the circular under the leave extra keys:
 * "from" is the description, "to" the circular number and "leaveid" the attachment path.
 */
class CircularNotification : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circular_notification)
        requireViewById<TextView>(this, R.id.tvCircularNo).text = "Circular No : " + intent.getStringExtra("to")
        requireViewById<TextView>(this, R.id.tvDescription).text = intent.getStringExtra("from")
        val path = intent.getStringExtra("leaveid")
        val btnView = requireViewById<Button>(this, R.id.btnView)
        if (path.isNullOrEmpty()) btnView.visibility = View.GONE
        btnView.setOnClickListener {
            // The path is relative to baseURL, as PagingDetails opens attachments.
            startActivity(Intent(this, DocumentBrowser::class.java).putExtra("URL", Appconstant.baseURL + path))
        }
        requireViewById<Button>(this, R.id.btnOk).setOnClickListener { finish() }
    }
}
