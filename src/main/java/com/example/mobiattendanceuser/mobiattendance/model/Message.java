package com.example.mobiattendanceuser.mobiattendance.model;

/**
 * One page of the paging lists: its date (dd/MM/yyyy), text, id, reply flag, the id of the page it
 * belongs to and the list it came from.
 */
public class Message {

    private String date;
    private String message;
    private String pagingID;
    private String flag;
    private String reference_id;
    private String type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPagingID() {
        return pagingID;
    }

    public void setPagingID(String pagingID) {
        this.pagingID = pagingID;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
