/*
 * Holds one team's row of a points table as seven Strings, from team through team_nrr, each with a
 * getter and a setter. Values come either from the seven-argument constructor, whose parameter
 * order matches the declaration order, or from setters after the empty constructor.
 */
package com.quamerel.cricplex.Models;

public class PointTable_ScoreCarde {

    public String getteam() {
        return team;
    }

    public void setteam(String team) {
        this.team = team;
    }

    private String team;

    public String getteam_p() {
        return team_p;
    }

    public void setteam_p(String team_p) {
        this.team_p = team_p;
    }

    private String team_p;

    public String getteam_w() {
        return team_w;
    }

    public void setteam_w(String team_w) {
        this.team_w = team_w;
    }

    private String team_w;

    public String getteam_l() {
        return team_l;
    }

    public void setteam_l(String team_l) {
        this.team_l = team_l;
    }

    private String team_l;

    public String getteam_nr() {
        return team_nr;
    }

    public void setteam_nr(String team_nr) {
        this.team_nr = team_nr;
    }

    private String team_nr;
    /**
     * team_pts and team_nrr are text, so ranking rows by them needs parsing first; sorting the raw
     * strings would put "10" before "9".
     */
    public String getteam_pts() {
        return team_pts;
    }

    public void setteam_pts(String team_pts) {
        this.team_pts = team_pts;
    }

    private String team_pts;
    public String getteam_nrr() {
        return team_nrr;
    }

    public void setteam_nrr(String team_nrr) {
        this.team_nrr = team_nrr;
    }

    private String team_nrr;



    /**
     * Every field stays null until it is set.
     */
    public PointTable_ScoreCarde() {

    }



    public PointTable_ScoreCarde(String team,String  team_p,String team_w,String team_l,String team_nr, String team_pts,String team_nrr) {
        this.team = team;
        this.team_p = team_p;
        this.team_w = team_w;
        this.team_l = team_l;
        this.team_nr = team_nr;
        this.team_pts = team_pts;
        this.team_nrr = team_nrr;

    }


}
