/*
 * Binds one date row of an expandable list and turns its arrow to show whether the row is open.
 * setExpanded sets the arrow's resting rotation at once, 180 degrees when expanded and 0 when
 * collapsed, while onExpansionToggled plays a 200 ms turn about the arrow's center.
 */
package com.example.mobiattendanceuser.mobiattendance.expand;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.example.mobiattendanceuser.R;

public class DateViewHolder extends ParentViewHolder {

    private TextView tvDate;
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private final ImageView mArrowExpandImageView;

    public DateViewHolder(View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tvDate);
        mArrowExpandImageView = itemView.findViewById(R.id.arrow);
    }

    public void bind(AlarmDate alarmDate) {
        tvDate.setText(alarmDate.getName());
    }
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        if (expanded) {
            mArrowExpandImageView.setRotation(ROTATED_POSITION);
        } else {
            mArrowExpandImageView.setRotation(INITIAL_POSITION);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        RotateAnimation rotateAnimation;
        if (expanded) { // rotate counterclockwise
            rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else { // rotate clockwise
            // When the flag is false the turn runs from -180 to 0 degrees, the opposite direction
            // to the 180-to-0 turn above.
            rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(200);
        // fillAfter holds the arrow at the animation's end angle after it finishes instead of
        // snapping back to where it started.
        rotateAnimation.setFillAfter(true);
        mArrowExpandImageView.startAnimation(rotateAnimation);
    }
}
