/*
 * Tells whether a player is Human or Android and parcels the value as its constant name, which
 * Player and GameCell write inline among their own fields.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class PlayerType : Parcelable {
    Human,
    Android;

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<PlayerType> =
            object : Parcelable.Creator<PlayerType> {
                override fun createFromParcel(parcel: Parcel): PlayerType =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<PlayerType?> =
                    arrayOfNulls(size)
            }
    }
}
