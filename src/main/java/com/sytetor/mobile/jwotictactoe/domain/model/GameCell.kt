/*
 * Holds one board square's x and y position and its owning player, if any, and flattens it into a
 * Parcel with the owner written inline.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable

data class GameCell(val x: Int, val y: Int, val owner: Player? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x)
        parcel.writeInt(y)
        // A 1 or 0 marker comes before the owner so the reader knows whether Player fields follow,
        // and createFromParcel must read the fields in exactly this order.
        if (owner != null) {
            parcel.writeInt(1)
            owner.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameCell> {
            override fun createFromParcel(parcel: Parcel) = GameCell(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Player.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<GameCell>(size)
        }
    }
}
