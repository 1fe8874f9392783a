/*
 * Shows MovementData rows read from a list that setData replaces wholesale, followed by a full
 * redraw.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.MovementData
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant

/** One row per in/out movement: date and time, type, and the place. */
class MovementRecordAdapter(var list: List<MovementData>) : RecyclerView.Adapter<MovementRecordAdapter.MyViewHolder>() {

    /**
     * The three views are looked up once per holder; a layout missing one of these ids fails when
     * the holder is created.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDate = view.findViewById<TextView>(R.id.tvDate)!!
        val tvType = view.findViewById<TextView>(R.id.tvType)!!
        val tvLocation = view.findViewById<TextView>(R.id.tvLocation)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_movement, parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        // A null time adds nothing after the reformatted date and its trailing space.
        holder.tvDate.text = Appconstant.changeDate(item.dateinout) + " " + (item.timeinout ?: "")
        holder.tvType.text = item.type
        // Falls back to location only when locationname is null, not when it is empty.
        holder.tvLocation.text = item.locationname ?: item.location
    }

    override fun getItemCount() = list.size

    fun setData(newList: List<MovementData>) {
        // The list is used as given, not copied.
        list = newList
        notifyDataSetChanged()
    }
}
