/*
 * Holds one match as String values only: paired fields for two sides (team1/team2,
 * scoredetail1/scoredetail2, picture/picture2, teama_score/teamb_score, Aid/Bid), plus winner,
 * toswinner, matchid, ground, matchcounting and matchess. It is filled either through setters
 * after the empty constructor or through the sixteen-parameter constructor. No value is parsed or
 * validated, so any comparison or arithmetic on scores or ids is left to the caller.
 */
package com.quamerel.cricplex.Models;

public class MatchModel {
    private String team1;
    private String team2;


    private String scoredetail1;


    private String scoredetail2;

    public String getteam1() {
        return team1;
    }

    public void setteam1(String team1) {
        this.team1 = team1;
    }

    public String getteam2() {
        return team2;
    }

    public void setteam2(String team2) {
        this.team2 = team2;
    }

    public String getscoredetail1() {
        return scoredetail1;
    }

    public void setscoredetail1(String scoredetail1) {
        this.scoredetail1 = scoredetail1;
    }

    public String getscoredetail2() {
        return scoredetail2;
    }

    public void setscoredetail2(String scoredetail2) {
        this.scoredetail2 = scoredetail2;
    }


    public String getpicture() {
        return picture;
    }

    public void setpicture(String picture) {
        this.picture = picture;
    }

    private String picture;


    public String getpicture2() {
        return picture2;
    }

    public void setpicture2(String picture2) {
        this.picture2 = picture2;
    }

    private String picture2;




    /**
     * winner and toswinner hold free text; nothing here checks that they match team1 or team2.
     */
    public String getwinner() {
        return winner;
    }

    public void setwinner(String winner) {
        this.winner = winner;
    }

    private String winner;







    public String gettoswinner() {
        return toswinner;
    }

    public void settoswinner(String toswinner) {
        this.toswinner = toswinner;
    }

    private String toswinner;

    public String getmatchid() {
        return matchid;
    }

    public void setmatchid(String matchid) {
        this.matchid = matchid;
    }

    private String matchid;

    /**
     * Aid and Bid are plain strings with no link to team1 or team2 inside this class.
     */
    public String getAid() {
        return Aid;
    }

    public void setAid(String Aid) {
        this.Aid = Aid;
    }

    private String Aid;

    public String getBid() {
        return Bid;
    }

    public void setBid(String Bid) {
        this.Bid = Bid;
    }




    private String Bid;

    public String getground() {
        return ground;
    }

    public void setground(String ground) {
        this.ground = ground;
    }

    private String ground;

    public String getmatchcounting() {
        return matchcounting;
    }

    public void setmatchcounting(String matchcounting) {
        this.matchcounting = matchcounting;
    }

    private String matchcounting;
    public String getmatchess() {
        return matchess;
    }

    public void setmatchess(String matchess) {
        this.matchess = matchess;
    }

    /**
     * No constructor parameter sets matchess, so it stays null unless setmatchess is called.
     */
    private String matchess;






    /**
     * teama_score and teamb_score are kept apart from scoredetail1 and scoredetail2; the
     * constructor fills all four from separate arguments.
     */
    public String getteama_score() {
        return teama_score;
    }

    public void setteama_score(String teama_score) {
        this.teama_score = teama_score;
    }

    private String teama_score;


    public String getteamb_score() {
        return teamb_score;
    }

    public void setteamb_score(String teamb_score) {
        this.teamb_score = teamb_score;
    }

    private String teamb_score;

    /**
     * All fields stay null until their setters run.
     */
    public MatchModel() {

    }



    /**
     * Bid is assigned twice, so the Bid2 argument overwrites Bid and the Bid argument has no
     * effect.
     */
    public MatchModel(String team1,String  team2,String scoredetail1,String scoredetail2,String picture,String picture2,String winner,String toswinner,String matchid,String Aid,String Bid,String Bid2,String matchcounting,String teama_score,String teamb_score ,String ground) {
        // Arguments are taken by position and all are Strings, so a reordered call still compiles;
        // ground comes last here even though its field is declared before the score fields.
        this.team1 = team1;
        this.team2 = team2;
        this.scoredetail1 = scoredetail1;
        this.scoredetail2 = scoredetail2;
        this.picture = picture;
        this.picture2 = picture2;
        this.winner = winner;
        this.toswinner = toswinner;
        this.matchid = matchid;
        this.Aid = Aid;
        this.Bid = Bid;
        this.Bid = Bid2;
        this.matchcounting = matchcounting;
        this.teama_score = teama_score;
        this.teamb_score = teamb_score;
        this.ground = ground;
    }


}
