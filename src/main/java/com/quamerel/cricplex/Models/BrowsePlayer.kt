/*
 * Carries a cricket player's profile and statistics as string fields so an instance can be passed
 * between Android components through a Parcel. The secondary constructors fill different subsets
 * of the fields: identity, profile, one set of statistics, or a container of four nested
 * instances, one per match format. The Parcel constructor reads values back in exactly the order
 * writeToParcel writes them, and nested instances are written recursively, so one parcel carries
 * the container and its sub-objects. Fields that a constructor does not set keep their empty
 * default.
 */
package com.quamerel.cricplex.Models

import android.os.Parcel
import android.os.Parcelable

class BrowsePlayer : Parcelable {
    /**
     * Every string field starts as "" rather than null, so writeToParcel never writes a null
     * string and the `!!` reads in the Parcel constructor succeed.
     */
    var imageUrl = ""
    var playlerName = ""
    var playlerId = ""
    var countryName = ""
    var birthPlace = ""
    var birthDate = ""
    var playinRole = ""
    var battingStyle = ""
    var bowlingStyle = ""
    var playerRating = ""
    var matches = ""
    var innings = ""
    var notOut = ""
    var runs = ""
    var balls = ""
    var highest = ""
    var run50 = ""
    var run100 = ""
    var run4 = ""
    var run6 = ""
    var average = ""
    var strikeRate = ""
    var catches = ""
    var stumpings = ""
    var overs = ""
    var wickets = ""
    var bestInning = ""
    var bestMatch = ""
    var econ = ""
    var wicket4i = ""
    var wicket5i = ""
    var wicket10m = ""

    /**
     * These four stay null unless the per-format constructor or a caller sets them;
     * writeParcelable then writes a null marker and readParcelable gives null back.
     */
    var testMatche : BrowsePlayer? = null
    var odiMatche : BrowsePlayer? = null
    var t20Matche : BrowsePlayer? = null
    var t20iMatche : BrowsePlayer? = null


    /**
     * Every other constructor delegates here first, so the field defaults are in place before any
     * argument is assigned.
     */
    constructor()

    constructor(playlerId: String, playlerName: String, countryName: String) : this() {
        this.playlerId = playlerId
        this.playlerName = playlerName
        this.countryName = countryName
    }

    constructor(playlerId: String, playlerName: String) : this() {
        this.playlerId = playlerId
        this.playlerName = playlerName

    }

    /**
     * The argument order differs from the field order: birthDate comes before countryName, and
     * birthPlace comes last, so positional callers must follow this order.
     */
    constructor(
        playlerId: String, playlerName: String, birthDate: String, countryName: String,
        playinRole: String, battingStyle: String, bowlingStyle: String, playerRating: String, birthPlace: String
    ) : this() {
        this.playlerId = playlerId
        this.playlerName = playlerName
        this.birthDate = birthDate
        this.countryName = countryName
        this.playinRole = playinRole
        this.battingStyle = battingStyle
        this.bowlingStyle = bowlingStyle
        this.playerRating = playerRating
        this.birthPlace = birthPlace

    }

    // batting statistics
    constructor(
        matches: String,
        innings: String,
        notOut: String,
        runs: String,
        balls: String,
        highest: String,
        run50: String,
        run100: String,
        run4: String,
        run6: String,
        average: String,
        strikeRate: String,
        catches: String,
        stumpings: String,
        stumping : String
    ) : this() {
        // This constructor and the bowling one both write matches, innings, runs, balls, average
        // and strikeRate, so one instance holds only one of the two sets unless fields are
        // assigned later.
        this.matches = matches
        this.innings = innings
        this.notOut = notOut
        this.runs = runs
        this.balls = balls
        this.highest = highest
        this.run50 = run50
        this.run100 = run100
        this.run4 = run4
        this.run6 = run6
        this.average = average
        this.strikeRate = strikeRate
        this.catches = catches
        this.stumpings = stumpings

    }

    // bowling statistics
    constructor(
        matches: String,
        innings: String,
        balls: String,
        overs: String,
        runs: String,
        wickets: String,
        bestInning: String,
        bestMatch: String,
        econ: String,
        average: String,
        strikeRate: String,
        wicket4i : String,
        wicket5i : String,
        wicket10m : String

    ) : this() {
        // notOut, highest, run50, run100, run4, run6, catches and stumpings are not set here and
        // keep "".
        this.matches = matches
        this.innings = innings
        this.balls = balls
        this.overs = overs
        this.runs = runs
        this.wickets = wickets
        this.bestInning = bestInning
        this.bestMatch = bestMatch
        this.econ = econ
        this.average = average
        this.strikeRate = strikeRate
        this.wicket4i = wicket4i
        this.wicket5i = wicket5i
        this.wicket10m = wicket10m

    }

