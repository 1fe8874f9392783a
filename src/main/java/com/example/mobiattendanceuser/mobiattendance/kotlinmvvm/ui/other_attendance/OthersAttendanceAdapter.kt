/*
 * Lists User rows by full name and turns taps into OnUserClick.onuserClick calls with the user ID,
 * plus the in date and in time joined by a space for any type other than "start". The type fixed
 * at construction picks the card-tap rule: "start" needs an empty intime, while any other type
 * needs intime set and outtime empty. Taps that pass open a confirmation dialog whose Ok button
 * makes the callback. Taps that fail show a message through Appconstant.showMessage. setData swaps
 * the list and redraws every row.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.mobiattendanceuser.databinding.RowOtherAttendanceBinding
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant

class OthersAttendanceAdapter(
    val ctx: Context, var list: List<User>,
    val userClick: OnUserClick,val type:String
):RecyclerView.Adapter<OthersAttendanceAdapter.MyViewHolder>()
{
    class MyViewHolder(val binding: RowOtherAttendanceBinding)
        : RecyclerView.ViewHolder(binding.root)
    {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = RowOtherAttendanceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
      // The listener reads list[position] with the position captured at bind time, so it relies on
      // the list being rebound whenever it changes, as setData does.
      holder.binding.cardItem.setOnClickListener {
          if (type=="start")
          {
              if (list[position].intime.length==0)
              {
                  showMessage("Are you Sure?",list[position].userID,"")

              }else
              {
                  Appconstant.showMessage(ctx  ,"Start Time is already entered.\nIn time-"+list[position].intime+"\nIn Date-"+ Appconstant.changeDate(list[position].indate))
              }

          }
          else
          {
              // For example, intime "09:30", outtime "" and indate "2024-01-05" open the dialog
              // and later send "2024-01-05 09:30".
              if (list[position].outtime.length==0&&list[position].intime.length!=0)
              {
                showMessage("Are you Sure?",list[position].userID,list[position].indate+" "+list[position].intime)

              }else if (list[position].intime.length==0)
              {
                  Appconstant.showMessage(ctx  ,"Start Time is not entered")
              }else
              {
                  Appconstant.showMessage(ctx  ,"END OFFICE TIME already entered")
              }
          }
      }

        holder.binding.tvName.setText(list[position].fullName)
        // This button forwards straight to the callback without the confirmation dialog or the
        // in/out time checks; like the card, it sends the in date with the in time.
        holder.binding.btnStart.setOnClickListener {
          if (type=="start")
          {
              userClick.onuserClick(list[position].userID,"")
          }else
          {
              userClick.onuserClick(list[position].userID,list[position].indate+" "+list[position].intime)
          }
        }

    }

    override fun getItemCount() = list.size

    /**
     * Replaces the list reference rather than merging, then rebinds all rows since no per-item
     * change is reported.
     */
    fun setData(postList: List<User>){
        this.list=postList
        notifyDataSetChanged()
    }
    /**
     * Cancelable is false, so only Cancel or Ok close the dialog. The inTime parameter carries the
     * joined date and time, and it is sent only when type is not "start".
     */
    fun showMessage(message : String?,userID:String,inTime:String) {
        val builder = AlertDialog.Builder(ctx)
        builder.setMessage(message)
            .setCancelable(false)

            .setNegativeButton("Cancel") { dialogInterface, i -> dialogInterface.dismiss() }
            .setPositiveButton("Ok") { dialogInterface, i ->
                dialogInterface.dismiss()
              if (type=="start")
              {
                  userClick.onuserClick(userID,"")
              }else
              {
                  userClick.onuserClick(userID,inTime)
              }

            }
        val dialog = builder.create()
        dialog.setTitle("Alert")
        dialog.show()
    }
    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
