/*
 * Holds a team's id, name and logo; only logoImg may later be set to null.
 */
package com.quamerel.cricplex.Models

class MyTeamsDetail(
    id: String,
    teamName: String,
    logoImg: String
) {
    var id: String = ""
    var teamName: String = ""
    var logoImg: String? = ""


    init {
        this.id = id
        this.teamName = teamName
        this.logoImg = logoImg
    }
}
