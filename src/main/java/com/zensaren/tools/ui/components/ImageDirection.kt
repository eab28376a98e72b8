/*
 * Declares five fixed direction constants: four sides plus NOTHING.
 */
package com.zensaren.tools.ui.components

enum class ImageDirection {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    NOTHING,
}
