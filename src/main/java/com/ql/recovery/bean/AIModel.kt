/*
 * Holds a model entry made of a name, code, description and integer icon, and writes it to and
 * rebuilds it from an Android Parcel so it can pass between components.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

data class AIModel(
    var name: String,
    var code: String,
    var description: String,
    var icon: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeInt(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIModel> = object : Parcelable.Creator<AIModel> {
            override fun createFromParcel(parcel: Parcel): AIModel {
                // Fields are read back in the same order writeToParcel wrote them, and a null
                // string makes the non-null assertion throw.
                return AIModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AIModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
