/*
 * Binds each LetterHeadData row through data binding and passes the hosting Context as the tap
 * listener when it implements IetterHead; updateDataList swaps in a copied list and redraws every
 * row.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.databinding.RowLetterheadBinding
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData

/** Rows of letterheads (title and date); a tap goes to the screen that shows the list (an IetterHead). */
class LeterHeadAapter(val ctx: Context, var list: MutableList<LetterHeadData>) :
    RecyclerView.Adapter<LeterHeadAapter.MyViewHolder>() {

    class MyViewHolder(val binding: RowLetterheadBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: RowLetterheadBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.row_letterhead, parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.letterItem = list[position]
        // A Context that is not an IetterHead gives a null listenr, so rows are bound without a
        // tap handler.
        holder.binding.listenr = ctx as? IetterHead
        // Runs the bindings now so a recycled row never shows the previous item for a frame.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = list.size

    fun updateDataList(newList: List<LetterHeadData>) {
        // Copied, so the caller's list stays separate.
        list = newList.toMutableList()
        notifyDataSetChanged()
    }
}
