package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead

import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.responses.LetterHeadData

/** A tap on a letterhead row (RowLetterheadBinding's listenr). */
interface IetterHead {
    fun onLetterClick(item: LetterHeadData?)
}
