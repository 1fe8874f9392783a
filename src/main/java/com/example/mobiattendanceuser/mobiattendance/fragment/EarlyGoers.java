/*
 * Plugs early leavers into TeamDayReport: label 290 titles the screen, the named endpoint supplies
 * the day's rows, and row maps each row to name, out time and location.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import org.json.JSONException;
import org.json.JSONObject;

/** The team members who left before their office time ended today. */
public class EarlyGoers extends TeamDayReport {

    @Override
    String labelId() {
        return "290";
    }

    @Override
    String endpoint() {
        return "api_early_goers.php";
    }

    @Override
    TeamReport row(JSONObject json) throws JSONException {
        TeamReport item = new TeamReport();
        item.setName(json.getString("empname"));
        // Only the out time is read; the row shows no in time.
        item.setDate("Out Time : " + json.getString("outtime"));
        item.setDetail(json.getString("location"));
        return item;
    }
}
