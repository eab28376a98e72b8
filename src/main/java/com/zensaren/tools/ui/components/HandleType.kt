package com.zensaren.tools.ui.components

/**
 * Four corner handles and four side handles, each named by position.
 */
enum class HandleType {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
    TOP, BOTTOM, LEFT, RIGHT
}
