/*
 * A getter/setter holder with eight string fields and no logic or defaults. Each value is null
 * until set, so a screen reading one it did not receive gets null.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** The fields a leave, work-from-home, circular or letterhead push hands to the screen it opens. */
public class LeaveReport {

    private String name;
    /**
     * from and to are kept as raw text. Nothing here checks that from comes before to.
     */
    private String from;
    private String to;
    /**
     * A string, so any arithmetic on the day count has to parse it first.
     */
    private String daycount;
    private String leavetype;
    private String leaveid;
    private String userID;
    /**
     * Holds whatever kind text the sender sets. Nothing here limits its values.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDaycount() {
        return daycount;
    }

    public void setDaycount(String daycount) {
        this.daycount = daycount;
    }

    public String getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(String leavetype) {
        this.leavetype = leavetype;
    }

    public String getLeaveid() {
        return leaveid;
    }

    public void setLeaveid(String leaveid) {
        this.leaveid = leaveid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
