/*
 * Immutable value that bundles a Scene config with a version string and an integer mode.
 */
package com.ql.recovery.bean

data class UIMode(
    val zaiConfigs: Scene,
    val version: String,
    val aiProMode: Int,
)
