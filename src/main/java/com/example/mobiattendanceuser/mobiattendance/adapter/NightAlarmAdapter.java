/*
 * Passes the list of AlarmDate parents to the expandable adapter library, which decides which rows
 * are date headers and which are alarm children under an expanded date. This class only builds and
 * fills the two kinds of holder: dates use row_alarm_date, and alarms use the row_team_report
 * layout shared with the team and auto-location lists.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.model.ParentListItem;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.expand.AlarmDate;
import com.example.mobiattendanceuser.mobiattendance.expand.AlarmViewHolder;
import com.example.mobiattendanceuser.mobiattendance.expand.DateViewHolder;
import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import java.util.List;

/** NightAlaramRecord's list: a date header per date; tapping it shows that date's alarms. */
public class NightAlarmAdapter extends ExpandableRecyclerAdapter<DateViewHolder, AlarmViewHolder> {

    private final LayoutInflater inflater;

    public NightAlarmAdapter(Context context, List<AlarmDate> dates) {
        super(dates);
        // A single inflater, taken from the given context, serves both kinds of holder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DateViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return new DateViewHolder(inflater.inflate(R.layout.row_alarm_date, parentViewGroup, false));
    }

    @Override
    public AlarmViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return new AlarmViewHolder(inflater.inflate(R.layout.row_team_report, childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(DateViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        parentViewHolder.bind((AlarmDate) parentListItem);
    }

    @Override
    public void onBindChildViewHolder(AlarmViewHolder childViewHolder, int position, Object childListItem) {
        // The cast expects every child of an AlarmDate to be a TeamReport; a child of any other
        // type throws ClassCastException here.
        childViewHolder.bind((TeamReport) childListItem);
    }
}
