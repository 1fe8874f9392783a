/*
 * Shows travel records as RecyclerView rows, one data-bound row_totalkm layout per DataTKM item.
 * onBindViewHolder hands the item to the binding, rewrites its date for display and wires the
 * start and end location labels to TKMlistner.onClickNav with the matching coordinates. setData
 * swaps in a new list and redraws every row.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.databinding.RowTotalkmBinding
import com.miverix.kotlinmvvm.model.DataTKM
import java.text.SimpleDateFormat

class TravelRecordAdapter(
    var reportList: List<DataTKM>,
    val tkMlistner: TKMlistner
) :
    RecyclerView.Adapter<TravelRecordAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =DataBindingUtil.inflate<RowTotalkmBinding>(
            LayoutInflater.from(parent.context),
            R.layout.row_totalkm,
            parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return reportList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = reportList[position]
        holder.rowTotalkmBinding.tkmObj=data
        // Only the part before the first space is used: it is read as yyyy-MM-dd and printed as
        // dd/MM/yyyy. A part that does not start in that form makes parse throw a ParseException.
        val dateTime=data.date.split(" ")
        val serverFormat1 = SimpleDateFormat("yyyy-MM-dd")
        val androidFormat1= SimpleDateFormat("dd/MM/yyyy")
        val date2 = serverFormat1.parse(dateTime[0])
        val displayDate=androidFormat1.format(date2!!)
        // Only the exact string YES, case included, adds the start-office note.
        if (data.fromstarttime=="YES"){
            holder.rowTotalkmBinding.tvDate.text="$displayDate (Location Of START OFFICE TIME)"
        }else{
            holder.rowTotalkmBinding.tvDate.text=displayDate
        }
        holder.rowTotalkmBinding.tvStartLocation.setOnClickListener {
            tkMlistner.onClickNav(reportList[position].startlatitude,reportList[position].startlongitude)
        }
        // The start label always navigates, but the end label calls onClickNav only when both end
        // coordinates are non-null and non-blank.
        holder.rowTotalkmBinding.tvEndLocation.setOnClickListener {
            if (reportList[position].endlatitude!=null&&!reportList[position].endlatitude.isNullOrBlank()
                &&reportList[position].endlongitude!=null&&!reportList[position].endlongitude.isNullOrBlank()
            ){
                tkMlistner.onClickNav(reportList[position].endlatitude,reportList[position].endlongitude)
            }
        }
    }
    fun setData(postList: List<DataTKM>) {
        reportList = postList
        notifyDataSetChanged()

    }

    /**
     * Each position is its own view type, so a holder is never reused for a row at another
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ViewHolder(val rowTotalkmBinding: RowTotalkmBinding) :
        RecyclerView.ViewHolder(rowTotalkmBinding.root)
}
