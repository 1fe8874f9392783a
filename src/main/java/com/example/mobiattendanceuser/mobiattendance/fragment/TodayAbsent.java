/*
 * Plugs absentees into TeamDayReport: label 291 titles the screen, and row maps each entry to name
 * and designation.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;

import org.json.JSONException;
import org.json.JSONObject;

/** The team members with no attendance today. */
public class TodayAbsent extends TeamDayReport {

    @Override
    String labelId() {
        return "291";
    }

    @Override
    String endpoint() {
        return "api_today_absent.php";
    }

    @Override
    TeamReport row(JSONObject json) throws JSONException {
        TeamReport item = new TeamReport();
        item.setName(json.getString("empname"));
        // No date slot is set, since absent entries carry no times; the designation fills the
        // detail line.
        item.setDetail(json.getString("designation"));
        return item;
    }
}
