package com.ql.recovery.bean

/** The step a file scan is at. */
enum class FileStatus { SCAN, DONE }
