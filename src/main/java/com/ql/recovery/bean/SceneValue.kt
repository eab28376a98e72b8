/*
 * Groups SceneData entries under a name, an en label and an integer sort value.
 */
package com.ql.recovery.bean

data class SceneValue(
    val name: String = "",
    val en: String = "",
    val sort: Int = 0,
    val data: List<SceneData> = emptyList(),
)
