package com.ql.recovery.bean

/** A page of results. */
data class BaseParam<T>(val list: List<T>)
