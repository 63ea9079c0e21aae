/*
 * Holds one statistics row as strings; each constructor leaves the fields it doesn't take empty.
 */
package com.quamerel.cricplex.Models

class StatsDetail {
    var name = ""
    var keyName = ""

    var batsman = ""
    var match = ""
    var inning = ""
    var run = ""
    var avrg = ""
    var pId = ""

    constructor()

    /**
     * Sets only the label pair; player figures stay empty.
     */
    constructor(name: String, keyName: String) {
        this.name = name
        this.keyName = keyName
    }

    /**
     * Sets player figures; name and keyName stay empty.
     */
    constructor(pId: String, batsman: String, match: String, inning: String, run: String, avrg: String) {
        this.pId = pId
        this.batsman = batsman
        this.inning = inning
        this.match = match
        this.run = run
        this.avrg = avrg
    }
}
