/*
 * Shows a settings screen of cards and turns a card tap into a launch of EmployeeList, passing a
 * feature type and a switch value as intent extras. Most cards first open a single-choice dialog.
 * The dialog's item callback records the pick in the shared position field, and its Next button
 * reads that field to choose the switch value. If nothing was picked, Next shows an alert whose OK
 * reopens the same dialog. onCreate must inflate the binding and create DbService before labels
 * are set, since both are used without null checks.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.setting

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.example.mobiattendanceuser.R
import com.example.mobiattendanceuser.databinding.ActivitySettingBinding
import com.example.mobiattendanceuser.mobiattendance.activity.EmployeeList
import com.example.mobiattendanceuser.mobiattendance.util.DbService

class SettingActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Created in onCreate and then used with !!, so any method that reads it must run after
     * onCreate.
     */
    private  var database: DbService?=null
     /**
      * Shared between each dialog's item callback and its Next button. Every dialog resets it
      * before showing, so a choice from an earlier dialog never carries over.
      */
     private var position: Int=10
     private var bufferposition: Int=10

    lateinit var binding: ActivitySettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    binding=ActivitySettingBinding.inflate(layoutInflater)
    setContentView(binding.root)
        // Must exist before setTextlable, which reads the translated labels through it.
        database= DbService(this)
        setButtonClikck()
        setTextlable()
    }
    /**
     * Four labels are looked up by key in DbService; the auto location label is fixed text.
     */
    private fun setTextlable() {
        binding.tvLocationAuto.text ="Set EVERY 20 MINs LOCATION"
        binding.tvNightalaram.text=database!!.getLanguage("393")
        binding.tvMovement.text=database!!.getLanguage("391")
        binding.tvSelfie.text=database!!.getLanguage("392")
        binding.tvWFH.text=database!!.getLanguage("395")

    }
    /**
     * Every card sends its taps to this activity's onClick, which tells them apart by view id.
     */
    private fun setButtonClikck() {
        binding.cardAutoLocation.setOnClickListener(this)
        binding.cardBufferTime.setOnClickListener(this)
        binding.cardMovement.setOnClickListener(this)
        binding.cardNightAlaram.setOnClickListener(this)
        binding.cardSelfi.setOnClickListener(this)
        binding.cardWfh.setOnClickListener(this)
        binding.cardLetterHead.setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so the tap is ignored. The letter head
     * card skips the dialog and always opens the list with the switch "off".
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cardAutoLocation -> {
                opeChoiceDialog("autolocation","MiveRix App will start taking location of staff EVERY ONE HOUR automatically (within office hours only). You can Turn The Switch On this option for all staff or for selected staff.")
            }
            R.id.cardLetterHead->{
                replaceFragment("LETTER_HEAD","off")
            }
            R.id.cardMovement -> {
                opeChoiceDialog("movement","MiveRix App records the movement of staff automatically when stuff moves out and back to pre-assigned location of Attendance. This feature also registers the time when staff reaches or exits from other office locations.")
            }
            R.id.cardNightAlaram -> {
                opeChoiceDialog("night","Staff will start getting ALARM every 40 minutes and they will have to tap on a button within 8 seconds. Missed ones can be viewed in MISSED ALARM REPORT. Location and Time gets registered on every alarm.")
            }
            R.id.cardSelfi -> {
                opeChoiceDialog("video","Camera will get started at the time of marking the attendance.\n"+
                        "Staff will have to take the Selfie.\n"+
                        "You can start using this feature for all staff or for selected staff.")
            }
            R.id.cardWfh->{
                opeChoiceDialogWFH("WFH","")
            }
        }

    }

    /**
     * Maps the two options to position 1 (on) and 2 (off). For example, tapping "Turn The Switch
     * Off" gives item 1 and position 2, and Next on the night card then starts EmployeeList with
     * TYPE "night" and SW "off".
     */
    private fun opeChoiceDialog(type: String,message:String) {
        // 3 marks that no option has been chosen yet
        position=3
        val context = this@SettingActivity
        val options = arrayOf<CharSequence>(
            "Turn The Switch On",
            "Turn The Switch Off"


        )
        // A checked index of -1 starts with no option selected, so pressing Next without a tap
        // leaves position at 3 and falls to the alert branch.
        val builder = AlertDialog.Builder(context)
            .setSingleChoiceItems(options, -1) { dialog, item ->
                if (item == 0) {
                  position=1
                } else {
                    position=2
                }
            }
            .setPositiveButton(
                "Next"
            ) { dialog, which ->
                if (position == 1) {
                    replaceFragment(type,"on")
                } else if (position == 2) {
                    replaceFragment(type,"off")
                } else {
                    // The alert cannot be cancelled. Its OK builds a fresh choice dialog with the
                    // same type and message, which resets position again.
                    val builder = androidx.appcompat.app.AlertDialog.Builder(this@SettingActivity)
                    builder.setTitle("Alert")
                        .setIcon(R.drawable.ic_warning)
                        .setCancelable(false)
                        .setMessage("Please Select Option")
                        .setPositiveButton("OK")
                        { dialogInterface, which ->

                            this@SettingActivity.opeChoiceDialog(type,message)
                            dialogInterface.dismiss()
                        }.show()

                }

            }
            .setNegativeButton(
                "Cancel"
            ) { dialogInterface, which ->
                dialogInterface.dismiss()
            }
        // The dialog is created first so the bold message view can be set as its custom title
        // before show.
        val alertDialog = builder.create()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(5, 5, 5, 5)
        val textView = TextView(context)
        textView.setPadding(5, 2, 5, 2)
        textView.textSize = 16f
        textView.layoutParams = layoutParams
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        textView.text = message
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        alertDialog.setCustomTitle(textView)
        alertDialog.show()
    }

    /**
     * Here position takes the tapped index directly, so 0, 1 and 2 map to "everyday",
     * "alternateday" and "cancel", while the reset value 3 still means nothing was chosen. For
     * example, tapping the second option sends SW "alternateday".
     */
    private fun opeChoiceDialogWFH(type: String,message:String) {
        // 3 marks that no option has been chosen yet
        position=3
        val context = this@SettingActivity
        val options = arrayOf<CharSequence?>(
             database!!.getLanguage("408"),
            database!!.getLanguage("410"),
            database!!.getLanguage("412")
        )
        val builder = AlertDialog.Builder(context)
            .setSingleChoiceItems(options, -1) { dialog, item ->
                    position= item

            }
            .setPositiveButton(
                "Next"
            ) { dialog, which ->
                if (position == 0) {
                    replaceFragment(type,"everyday")
                } else if (position == 1) {
                    replaceFragment(type,"alternateday")
                }else if (position == 2) {
                    replaceFragment(type,"cancel")
                } else {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(this@SettingActivity)
                    // The alert title is looked up through DbService, while its message stays
                    // fixed.
                    builder.setTitle(database!!.getLanguage("218"))
                        .setIcon(R.drawable.ic_warning)
                        .setCancelable(false)
                        .setMessage("Please Select Option")
                        .setPositiveButton("ok")
                        { dialogInterface, which ->

                            this@SettingActivity.opeChoiceDialogWFH(type,message)
                            dialogInterface.dismiss()
                        }.show()

                }

            }
            .setNegativeButton(
                "Cancel"
            ) { dialogInterface, which ->
                dialogInterface.dismiss()
            }
        val alertDialog = builder.create()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(5, 5, 5, 5)
        val textView = TextView(context)
        textView.setPadding(5, 2, 5, 2)
        textView.textSize = 16f
        textView.layoutParams = layoutParams
        textView.setTextColor(ContextCompat.getColor(context, R.color.black))
        textView.text = message
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        alertDialog.setCustomTitle(textView)
        alertDialog.show()
    }

    /**
     * Starts EmployeeList with the feature type under "TYPE" and the chosen value under "SW". This
     * activity is not finished, so Back returns to the settings screen.
     */
    private fun replaceFragment(type: String, sw: String) {
        var intent= Intent(this,EmployeeList::class.java)
        intent.putExtra("TYPE",type)
        intent.putExtra("SW",sw);
        startActivity(intent)
    }

    private fun replaceFragmentWFH(type: String, sw: String) {

    }
}
