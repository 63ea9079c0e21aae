/*
 * Carries one scorecard row as strings, filled as a batting row, a bowling row or a bare player
 * entry depending on which constructor is called.
 */
package com.quamerel.cricplex.Models

class Innings {
    var batsmanName = ""
    var batsmanId = ""
    var fours = ""
    var sixes = ""
    var ballFaced = ""
    var strikeRate = ""
    var runs = ""
    var howOuts = ""
    var bowlerName = ""
    var bowlerId = ""
    var overs = ""
    var maidens = ""
    var run_conceded = ""
    var wides = ""
    var econ = ""
    var playerId = ""
    var playerName = ""

    /**
     * Fields a constructor does not set stay empty strings, so a bowling row has blank batting
     * fields and the reverse.
     */
    constructor(playerId: String) {
        this.playerId = playerId
    }

    constructor(playerId: String, playerName: String) {
        this.playerId = playerId
        this.playerName = playerName
    }

    /**
     * Overloads differ only by how many strings they take (1, 2, 7, 8), so seven strings always
     * build a bowling row and eight a batting row; misordered arguments still compile.
     */
    constructor(
        bowlerId: String,
        bowlerName: String,
        overs: String,
        maidens: String,
        run_conceded: String,
        wides: String,
        econ: String
    ) {
        this.bowlerId = bowlerId
        this.overs = overs
        this.maidens = maidens
        this.run_conceded = run_conceded
        this.wides = wides
        this.econ = econ
        this.bowlerName = bowlerName
    }

    constructor(
        batsmanId: String,
        batsmanName: String,
        runs: String,
        fours: String,
        sixes: String,
        ballFaced: String,
        strikeRate: String,
        howOuts: String
    ) {
        this.batsmanId = batsmanId
        this.fours = fours
        this.sixes = sixes
        this.ballFaced = ballFaced
        this.strikeRate = strikeRate
        this.runs = runs
        this.howOuts = howOuts
        this.batsmanName = batsmanName
    }
}
