/*
 * Shows a list of WFHData records in a RecyclerView, one row per record with its creation time and
 * message. onCreateViewHolder inflates each row from the row binding, and onBindViewHolder fills
 * it in. setData replaces the whole list and redraws it.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.wfh_notice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.mobiattendanceuser.databinding.RowWfhNoticeBinding
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.WFHData

class WfhNoticeAdapter(var list: List<WFHData>) :
    RecyclerView.Adapter<WfhNoticeAdapter.MyViewHoder>() {
    /**
     * Holds only the binding of the most recently created row; binding rows does not read it.
     */
    lateinit var binding: RowWfhNoticeBinding

    class MyViewHoder(view: View) : RecyclerView.ViewHolder(view) {}


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHoder {
        binding =
            RowWfhNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHoder(binding.root)
    }

    override fun onBindViewHolder(
        holder: MyViewHoder,
        position: Int
    ) {
        // Rebinding the holder's own view makes each row write to its own text views rather than
        // to the shared field.
        val rowBinding = RowWfhNoticeBinding.bind(holder.itemView)
        rowBinding.tvStatus.text = list.get(position)?.createdon
        rowBinding.tvmessage.text = list?.get(position)?.message
    }

    override fun getItemCount(): Int {
        return list.size
    }
    fun setData(noticeList: List<WFHData>) {
        list=noticeList
        // Redraws every row, since no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, and RecyclerView reuses a holder only for a matching
        // type, so a row view is only reused at the same position.
        return position
    }
}
