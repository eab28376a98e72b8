package com.zensaren.tools.ui.utils

// The helpers live once, in com.ql.recovery.util; the UI package points at them.
typealias AppUtil = com.ql.recovery.util.AppUtil
typealias JLog = com.ql.recovery.util.JLog
typealias ToastUtil = com.ql.recovery.util.ToastUtil
