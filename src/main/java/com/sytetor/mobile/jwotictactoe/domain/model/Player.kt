/*
 * Holds a player's name, optional shape, dice index and human-or-Android type, and writes them to
 * a Parcel in a fixed order that createFromParcel reads back field by field.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Player(
    val name: String,
    val shape: String? = null,
    var diceIndex: Int = 0,
    val type: PlayerType = PlayerType.Human,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(shape)
        parcel.writeInt(diceIndex)
        type.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Player> {
            override fun createFromParcel(parcel: Parcel) =
                Player(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    PlayerType.CREATOR.createFromParcel(parcel),
                )

            override fun newArray(size: Int) = arrayOfNulls<Player>(size)
        }
    }
}
