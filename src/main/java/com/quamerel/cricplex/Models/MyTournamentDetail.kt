/*
 * Holds a tournament's listing details, copied from the constructor in init; id, name and dates
 * stay non-null, while banner, userImg, ground and city may later be set to null.
 */
package com.quamerel.cricplex.Models

class MyTournamentDetail(
    id: String,
    tournamentName: String,
    startDate: String,
    endDate: String,
    city: String,
    ground: String,
    banner: String,
    userImg: String
) {
    var id: String = ""
    var tournamentName: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var banner: String? = ""
    var userImg: String? = ""
    var ground: String? = ""
    var city: String? = ""


    init {
        this.id = id
        this.tournamentName = tournamentName
        this.startDate = startDate
        this.endDate = endDate
        this.city = city
        this.ground = ground
        this.banner = banner
        this.userImg = userImg
    }
}
