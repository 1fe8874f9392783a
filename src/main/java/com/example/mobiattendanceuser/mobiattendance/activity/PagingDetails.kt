/*
 * Shows one paging message by sending the pagingID extra through a Volley request to the
 * paging-details endpoint and filling the message, date, sender, receiver list and attachment
 * buttons from the JSON reply. A reply typed in the chat box goes out as a second Volley request.
 * On success that request hides the box and reloads the details so the reply state refreshes. Two
 * companion fields carry values from the details response to later clicks: the letterhead flag
 * that gates the reply box, and the reply PDF link opened by the reply-attachment button.
 */
package com.example.mobiattendanceuser.mobiattendance.activity

import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.databinding.ActivityPagingDetailsBinding
import com.example.mobiattendanceuser.mobiattendance.adapter.EmpListAdapter
import com.example.mobiattendanceuser.mobiattendance.model.Employee
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import com.rw.loadingdialog.LoadingView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.json.JSONObject

class PagingDetails : AppCompatActivity(),View.OnClickListener {
    lateinit var binding: ActivityPagingDetailsBinding
    private var listEmployee: ArrayList<Employee>? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    var manager: DownloadManager? = null
    var path:String=""
    /**
     * Companion values are shared by every instance of this activity for the life of the process,
     * so a value from an earlier screen stays until the next details response overwrites it.
     */
    companion object{
        var PDF_PATH = ""
        var IS_LETTER_HEAD_CREATRD:String = "NO"

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = ActivityPagingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        rgisterUI()
    }

    /**
     * Sets up the list and click handlers, sets the first attachment visibility from the intent,
     * then starts the details load only when a pagingID extra is present.
     */
    private fun rgisterUI() {
        listEmployee = ArrayList()
        binding.buttonSend.setOnClickListener(this)
        binding.rvUser.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        binding.rvUser.layoutManager = layoutManager
        binding.rvUser.itemAnimator = DefaultItemAnimator()
        binding.rvUser.setHasFixedSize(true)

        // The letterhead flag is written only by a details response, so a tap before the response
        // arrives sees the default NO or the last screen's value.
        binding.btnrp.setOnClickListener { view->
            if(IS_LETTER_HEAD_CREATRD.equals("YES")){
                binding.layoutChatbox.visibility=View.VISIBLE
            }else{
                Appconstant.showMessage(this,"No Letterhead Available,Contact Admin/HR")
                binding.layoutChatbox.visibility=View.GONE
            }

        }
        try {
            // This is only the starting value; a successful details response replaces path and
            // sets the attachment button's visibility again.
            path= intent.getStringExtra("path").toString()
            if(path.equals("No Image Found",true)){
                binding.btnAttach.visibility=View.GONE
            }else{
                binding.btnAttach.visibility=View.VISIBLE
            }

        }catch (e:Exception){

        }

        val pid=intent.getStringExtra("pagingID")
        if (pid != null) {
            getPagingetails(pid)
        }
        binding.btnAttach.setOnClickListener { view ->
            val intent = Intent(this, DocumentBrowser::class.java)
            // The attachment path is relative and gets baseURL prepended, while the reply PDF path
            // at the other button is used exactly as the server sent it.
            intent.putExtra("URL",Appconstant.baseURL+path)
            startActivity(intent)
        }
        binding.btnAttachRep.setOnClickListener { view ->
            val intent = Intent(this, DocumentBrowser::class.java)
            intent.putExtra("URL",PDF_PATH)
            startActivity(intent)
        }


    }

