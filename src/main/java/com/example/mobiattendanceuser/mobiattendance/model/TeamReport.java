package com.example.mobiattendanceuser.mobiattendance.model;

/** One row of the record dashboard's team reports and of the circular list: a name, a date and a detail line. */
public class TeamReport {

    private String name, date, detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
