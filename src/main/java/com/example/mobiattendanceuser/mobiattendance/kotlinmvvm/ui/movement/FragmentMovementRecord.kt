/*
 * Lets the user pick a start and end date, converts both from the on-screen d/M/yyyy form to
 * yyyy-MM-dd, and asks MovementViewmodel for the stored user's movements in that range. The view
 * model's movementResponse drives both the progress bar and the adapter, which is cleared whenever
 * the server answers with a status other than success. Both fields are pre-filled from
 * Appconstant.getCurrentDateForamt1, whose text serverDate must be able to parse as d/M/yyyy.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.ApiCall
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.network.Resource
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/** The user's in/out movement record between two dates. */
@AndroidEntryPoint(Fragment::class)
class FragmentMovementRecord : Hilt_FragmentMovementRecord() {

    @Inject
    lateinit var apiCall: ApiCall

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Created on first use and scoped to this fragment, so the view model outlives a view rebuild
     * but not the fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this)[MovementViewmodel::class.java] }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.movement_record_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val edtStartDate = view.findViewById<EditText>(R.id.edtStartDate)!!
        val edtEndDate = view.findViewById<EditText>(R.id.edtEndDate)!!
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!
        // Starts empty; rows arrive only through setData from the observer.
        val adapter = MovementRecordAdapter(emptyList())
        val rvMovement = view.findViewById<RecyclerView>(R.id.rvMovement)!!
        rvMovement.layoutManager = LinearLayoutManager(context)
        rvMovement.adapter = adapter
        edtStartDate.setText(Appconstant.getCurrentDateForamt1())
        edtEndDate.setText(Appconstant.getCurrentDateForamt1())
        // The picker result replaces the field text in d/M/yyyy form.
        edtStartDate.setOnClickListener { showDatePickerDialog { edtStartDate.setText(it) } }
        edtEndDate.setOnClickListener { showDatePickerDialog { edtEndDate.setText(it) } }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // rebuilt view does not add a second one.
        viewModel.movementResponse.observe(viewLifecycleOwner) { resource ->
            progressBar.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            when (resource) {
                is Resource.Success -> {
                    if (resource.value.status == "success") {
                        adapter.setData(resource.value.data)
                    } else {
                        // Clearing the rows keeps an earlier range's results from staying under
                        // the new error message.
                        adapter.setData(emptyList())
                        Appconstant.showMessage(context, resource.value.message)
                    }
                }
                is Resource.Failure -> Appconstant.showMessage(context, "You Are Not Connected To Internet")
                else -> {}
            }
        }
        view.findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
            val start = edtStartDate.text.toString()
            val end = edtEndDate.text.toString()
            // Only empty text is rejected; both dates go through serverDate before the request.
            when {
                start.isEmpty() -> Toast.makeText(context, "Select Start Date", Toast.LENGTH_SHORT).show()
                end.isEmpty() -> Toast.makeText(context, "Select End Date", Toast.LENGTH_SHORT).show()
                else -> viewModel.getMovementRecord(internalStorage.orgID, internalStorage.userId, serverDate(start), serverDate(end))
            }
        }
    }

    /** d/M/yyyy as the screen shows it, to yyyy-MM-dd as the server takes it. */
    private fun serverDate(date: String): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(SimpleDateFormat("d/M/yyyy", Locale.ENGLISH).parse(date)!!)

    /**
     * The dialog always opens at the current date, not at the field's value; DatePickerDialog
     * gives a zero-based month, so 1 is added: day 5 of month index 2 becomes 5/3/Y, which
     * serverDate turns into Y-03-05.
     */
    private fun showDatePickerDialog(onDateSet: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            onDateSet("$day/${month + 1}/$year")
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
