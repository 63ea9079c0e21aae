/*
 * Holds one ranking row as four strings and makes it Parcelable, so Android can flatten it into a
 * Parcel and rebuild it through CREATOR.
 */
package com.quamerel.cricplex.Models

import android.os.Parcel
import android.os.Parcelable

class Rankings() : Parcelable{

    var rank                 : String = ""
    var player               :String = ""
    var team                 :String = ""
    var rating               : String = ""


    constructor(rank: String, player: String, team: String, rating: String) : this() {
        this.rank = rank
        this.player = player
        this.team = team
        this.rating = rating
    }

    /**
     * A Parcel holds no field names, so values come back purely by position, and this read order
     * must mirror writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        rank = parcel.readString()
        player = parcel.readString()
        team = parcel.readString()
        rating = parcel.readString()
    }

    // Same field order as the Parcel constructor reads them
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(rank)
        parcel?.writeString(player)
        parcel?.writeString(team)
        parcel?.writeString(rating)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object as the static CREATOR field, and newArray gives null-filled slots.
     */
    companion object CREATOR : Parcelable.Creator<Rankings> {
        override fun createFromParcel(parcel: Parcel): Rankings {
            return Rankings(parcel)
        }

        override fun newArray(size: Int): Array<Rankings?> {
            return arrayOfNulls(size)
        }
    }

}
