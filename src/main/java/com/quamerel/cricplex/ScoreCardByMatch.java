/*
 * Holds notification values as Strings: id, user id, type, display name, message, date and a
 * profile picture. Accessor names differ from field names (getnotify_display reads n_displayname,
 * getnotifyuser_id reads userid, getnotifyid reads notificationid, getndate reads n_date), so code
 * outside goes by the accessor names.
 */
package com.quamerel.cricplex;

public class ScoreCardByMatch {

    private String n_type;

    public String getn_profilepic() {
        return n_profilepic;
    }

    public void setn_profilepic(String n_profilepic) {
        this.n_profilepic = n_profilepic;
    }

    /**
     * Not among the constructor's parameters, so it is null until setn_profilepic is called.
     */
    private String n_profilepic;

    public String getndate() {
        return n_date;
    }

    public void setndate(String n_date) {
        this.n_date = n_date;
    }

    private String n_date;

    public String getnotify_display() {
        return n_displayname;
    }

    public void setnotify_display(String n_displayname) {
        this.n_displayname = n_displayname;
    }

    private String n_displayname;

    public String getnotifyuser_id() {
        return userid;
    }

    public String getnotify_msg() {
        return n_message;
    }

    public void setnotify_msg(String n_message) {
        this.n_message = n_message;
    }

    private String n_message;
    public String getnotify_type() {
        return n_type;
    }

    public void setnotify_type(String n_type) {
        this.n_type = n_type;
    }









    public void setnotifyuser_id(String userid) {
        this.userid = userid;
    }

    private String userid;



    public String getnotifyid() {
        return notificationid;
    }
    public void setnotifyid(String notificationid) {
        this.notificationid = notificationid;
    }

    private String notificationid;

    public ScoreCardByMatch() {

    }



    /**
     * Parameter order is notificationid, userid, n_type, n_displayname, n_message, n_date; all are
     * Strings, so a swapped pair still compiles.
     */
    public ScoreCardByMatch(String notificationid,String  userid,String n_type,String n_displayname,String n_message,String n_date ) {
        this.notificationid = notificationid;
        this.userid = userid;
        this.n_type = n_type;
        this.n_displayname = n_displayname;
        this.n_message = n_message;
        this.n_date = n_date;
        this.n_profilepic = n_profilepic;

    }


}
