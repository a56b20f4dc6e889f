/*
 * Lists the PvP and PvA play modes, each paired with a title string resource, and parcels a mode
 * by writing its constant name as a string.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.sytetor.mobile.jwotictactoe.R

enum class GameMode(
    @param:StringRes val titleRes: Int
) : Parcelable {
    PvP(R.string.play_with_human),
    PvA(R.string.play_with_android);

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<GameMode> =
            object : Parcelable.Creator<GameMode> {
                override fun createFromParcel(parcel: Parcel): GameMode =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<GameMode?> =
                    arrayOfNulls(size)
            }
    }
}
