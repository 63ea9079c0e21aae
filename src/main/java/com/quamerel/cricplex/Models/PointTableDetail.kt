/*
 * Holds one points-table entry: either a team's standings row or a named group that wraps a list
 * of such rows. Which constructor is used decides which fields get values, and the others keep
 * their empty-string defaults.
 */
package com.quamerel.cricplex.Models

import java.util.ArrayList

class PointTableDetail{

    var groupName      : String = ""
    var matchFormate   : String = ""
    var countryName    :String = ""
    var played         : String = ""
    var win            : String = ""
    var loss           : String = ""
    var noResult       : String = ""
    var points         : String = ""
    var netRunRate     : String = ""

    constructor(
        matchFormate: String,
        played: String,
        win: String,
        loss: String,
        noResult: String,
        points: String,
        netRunRate: String,
        countryName: String
    ) {
        this.matchFormate = matchFormate
        this.played = played
        this.win = win
        this.loss = loss
        this.noResult = noResult
        this.points = points
        this.netRunRate = netRunRate
        this.countryName = countryName
    }

    /**
     * Only the group constructor sets this. Reading it on a row built by the other constructor
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pointList : ArrayList<PointTableDetail>

    constructor(groupName: String,pointList: ArrayList<PointTableDetail>) {
        this.groupName = groupName
        this.pointList = pointList
    }
}
