/*
 * Plugs present staff into TeamDayReport: label 292 titles the screen, the named endpoint supplies
 * the rows for the requested day, and row maps each row to name, in time and location.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import org.json.JSONException;
import org.json.JSONObject;

/** The team present on the DATE argument, with their in time and place. */
public class TodayPresent extends TeamDayReport {

    @Override
    String labelId() {
        return "292";
    }

    @Override
    String endpoint() {
        return "api_today_present.php";
    }

    @Override
    TeamReport row(JSONObject json) throws JSONException {
        TeamReport item = new TeamReport();
        item.setName(json.getString("empname"));
        // Uses the same layout as the late-comer row, so both lists read alike.
        item.setDate("In Time : " + json.getString("intime"));
        item.setDetail(json.getString("location"));
        return item;
    }
}
