/*
 * Plugs late arrivals into TeamDayReport: label 289 titles the screen, the named endpoint supplies
 * the day's rows, and row maps each row to name, in time and location.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import org.json.JSONException;
import org.json.JSONObject;

/** The team members who came in after their office time today. */
public class LateComerReport extends TeamDayReport {

    @Override
    String labelId() {
        return "289";
    }

    @Override
    String endpoint() {
        return "api_late_comer.php";
    }

    @Override
    TeamReport row(JSONObject json) throws JSONException {
        TeamReport item = new TeamReport();
        item.setName(json.getString("empname"));
        // A row without intime throws JSONException, and then the whole list is left unshown.
        item.setDate("In Time : " + json.getString("intime"));
        item.setDetail(json.getString("location"));
        return item;
    }
}
