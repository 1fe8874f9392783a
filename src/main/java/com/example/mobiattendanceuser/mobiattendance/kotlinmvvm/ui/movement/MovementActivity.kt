/*
 * Shows the movement record screen by placing FragmentMovementRecord in R.id.frame.
 */
package com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.mobiattendanceuser.R
import dagger.hilt.android.AndroidEntryPoint

/** Hosts FragmentMovementRecord in its frame. */
@AndroidEntryPoint(AppCompatActivity::class)
class MovementActivity : Hilt_MovementActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movement)
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frame, FragmentMovementRecord()).commit()
        }
    }
}
