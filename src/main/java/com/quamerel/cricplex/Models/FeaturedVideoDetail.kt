/*
 * Pairs a thumbnail and a video URL as a Parcelable so it can travel in a Bundle or Intent;
 * writeToParcel and the parcel constructor must keep the same field order.
 */
package com.quamerel.cricplex.Models

import android.os.Parcel
import android.os.Parcelable

class FeaturedVideoDetail() : Parcelable {
    var thumbnail: String = ""
    var videoUrl: String = ""
    constructor(parcel: Parcel) : this() {
        // Reads in the order writeToParcel wrote; a null string in the parcel throws on the
        // non-null assertion.
        thumbnail = parcel.readString()!!
        videoUrl = parcel.readString()!!
    }

    constructor(thumbnail: String, videoUrl: String) : this() {
        this.thumbnail = thumbnail
        this.videoUrl = videoUrl
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeaturedVideoDetail> {
        override fun createFromParcel(parcel: Parcel): FeaturedVideoDetail {
            return FeaturedVideoDetail(parcel)
        }

        override fun newArray(size: Int): Array<FeaturedVideoDetail?> {
            return arrayOfNulls(size)
        }
    }
}
