package com.ql.recovery.bean

/** An app the box can open; pkg is its package name. */
data class BoxAppBean(val pkg: String)
