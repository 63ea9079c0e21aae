/*
 * Carries six String values for one entry: batsmanname, teamanme, run, match, inning and other.
 * They are filled through the six-argument constructor or through setters after the empty one, and
 * none of them is parsed.
 */
package com.quamerel.cricplex.Models;

public class StatusModelBatsman {
    public String getbatsmanname() {
        return batsmanname;
    }

    public void setbatsmanname(String batsmanname) {
        this.batsmanname = batsmanname;
    }

    private String batsmanname;

    public String getteamanme() {
        return teamanme;
    }

    public void setteamanme(String teamanme) {
        this.teamanme = teamanme;
    }

    private String teamanme;

    public String getrun() {
        return run;
    }

    public void setrun(String run) {
        this.run = run;
    }


    private String run;

    public String getmatch() {
        return match;
    }

    public void setmatch(String match) {
        this.match = match;
    }


    private String match;
    public String getinning() {
        return inning;
    }

    public void setinning(String inning) {
        this.inning = inning;
    }

    private String inning;




    public String getother() {
        return other;
    }

    public void setother(String other) {
        this.other = other;
    }

    private String other;


    public StatusModelBatsman() {

    }

    /**
     * The positional order is batsmanname, run, match, inning, other and then teamanme last,
     * unlike the accessor order where the team follows the name; because all are Strings, a
     * misplaced argument still compiles.
     */
    public StatusModelBatsman(String batsmanname,String  run,String match,String inning,String other,String teamanme ) {
        this.batsmanname = batsmanname;
        this.run = run;
        this.match = match;
        this.inning = inning;
        this.other = other;
        this.teamanme = teamanme;



    }


}
