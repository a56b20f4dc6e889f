/*
 * Lists the three theme choices, each with the string resource for its title, and makes them
 * Parcelable by writing the constant's name to the parcel.
 */
package com.sytetor.mobile.jwotictactoe.ui.settings

import android.os.Parcel
import android.os.Parcelable
import com.sytetor.mobile.jwotictactoe.R

enum class ThemeSetting(val titleRes: Int) : Parcelable {
    Dark(titleRes = R.string.theme_dark),
    Light(titleRes = R.string.theme_light),
    System(titleRes = R.string.theme_system);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<ThemeSetting> {
        override fun createFromParcel(parcel: Parcel): ThemeSetting {
            // Reads back the name that writeToParcel wrote; a null string fails the !! check and
            // an unknown name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ThemeSetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeSetting> = Creator()
    }
}
