package com.example.mobiattendanceuser.mobiattendance.expand;

import com.bignerdranch.expandablerecyclerview.model.ParentListItem;
import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import java.util.ArrayList;
import java.util.List;

/** A date of NightAlaramRecord's list (the header row) and the alarms of that date (its children). */
public class AlarmDate implements ParentListItem {

    private final String name;
    private final List<TeamReport> alarms = new ArrayList<>();

    public AlarmDate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<TeamReport> getAlarms() {
        return alarms;
    }

    @Override
    public List<?> getChildItemList() {
        return alarms;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
