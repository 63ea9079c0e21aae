/*
 * Holds one ball-by-ball commentary entry; init copies the seven constructor arguments into
 * mutable properties, and color is an Int rather than a string.
 */
package com.quamerel.cricplex.Models

class LiveScoreCommentary(
    event: String,
    ball: String,
    score: String,
    commentary: String,
    over: String,
    howOut: String,
    color: Int
) {
    var over = ""
    var ball = ""
    var score = ""
    var commentary = ""
    var event = ""
    var howOut = ""
    var color = 0

    init {
        this.event = event
        this.ball = ball
        this.score = score
        this.commentary = commentary
        this.over = over
        this.howOut = howOut
        this.color = color
    }
}
