/*
 * Holds a player's id, name and picture string plus a selection flag. The three-argument
 * constructor fills only the strings, and selection changes only through setSelected.
 */
package com.quamerel.cricplex.Models;

public class PlayerModel {
    public String getplayerid() {
        return playerid;
    }

    public void setplayerid(String playerid) {
        this.playerid = playerid;
    }

    private String playerid;

    public String getplayername() {
        return playername;
    }

    public void setplayername(String playername) {
        this.playername = playername;
    }

    private String playername;

    public String getplayerpic() {
        return playerpic;
    }

    public void setplayerpic(String playerpic) {
        this.playerpic = playerpic;
    }

    private String playerpic;
    /**
     * Defaults to false, so a newly built player starts unselected whichever constructor is used.
     */
    private boolean isSelected;

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public PlayerModel() {

    }



    public PlayerModel(String playerid,String playername,String playerpic) {
        this.playerid = playerid;
        this.playername = playername;
        this.playerpic = playerpic;

    }
}
