/*
 * A getter/setter holder with nine string fields and no logic. Every field stays null until its
 * setter runs, and nothing here checks one field against another.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** One push message as MyFirebaseMessagingService reads it; the paging fields are set only for paging types. */
public class FcmDetail {

    private String msg;
    private String type;
    private String title;
    /**
     * reciverid and reciverrole are independent strings. Nothing here ties them together.
     */
    private String reciverid;
    /**
     * Like every field here, it defaults to null, so a reader should check for null before using
     * it.
     */
    private String pagingid;
    private String designation;
    private String name;
    /**
     * Stored as plain text, and nothing here checks or resolves it.
     */
    private String path;
    private String reciverrole;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReciverid() {
        return reciverid;
    }

    public void setReciverid(String reciverid) {
        this.reciverid = reciverid;
    }

    public String getPagingid() {
        return pagingid;
    }

    public void setPagingid(String pagingid) {
        this.pagingid = pagingid;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getReciverrole() {
        return reciverrole;
    }

    public void setReciverrole(String reciverrole) {
        this.reciverrole = reciverrole;
    }
}
