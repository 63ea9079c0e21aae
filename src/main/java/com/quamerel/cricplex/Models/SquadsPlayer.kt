/*
 * Holds either a squad player (id, name, role) or a team (id, name), depending on the constructor
 * used. Fields that constructor skips stay empty, and imageUrl is set by neither.
 */
package com.quamerel.cricplex.Models

class SquadsPlayer {
    constructor(playlerId: String, playlerName: String, playingRole: String) {
        this.playlerId   =playlerId
        this.playlerName   =playlerName
        this.playingRole   =playingRole

    }

    constructor(teamId: String, teamName: String) {
        this.teamId   =teamId
        this.teamName   =teamName

    }

    var teamId: String = ""
    var teamName: String = ""

    var imageUrl: String = ""
    var playlerName: String = ""
    var playlerId: String = ""
    var playingRole: String = ""
}
