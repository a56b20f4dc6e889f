/*
 * Lists the ways to choose who moves first, each tied to a string resource for its label, and
 * parcels a choice as its constant name.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.sytetor.mobile.jwotictactoe.R

enum class FirstPlayer(
    @param:StringRes val nameRes: Int,
) : Parcelable {
    DiceRolling(R.string.dice_rolling_start),
    HumanFirst(R.string.human_first_start);

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<FirstPlayer> =
            object : Parcelable.Creator<FirstPlayer> {
                override fun createFromParcel(parcel: Parcel): FirstPlayer =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<FirstPlayer?> =
                    arrayOfNulls(size)
            }
    }
}
