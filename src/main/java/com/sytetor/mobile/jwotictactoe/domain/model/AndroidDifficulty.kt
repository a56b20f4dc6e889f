/*
 * Lists the Android opponent's difficulty levels, each tied to a string resource for display, and
 * lets a level travel in a Parcel by writing only its constant name.
 */
package com.sytetor.mobile.jwotictactoe.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.sytetor.mobile.jwotictactoe.R

enum class AndroidDifficulty(
    @param:StringRes val nameRes: Int
) : Parcelable {
    Easy(R.string.easy),
    Medium(R.string.medium),
    Hard(R.string.hard);

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<AndroidDifficulty> =
            object : Parcelable.Creator<AndroidDifficulty> {
                override fun createFromParcel(parcel: Parcel): AndroidDifficulty =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<AndroidDifficulty?> =
                    arrayOfNulls(size)
            }
    }
}
