/*
 * Data binding adapters that let layouts attach lists to RecyclerViews and put server dates into
 * TextViews. Each list adapter adds a vertical LinearLayoutManager if none is set. On the first
 * call it builds its adapter from a mutable copy of the list, and afterwards it hands new lists to
 * the existing adapter's updateDataList.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.databingadapter

import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.LeterHeadAapter
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant
import com.miverix.kotlinmvvm.adapter.PendingleaveAdapter
import com.miverix.kotlinmvvm.model.DataPending

@BindingAdapter("bindLettrList")
fun bindRecyclerviewList(view: RecyclerView, pagingList: List<LetterHeadData>?) {
    // A null or empty list returns early, so the rows already shown stay on screen.
    if (!pagingList.isNullOrEmpty()) {
        if (view.layoutManager == null) {
            view.layoutManager = LinearLayoutManager(view.context)
        }
        if (view.adapter == null) {
            val letterAdapter = LeterHeadAapter(
                view.context,
                pagingList.toMutableList()
            )
            view.adapter = letterAdapter
        } else {
            // If the adapter set on the view is of another type, the safe cast gives null and the
            // new list is dropped.
            val adapter = (view.adapter as? LeterHeadAapter)
            adapter?.updateDataList(pagingList)
        }
    }

}


@BindingAdapter("bindPendingList")
fun bindPendingRecyclerviewList(view: RecyclerView, pendingList: List<DataPending>?) {
    // An empty list is shown too, so the last answered request leaves the screen.
    if (pendingList != null) {
        if (view.layoutManager == null) {
            view.layoutManager = LinearLayoutManager(view.context)
        }
        if (view.adapter == null) {
            val pendingAdapter =
                PendingleaveAdapter(
                    view.context,
                    pendingList.toMutableList()
                )
            view.adapter = pendingAdapter
        } else {
            val adapter = (view.adapter as? PendingleaveAdapter)
            adapter?.updateDataList(pendingList)
        }
    }

}

/**
 * Whatever Appconstant.changeDate returns, for a null date too, becomes the text.
 */
@BindingAdapter("bindServerDate")
fun bindServerDate(textView: TextView, date:String?){
    textView.text= Appconstant.changeDate(date)
}

@BindingAdapter("bindServerDateTime")
fun bindServerDateTime(textView: TextView, date:String?){
    textView.text= Appconstant.changeDate1(date)
}
