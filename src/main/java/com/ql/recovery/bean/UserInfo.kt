/*
 * A user's id and nickname, Parcelable so it can be put in a Bundle or Intent.
 */
package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfo(val id: Int, val nickname: String) : Parcelable