    /**
     * Shows a loader, queues the details request for the given ID, and on response parses the JSON
     * and updates every view on this screen.
     */
    private fun getPagingetails(paging_id: String) {
        val loadingView = LoadingView.Builder(this)
            .setProgressColorResource(R.color.colorPrimaryDark)
            .setBackgroundColorRes(android.R.color.transparent)
            .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
            .setCustomMargins(0, 100, 100, 0)
            .attachTo(this)
        loadingView.show()

        val pagingURL = Appconstant.baseURL + "api_get_pagingdetails.php"

        val responseListener = Response.Listener<String> { response ->
            loadingView.hide()
            try {
                // A fresh list keeps the reload after a reply from appending the receivers a
                // second time.
                this.listEmployee= ArrayList<Employee>()
                val jObject = JSONObject(response)
                val status = jObject.getString("status")
                binding.tvMessage.text=jObject.getString("msg")
                val date = jObject.getString("date")
                val replyflag = jObject.getString("replyflag")
                IS_LETTER_HEAD_CREATRD= jObject.getString("headerflag")
                // A YES replyflag means a reply already exists, so the reply button is hidden and
                // the reply-attachment button opens the stored pdf_path.
                if (replyflag.equals("YES",true)){
                    binding.btnrp.visibility=View.GONE
                    binding.btnAttachRep.visibility=View.VISIBLE

                    PDF_PATH=jObject.getString("pdf_path")
                }else{
                    binding.btnrp.visibility=View.VISIBLE
                    binding.btnAttachRep.visibility=View.GONE
                }
                val ty = intent.getStringExtra("TYPE")
                // A missing TYPE extra gives null, and null.equals returns false, so the reply
                // button stays visible only when TYPE is exactly "recived" (case-sensitive),
                // whatever replyflag said.
                if(!ty.equals("recived")){
                    binding.btnrp.visibility=View.GONE
                }

                // Reorders the server timestamp from year-month-day to day-month-year and keeps
                // the time as it is; a string that fails to parse shows "Invalid Date".
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val sdf2 = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                var d1: Date? = null
                try {
                    d1 = sdf.parse(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val formattedDate: String = d1?.let { sdf2.format(it) } ?: "Invalid Date"
                binding.tvdate.text = "Date " + formattedDate
                path = jObject.getString("path")
                if(path.equals("No Image Found",true)){
                    binding.btnAttach.visibility=View.GONE
                }else{
                    binding.btnAttach.visibility=View.VISIBLE
                }

                // The flag is compared ignoring case, so "yes" also counts as sent to all.
                if(jObject.getString("senttoAll").equals("YES",true)){
                    binding.tvSentTo.text="Sent To All"
                }else{
                    binding.tvSentTo.text="Sent To "

                }
                binding.tvsender.text=jObject.getString("senderName")+" (" +jObject.getString("designation")+")"
                // Only the receiver list depends on status; the fields above are applied either
                // way. Any missing key throws JSONException into the catch below, which leaves
                // every later view unchanged.
                if (status.equals("success", ignoreCase = true)) {
                    val json_array = jObject.getJSONArray("receivers")
                    val size = json_array.length()
                    for (i in 0 until size) {
                        val receiver = json_array.getJSONObject(i)
                        val emp = Employee()
                        val empName =
                            receiver.getString("empName") + " (" + receiver.getString("designation") + ")"
                        emp.setName(empName)
                        listEmployee!!.add(emp)
                    }

                    // The adapter is rebuilt on each load instead of updating the old one.
                    mAdapter = EmpListAdapter(this.listEmployee, this)
                    binding.rvUser.adapter = mAdapter
                }
            } catch (e: Exception) {
                e.fillInStackTrace()
            }
        }
        // A network error only removes the loader, so the screen keeps whatever it showed before.
        val errorListener = Response.ErrorListener { error ->
            loadingView.hide()
        }

        val mystringRequest = PagingetailsStringRequest(paging_id,pagingURL, responseListener, errorListener)
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(mystringRequest)
    }

    /**
     * Posts the typed reply for this paging ID and, on a success status, refreshes the screen.
     */
    private fun sendReply(paging_id: String, message: String) {
        val loadingView = LoadingView.Builder(this)
            .setProgressColorResource(R.color.colorPrimaryDark)
            .setBackgroundColorRes(android.R.color.transparent)
            .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
            .setCustomMargins(0, 100, 100, 0)
            .attachTo(this)
        loadingView.show()

        val responseListener = Response.Listener<String> { response ->
            loadingView.hide()
            try {
                val jObject = JSONObject(response)
                // A non-success status leaves the chat box open and shows no message.
                if ((jObject.getString("status")).equals("success", ignoreCase = true)) {
                        Appconstant.showMessage(this,jObject.getString("message"))
                        // Reloading the details fetches the new replyflag and pdf_path, which
                        // swaps the reply button for the reply-attachment button.
                        val pid=intent.getStringExtra("pagingID")
                        if (pid != null) {
                            getPagingetails(pid)
                        }

                    binding.layoutChatbox.visibility=View.GONE
                }
            } catch (e: Exception) {
               e.fillInStackTrace()
            }
        }
        val errorListener = Response.ErrorListener { error ->
            loadingView.hide()
        }

        val mystringRequest = SendReplyStringRequest(paging_id,message,this, responseListener, errorListener)
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(mystringRequest)
    }



    /**
     * Only buttonSend is registered with this listener, so each click here is a send attempt.
     */
    override fun onClick(v: View) {
        val pagingID = intent.getStringExtra("pagingID")
        val message=binding.chatbox.text.toString()
        // Only a zero-length message is rejected, so a message of spaces is still sent; a missing
        // pagingID extra makes the click do nothing.
        if (message.length == 0) {
            Toast.makeText(this, "Enter Message", Toast.LENGTH_SHORT).show()
        } else if (pagingID != null) {
            sendReply(pagingID, message)
        }
    }
}
