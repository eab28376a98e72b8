package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A vault folder: type is its AlbumType's folder name, or "album"/"new" in an album list. */
@Parcelize
data class Album(var type: String, var path: String, var name: String, var count: Int, var date: Long) : Parcelable
