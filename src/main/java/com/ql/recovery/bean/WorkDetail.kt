/*
 * Gson-mapped record of one work item; SerializedName reads PascalCase JSON keys such as "TaskID"
 * into camelCase properties.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * taskName has no SerializedName, so Gson matches it by its own field name. It is the only var, so
 * callers can assign it after parsing.
 */
data class WorkDetail(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("TaskID")
    val taskId: String,
    var taskName: String = "",
    @SerializedName("Prompt")
    val prompt: String,
    @SerializedName("CreatedAt")
    val createdAt: String,
    @SerializedName("Status")
    val status: String,
    @SerializedName("ImageUrl")
    val imageUrl: String,
    @SerializedName("VideoUrl")
    val videoUrl: String,
    @SerializedName("WatermarkedUrl")
    val watermarkUrl: String,
    @SerializedName("CoverUrl")
    val coverUrl: String,
    @SerializedName("RecordUrl")
    val recordUrl: String,
    @SerializedName("RecordName")
    val recordName: String,
    @SerializedName("RecordTime")
    val recordTime: Int,
    @SerializedName("VideoTime")
    val videoTime: Int,
    @SerializedName("VoiceId")
    val voiceId: String,
    @SerializedName("FuncType")
    val funcType: String,
)
