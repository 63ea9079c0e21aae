/*
 * Holds one browse row, either a series or a match, as mutable strings that default to empty. The
 * four-argument constructor fills series fields. The long constructor fills match fields: teams,
 * logos, scores and status. Only cId, startDate, endDate and title are parcelled, so all other
 * fields return to their defaults after a parcel round trip.
 */
package com.quamerel.cricplex.Models

import android.os.Parcel
import android.os.Parcelable

class BrowseSeriesDetail() : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; the fields are non-null strings when
     * written, so !! holds.
     */
    constructor(parcel: Parcel) : this() {
        cId = parcel.readString()!!
        startDate = parcel.readString()!!
        endDate = parcel.readString()!!
        title = parcel.readString()!!
    }

    var cId: String = "";
    var startDate: String = "";
    var endDate: String = "";
    var title: String = "";
    var matchId: String = "";
    var subTitle: String = "";
    var logo1: String = "";
    var shortName1: String = "";
    var scoreFull1: String = "";
    var logo2: String = "";
    var shortName2: String = "";
    var statusNote: String = ""
    var statusStr: String = ""
    var location: String = ""
    var scoreFull2: String = "";
    var teamIdA: String = "";
    var teamIdB: String = "";
    var letestInningNo: String = "";
    var commentary: Int = 0;
    var matchStatus: String = "";


    /**
     * Series form: matchId, team, score and status fields stay empty.
     */
    constructor(cId: String, startDate: String, endDate: String, title: String) : this() {
        this.cId = cId
        this.startDate = startDate
        this.endDate = endDate
        this.title = title
    }

    /**
     * Match form: cId and endDate stay empty, so a parcelled match keeps only its title and
     * startDate.
     */
    constructor(
        matchId: String,
        title: String,
        subTitle: String,
        statusStr: String,
        statusNote: String,
        startDate: String,
        shortName1: String,
        logo1: String,
        scoreFull1: String,
        shortName2: String,
        logo2: String,
        scoreFull2: String,
        location: String,
        teamIdA: String,
        teamIdB: String,
        letestInningNo: String,
        commentary: Int,
        matchStatus: String,
    ) : this() {
        this.matchId = matchId
        this.title = title
        this.subTitle = subTitle
        this.statusStr = statusStr
        this.statusNote = statusNote
        this.startDate = startDate
        this.shortName1 = shortName1
        this.logo1 = logo1
        this.scoreFull1 = scoreFull1
        this.shortName2 = shortName2
        this.logo2 = logo2
        this.scoreFull2 = scoreFull2
        this.location = location
        this.teamIdA = teamIdA
        this.teamIdB = teamIdB
        this.letestInningNo = letestInningNo
        this.commentary = commentary
        this.matchStatus = matchStatus
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cId)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when rebuilding a BrowseSeriesDetail from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<BrowseSeriesDetail> {
        override fun createFromParcel(parcel: Parcel): BrowseSeriesDetail {
            return BrowseSeriesDetail(parcel)
        }

        override fun newArray(size: Int): Array<BrowseSeriesDetail?> {
            return arrayOfNulls(size)
        }
    }


}
