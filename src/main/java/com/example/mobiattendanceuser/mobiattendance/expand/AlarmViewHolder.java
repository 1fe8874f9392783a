/*
 * Child row of the expandable alarm list that wraps TeamReportAdapter.MyViewHolder around the same
 * item view, so each alarm is laid out and bound exactly like a team report row.
 */
package com.example.mobiattendanceuser.mobiattendance.expand;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.example.mobiattendanceuser.mobiattendance.adapter.TeamReportAdapter;
import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

/** A night alarm under its date: who, when and where (row_team_report). */
public class AlarmViewHolder extends ChildViewHolder {

    private final TeamReportAdapter.MyViewHolder row;

    public AlarmViewHolder(View itemView) {
        super(itemView);
        row = new TeamReportAdapter.MyViewHolder(itemView);
    }

    public void bind(TeamReport alarm) {
        row.bind(alarm);
    }
}
