/*
 * Plugs work-from-home periods into TeamDayReport under label 312. Each row shows the person, the
 * two reformatted ends of the period and the day type.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import org.json.JSONException;
import org.json.JSONObject;

/** The team's work-from-home periods: who, from and to, every day or alternate days. */
public class WorkFromHomeReport extends TeamDayReport {

    @Override
    String labelId() {
        return "312";
    }

    @Override
    String endpoint() {
        return "api_workfromhome_report.php";
    }

    @Override
    TeamReport row(JSONObject json) throws JSONException {
        TeamReport item = new TeamReport();
        item.setName(json.getString("empname"));
        // Both ends pass through Appconstant.changeDate, the conversion the other reports apply to
        // server dates, and are joined with To into one line per period.
        item.setDate(Appconstant.changeDate(json.getString("startdate")) + " To "
                + Appconstant.changeDate(json.getString("enddate")));
        item.setDetail(json.getString("daytype"));
        return item;
    }
}
