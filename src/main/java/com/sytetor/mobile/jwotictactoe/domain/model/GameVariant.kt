/*
 * Names the rule variants, of which only Classic exists, and parcels a variant as its constant
 * name so that valueOf can rebuild it.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class GameVariant : Parcelable {
    Classic;

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<GameVariant> =
            object : Parcelable.Creator<GameVariant> {
                override fun createFromParcel(parcel: Parcel): GameVariant =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<GameVariant?> =
                    arrayOfNulls(size)
            }
    }
}
