/*
 * Shows travel records and a total kilometre figure for a date range and a chosen employee.
 * onViewCreated binds the layout, builds the list adapter, fills both date fields with today's
 * date and then starts the view-model collectors, which also triggers a first load. Picking an
 * employee and tapping submit both go through getTravelRecord, which reformats the dates and calls
 * submiButton with viewModel.userID. Results come back on viewModel.jobReport and update the total
 * and the adapter. Employee results on viewModel.empResponse fill userList for the staff picker,
 * and a row's navigation click opens a map screen with its coordinates.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.travelrecord

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.databinding.ToatalKilometerFragmentBinding
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.adapter.TKMlistner
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.adapter.TravelRecordAdapter
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.Team
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.UserX
import com.example.mobiattendanceuser.mobiattendance.map_activity.GmapTimeLocation
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import com.example.mobiattendanceuser.mobiattendance.util.DbService
import com.miverix.kotlinmvvm.model.DataTKM
import com.miverix.kotlinmvvm.model.TotalKMX
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class TravelRecord :   Hilt_TravelRecord(R.layout.toatal_kilometer_fragment),TKMlistner {
    private lateinit var binding: ToatalKilometerFragmentBinding
    var userList: List<UserX> = ArrayList()
     /**
      * Set to an empty list in initView, then replaced by each jobReport result.
      */
     lateinit var reportList:List<DataTKM>
    private lateinit var db: DbService
    private lateinit var tkmAdapter: TravelRecordAdapter
    private lateinit var progressBar: ProgressBar




    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is created on first use and
     * shared by every call here.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this).get(ToatalKilometerViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ToatalKilometerFragmentBinding.bind(view)




        // Order matters: initView sets progressBar and initRecyclerview sets tkmAdapter, and both
        // lateinit fields are used when initViewModel's collectors and first load deliver results.
        initView()
        initRecyclerview()
        // getTravelRecord parses both fields with the "dd/MM/yyyy" pattern, so any default written
        // here must match it. They are filled before initViewModel loads today's record.
        binding.edtStartDate.setText(Appconstant.getCurrentDateForamt1())
        binding.edtEndDate.setText(Appconstant.getCurrentDateForamt1())
        initViewModel()


        binding.edtStartDate.setOnClickListener {
           showDatePickerDialog {date->
               binding.edtStartDate.setText(date)
        }
        }
        binding.edtEndDate.setOnClickListener {
            showDatePickerDialog {date->
                binding.edtEndDate.setText(date)
                    }
        }
        binding.edtEmployee.setOnClickListener {
            openUserDialog()
        }
        binding.btnSubmit.setOnClickListener {
            getTravelRecord()
        }

    }


    private fun initView() {
        reportList = ArrayList()
        db = DbService(context)
       // The heading text comes from DbService's language lookup, not from a string resource.
       binding.tvHeading.text  = db.getLanguage("305")
        progressBar = binding.progressBar
        progressBar.visibility = View.GONE
    }
    private fun initViewModel() {
        val userId =  InternalStorage.getmInstance(context).userId
        val orgID = InternalStorage.getmInstance(context).orgID
        // userID starts as the logged-in user, so the first load shows the user's own record.
        viewModel.userID = userId
        binding.edtEmployee.setText("Self")



        /**
         * If we need to observe every time whenever app goes foreground i.e it start in STARTED state
         * or it goes in STOPPED state and again comes to STARTED state
         */
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.jobReport.collect { handleJobReportResource(resource = it) }
            }
        }


        // Each collector needs its own launch because collect suspends its coroutine while the
        // flow runs, so a second collect in the same block would not start.
        lifecycleScope.launch() {viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

            viewModel.empResponse.collect { handleEmpResponseResource(resource = it) }

        }
        }
        // The !! operators throw if InternalStorage has no org or user id.
        viewModel.getEmployee(orgID!!, userId!!)

        // Both date fields already hold today's date, so this loads today's record for the current
        // user.
        getTravelRecord()
    }

    private fun showDatePickerDialog(onDateSet: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(requireContext(), { _, selectedYear, selectedMonth, selectedDay ->
            val date = "$selectedDay/${selectedMonth + 1}/$selectedYear"
            onDateSet(date)
        }, year, month, day)

        datePickerDialog.show()
    }
    private fun handleJobReportResource(resource: Resource<TotalKMX>
    ) {
        when(resource) {
            is Resource.Loading -> {showProgressBar()}


            is Resource.Success -> {
                hideProgressBar()


                // Only the exact status "success" shows data. Any other status clears the list and
                // sets the total to 0.
                if(resource.value.status == "success"){

                    reportList = resource.value.data
                    binding.tvTotalKm.text = "Total Kilometers Travelled: "+ resource.value.totalkilometers
                    tkmAdapter.setData(resource.value.data)
                    tkmAdapter.notifyDataSetChanged()

                }else {
                    reportList = emptyList()
                    tkmAdapter.setData(reportList)
                    tkmAdapter.notifyDataSetChanged()
                    binding.tvTotalKm.text = "Total Kilometers Travelled : 0"
                    Appconstant.showMessage(context,"No Record Found")


                }



            }
            is Resource.Failure -> {
                hideProgressBar()
                // Only network errors show a dialog. Other failures just hide the progress bar.
                when {
                    resource.isNetworkError -> {

                        showDialog("You Are Not Connected To Internet")
                    }

                }

            }
            Resource.Nodata -> TODO()
            Resource.default_ -> TODO()

        }
    }

    private fun handleEmpResponseResource(resource: Resource<Team>) {
        when (resource) {
            is Resource.Success -> {

                // A status other than "success" leaves the previous userList in place.
                if(resource.value.status == "success"){

                    userList = resource.value.users

                }


            }
            is Resource.Failure -> TODO()
            Resource.Loading -> TODO()
            Resource.Nodata -> TODO()
            Resource.default_ -> TODO()
        }
    }


    private fun showDialog(message: String) {
       AlertDialog.Builder(requireContext())
           .setTitle("Alert")
                 .setMessage(message)
                 .setPositiveButton(android.R.string.ok, null)
                 .show()
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }
    private  fun getTravelRecord(){
        val df = binding.edtStartDate.text.toString()
        val dt = binding.edtEndDate.text.toString()
        if(df.isEmpty()){
            Toast.makeText(context,"Enter Start Date",Toast.LENGTH_SHORT).show()
            return
        }

        if(dt.isEmpty()){
            Toast.makeText(context,"Enter End Date",Toast.LENGTH_SHORT).show()
            return
        }
        // Input is day-first with slashes. Output is ISO-style, for example "5/3/" plus a year
        // becomes that year followed by "-03-05".
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val sdfOutput = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val from = sdf.parse(df)?.let { sdfOutput.format(it) }
        if (from != null) {
            val to = sdf.parse(dt)?.let { sdfOutput.format(it) }
            if (to != null) {
                // If userID is null, nothing is requested and no message is shown.
                viewModel.userID?.let { viewModel.submiButton(from, to, it) }
            } else {
                Toast.makeText(context, "Invalid End Date", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Invalid Start Date", Toast.LENGTH_SHORT).show()
        }

    }

    private fun initRecyclerview(){
        // Starts empty. Passing this as the TKMlistner routes row navigation clicks to onClickNav.
        tkmAdapter = TravelRecordAdapter(ArrayList(),this)

        binding.recordList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter=tkmAdapter
        }


    }
    private fun openUserDialog() {
        val itemlist = mutableListOf<CharSequence>()
        // Index 0 is always "Self", so every employee's dialog index is one above its userList
        // index.
        itemlist.add("Self")


        // userList is filled only when the employee response has status "success"; until then it
        // is empty and only "Self" is offered.
        for (x in userList){
            // toString renders a null empname as the text "null".
            itemlist.add(x.empname.toString())
        }

        val items = itemlist.toTypedArray()
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Select Staff")
        builder.setItems((items), DialogInterface.OnClickListener { dialog, which ->
            if(which == 0) {
                binding.edtEmployee.setText("Self")

                // Reverts the filter to the logged-in user id from InternalStorage.
                viewModel.userID =  InternalStorage.getmInstance(context).userId
                getTravelRecord()

            }
            else {

                // Shifts the index for the "Self" entry: choosing dialog item 2 selects
                // userList[1].
                viewModel.userID = userList[which - 1].userID
                binding.edtEmployee.setText(userList[which - 1].empname)

                getTravelRecord()

            }

        })
        val dialog = builder.create()
        dialog.show()

    }

    override fun onClickNav(lat: String, lan: String) {
        // Opens the map only when both coordinates are non-empty. They are passed as strings under
        // the keys "LAT" and "LAN".
        if(lat.isNotEmpty() && lan.isNotEmpty()){
        val i = Intent(context, GmapTimeLocation::class.java)
        i.putExtra("LAT", lat)
        i.putExtra("LAN", lan)

        context?.startActivity(i)
    }}
}
