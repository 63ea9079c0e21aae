/*
 * Holds the data for one cricket match or news item, built by whichever of four constructors fits
 * the screen: a schedule entry, a top-story summary, a live match or a full scorecard. Every
 * property starts at its declared default (mostly empty strings, commentary 0) before a
 * constructor body runs. Each constructor then overwrites only its own subset, so fields it skips
 * keep those defaults. The live and scorecard constructors take nullable arguments but force
 * several of them non-null, which throws NullPointerException on null.
 */
package com.quamerel.cricplex.Models

import java.util.Locale

class ScheduleDetail {
    constructor(
        matchId: String,
        title: String,
        subTitle: String,
        startDate: String,
        shortName1: String,
        flagUrl1: String,
        shortName2: String,
        flagUrl2: String,
        time: String,

        ) {
        this.matchId = matchId
        this.startDate = startDate
        this.title = title
        // Only this constructor upper-cases the subtitle, using the device's default locale; the
        // live and scorecard constructors store it unchanged.
        this.subTitle = subTitle.uppercase(Locale.getDefault())
        this.flagUrl1 = flagUrl1
        this.flagUrl2 = flagUrl2
        this.shortName1 = shortName1
        this.shortName2 = shortName2
        this.time = time
    }

    /**
     * Fills only the news fields, so match fields such as matchId and startDate stay empty
     * strings.
     */
    constructor(
        id: String,
        summery: String,
        heading: String,
        topStoriesImage: String
    ) {
        // The id goes into newsId, not matchId.
        newsId = id
        this.summery = summery
        this.heading = heading
        this.topStoriesImage = topStoriesImage
    }

    var matchId: String = ""
    var startDate: String = ""
    /**
     * These are nullable because the live and scorecard constructors pass nullable arguments
     * straight through.
     */
    var flagUrl1: String ?= ""
    var flagUrl2: String ?= ""
    var subTitle: String ?= ""
    var title: String ?= ""
    var shortName1: String ?= ""
    var shortName2: String ?= ""
    var time: String ?= ""

    //live match variable
    var scorefull1: String = ""
    var scorefull2: String = ""
    var statusNote: String = ""

    var scoreLive1: String = ""
    var scoreLive2: String = ""

    var overs1: String = ""
    var overs2: String = ""

    var content: String = ""
    var publishDate: String = ""
    var topStoriesImage: String = ""
    var homeStatus: String = ""
    var teamIdA: String = ""
    var teamIdB: String = ""
    var letestInningNo: String = ""
    var cId: String = ""
    var newsId: String = ""
    var summery: String = ""
    var heading: String = ""

    var country1: String = ""
    var country2: String = ""

    var matchFormat: String = ""
    var matchStatus: String = ""
    /**
     * Only the live and scorecard constructors set this; the other two leave it at 0.
     */
    var commentary   = 0


    constructor(
        matchId: String?,
        title: String?,
        subTitle: String?,
        startDate: String?,
        shortName1: String?,
        flagUrl1: String?,
        scoreLive1: String?,
        overs1: String,
        shortName2: String?,
        flagUrl2: String?,
        scoreLive2: String?,
        overs2: String,
        tossWin: String,
        homeStatus: String,
        teamIdA: String,
        teamIdB: String,
        letestInningNo: String,
        cId: String,
        commentary: Int,
        matchStatus: String


    ) {
        // matchId, startDate and both live scores are unwrapped with !!, so a null in any of them
        // throws NullPointerException here, while the other nullable arguments may stay null.
        this.matchId = matchId!!
        this.startDate = startDate!!
        this.title = title
        this.subTitle = subTitle
        this.flagUrl1 = flagUrl1
        this.flagUrl2 = flagUrl2
        this.shortName1 = shortName1
        this.shortName2 = shortName2
        this.scoreLive1 = scoreLive1!!
        this.scoreLive2 = scoreLive2!!
        this.overs1 = overs1
        this.overs2 = overs2
        // The toss result is stored in statusNote, the same field the scorecard constructor uses
        // for its status note.
        this.statusNote = tossWin
        this.homeStatus = homeStatus
        this.teamIdA = teamIdA
        this.teamIdB = teamIdB
        this.letestInningNo = letestInningNo
        this.cId = cId
        this.commentary  = commentary
        this.matchStatus   =matchStatus
    }

    //ShowScoreCard
    constructor(
        matchId: String?,
        title: String?,
        subTitle: String?,
        startDate: String?,
        shortName1: String?,
        flagUrl1: String?,
        scorefull1: String?,
        shortName2: String?,
        flagUrl2: String?,
        scorefull2: String?,
        statusNote: String?,
        homeStatus: String,
        letestInningNo: String,
        cId: String,
        teamIdA: String,
        teamIdB: String,
        country1: String,
        country2: String,
        matchFormat: String,
        commentary: Int,
        matchStatus: String
    ) {
        // Here statusNote and both full scores join matchId and startDate as values that throw
        // when null.
        this.matchId = matchId!!
        this.startDate = startDate!!
        this.title = title
        this.subTitle = subTitle
        this.flagUrl1 = flagUrl1
        this.flagUrl2 = flagUrl2
        this.shortName1 = shortName1
        this.shortName2 = shortName2
        this.time = time
        this.scorefull1 = scorefull1!!
        this.scorefull2 = scorefull2!!
        this.statusNote = statusNote!!
        this.homeStatus = homeStatus
        this.letestInningNo = letestInningNo
        this.cId = cId
        this.teamIdA = teamIdA
        this.teamIdB = teamIdB
        this.country1 = country1
        this.country2 = country2
        this.commentary  = commentary
        this.matchFormat = matchFormat
        this.matchStatus   =matchStatus
    }


}
