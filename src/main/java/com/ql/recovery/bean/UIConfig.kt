package com.ql.recovery.bean

/**
 * 定义UI组件数据类
 */
data class UIConfig(
    val id: Int,
    val mode: UIMode
)