    // Parcelable constructor
 constructor(parcel : Parcel) : this(){

   // The reads are positional, so each readString must line up with the writeString at the same
   // position in writeToParcel; adding a field means inserting it at the same spot in both
   // methods.
   imageUrl = parcel.readString()!!
   playlerName = parcel.readString()!!
   playlerId = parcel.readString()!!
     countryName = parcel.readString()!!
     birthPlace= parcel.readString()!!
     birthDate= parcel.readString()!!
     playinRole= parcel.readString()!!
     battingStyle= parcel.readString()!!
     bowlingStyle= parcel.readString()!!
     playerRating= parcel.readString()!!
     matches= parcel.readString()!!
     innings= parcel.readString()!!
     notOut= parcel.readString()!!
     runs= parcel.readString()!!
     balls= parcel.readString()!!
     highest= parcel.readString()!!
     run50= parcel.readString()!!
     run100= parcel.readString()!!
     run4= parcel.readString()!!
     run6= parcel.readString()!!
     average= parcel.readString()!!
     strikeRate= parcel.readString()!!
     catches= parcel.readString()!!
     stumpings= parcel.readString()!!
     overs= parcel.readString()!!
     wickets= parcel.readString()!!
     bestInning= parcel.readString()!!
     bestMatch= parcel.readString()!!
     econ= parcel.readString()!!
     wicket4i= parcel.readString()!!
     wicket5i= parcel.readString()!!
     wicket10m= parcel.readString()!!
     // For a non-null entry, readParcelable uses this class's loader to find CREATOR and recurses
     // into this constructor; for the null marker it returns null, which is why the cast is to a
     // nullable type.
     testMatche= parcel.readParcelable(BrowsePlayer::class.java.classLoader) as BrowsePlayer?
     odiMatche= parcel.readParcelable(BrowsePlayer::class.java.classLoader) as BrowsePlayer?
     t20Matche= parcel.readParcelable(BrowsePlayer::class.java.classLoader) as BrowsePlayer?
     t20iMatche= parcel.readParcelable(BrowsePlayer::class.java.classLoader) as BrowsePlayer?
 }
    // statistics per match format
    constructor(testMatche:BrowsePlayer,odiMatche:BrowsePlayer,t20Matche:BrowsePlayer,
                t20iMatche:BrowsePlayer) : this(){
        // Takes four non-null instances, while this object's own string fields remain "".
        this.testMatche = testMatche
        this.odiMatche = odiMatche
        this.t20Matche = t20Matche
        this.t20iMatche = t20iMatche
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * framework looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<BrowsePlayer> {
        override fun createFromParcel(parcel: Parcel): BrowsePlayer {
            return BrowsePlayer(parcel)
        }

        /**
         * The array comes back filled with nulls and is filled in by the caller.
         */
        override fun newArray(size: Int): Array<BrowsePlayer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means the written contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {


        // The parcel parameter is declared nullable, so `!!` throws if it is null; the following
        // writes fix the order the Parcel constructor reads in.
        parcel!!.writeString(imageUrl)
        parcel.writeString(playlerName)
        parcel.writeString(playlerId)
        parcel.writeString(countryName)
        parcel.writeString(birthPlace)
        parcel.writeString(birthDate)
        parcel.writeString(playinRole)
        parcel.writeString(battingStyle)
        parcel.writeString(bowlingStyle)
        parcel.writeString(playerRating)
        parcel.writeString(matches)
        parcel.writeString(innings)
        parcel.writeString(notOut)
        parcel.writeString(runs)
        parcel.writeString(balls)
        parcel.writeString(highest)
        parcel.writeString(run50)
        parcel.writeString(run100)
        parcel.writeString(run4)
        parcel.writeString(run6)
        parcel.writeString(average)
        parcel.writeString(strikeRate)
        parcel.writeString(catches)
        parcel.writeString(stumpings)
        parcel.writeString(overs)
        parcel.writeString(wickets)
        parcel.writeString(bestInning)
        parcel.writeString(bestMatch)
        parcel.writeString(econ)
        parcel.writeString(wicket4i)
        parcel.writeString(wicket5i)
        parcel.writeString(wicket10m)
        // Each non-null nested instance runs its own writeToParcel, so a container writes its 32
        // strings and then up to four nested blocks, each with 32 strings and four null markers
        // when its own nested fields are null.
        parcel.writeParcelable(testMatche, flags)
        parcel.writeParcelable(odiMatche, flags)
        parcel.writeParcelable(t20Matche, flags)
        parcel.writeParcelable(t20iMatche, flags)
    }

}
