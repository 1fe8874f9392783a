package com.example.mobiattendanceuser.mobiattendance.model;

/** A team lead offered by the attendance count's team filter; its userID is the teamID sent. */
public class TeamLeader {

    private String userID;
    private String empLeadId;
    private String empLeadName;
    private String empLeadStatus;
    private String empMoment;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setEmpLeadId(String empLeadId) {
        this.empLeadId = empLeadId;
    }

    public void setEmpLeadName(String empLeadName) {
        this.empLeadName = empLeadName;
    }

    public void setEmpLeadStatus(String empLeadStatus) {
        this.empLeadStatus = empLeadStatus;
    }

    public void setEmpMoment(String empMoment) {
        this.empMoment = empMoment;
    }
}
