/*
 * Shows a list of DataPending items through data binding. Each row's layout gets its item, plus
 * the hosting Context as the button listener, and updateDataList swaps the whole list and redraws.
 * The list is a var, so it is replaced as a whole and never edited in place here.
 */
package com.miverix.kotlinmvvm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.databinding.RowApproveDisapproveBinding
import com.example.mobiattendanceuser.miverix.kotlinmvvm.ui.pending_notification.PNlistmer
import com.miverix.kotlinmvvm.model.DataPending

/** Rows of pending requests; the buttons go to the screen that shows the list (a PNlistmer). */
class PendingleaveAdapter(val ctx: Context, var list: MutableList<DataPending>) :
    RecyclerView.Adapter<PendingleaveAdapter.MyViewHolder>() {

    class MyViewHolder(val binding: RowApproveDisapproveBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: RowApproveDisapproveBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.row_approve_disapprove, parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.pendingObj = list[position]
        // as? gives null when the Context is not a PNlistmer, so the row then has no listener
        // instead of failing with a cast exception.
        holder.binding.pnLisnter = ctx as? PNlistmer
        // Applies the bindings at once, so a recycled row does not show the previous item's data
        // for a frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = list.size

    fun updateDataList(newList: List<DataPending>) {
        // Copies into a new mutable list, so later changes to the caller's list do not reach the
        // adapter; notifyDataSetChanged then rebinds every row.
        list = newList.toMutableList()
        notifyDataSetChanged()
    }
}
