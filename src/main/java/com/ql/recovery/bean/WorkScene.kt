/*
 * Gson fills this data class from a works response, one Work per JSON key, as returned by
 * getMyWorks.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class WorkScene(
    @SerializedName("all") val all: Work,
    @SerializedName("123dgMan") val dgMan: Work,
    @SerializedName("aiPhoto") val photo: Work,
    @SerializedName("aiVedio") val video: Work,
    @SerializedName("store2Vedio") val story: Work,
)
