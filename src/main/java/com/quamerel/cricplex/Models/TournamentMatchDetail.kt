/*
 * Holds one match's display data: the constructor fills identity, team, flag and timing fields,
 * and every other field starts empty or zero until assigned.
 */
package com.quamerel.cricplex.Models

class TournamentMatchDetail(matchId: String,  title: String, subTitle: String,startDate: String,
                            shortName1: String, flagUrl1: String, shortName2: String, flagUrl2: String, time: String
)
{
    var matchId=""
    var startDate=""
    /**
     * Nullable, though init always stores a non-null value here.
     */
    var flagUrl1:String?=""
    var flagUrl2:String?=""
    var subTitle:String?=""
    var title:String?=""
    var shortName1:String?=""
    var shortName2:String?=""
    var time:String?=""
    var scorefull1=""
    var scorefull2=""
    /**
     * The only numeric field; starts at zero.
     */
    var commentary=0
    var statusNote=""
    var scoreLive1=""
    var scoreLive2=""
    var overs1=""
    var overs2=""
    var content=""
    var publishDate=""
    var topStoriesImage=""
    var homeStatus=""
    var teamIdA=""
    var teamIdB=""
    var letestInningNo=""
    var cId=""
    var newsId=""
    var summery=""
    var heading=""

    var country1=""
    var country2=""

    var matchFormat=""
    var matchStatus=""

    init
    {
        this.matchId=matchId
        this.startDate=startDate
        this.title=title
        // Upper-cased with the default locale, so the original casing is not kept.
        this.subTitle=subTitle.toUpperCase()
        this.flagUrl1=flagUrl1
        this.flagUrl2=flagUrl2
        this.shortName1=shortName1
        this.shortName2=shortName2
        this.time=time
    }
}
