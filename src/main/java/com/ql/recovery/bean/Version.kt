package com.ql.recovery.bean

/** version_status: "1" up to date, "2" an update is offered, "3" an update is required. */
data class Version(val version: String?, val version_status: String)
