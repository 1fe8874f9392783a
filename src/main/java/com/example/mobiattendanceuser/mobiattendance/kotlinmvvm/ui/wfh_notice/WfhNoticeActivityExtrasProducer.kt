/*
 * Supplies CreationExtras for view model creation: it returns the given producer's result when
 * there is one, otherwise the activity's default extras.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.wfh_notice

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class WfhNoticeActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) :
    Function0<CreationExtras?> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
