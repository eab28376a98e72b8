/*
 * Describes a resource by type, icon and name; parcelable so it can travel in Android bundles.
 */
package com.ql.recovery.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Resource(var type: String, var icon:Int,var name:String) : Parcelable
