package com.example.mobiattendanceuser.mobiattendance.model;

/** One row of the attendance count: a date and how many staff came in that day. */
public class Count {

    private String date;
    private String count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
