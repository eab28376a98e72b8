/*
 * Two-constant enum whose ordinals follow declaration order: User 0, Assistant 1.
 */
package com.ql.recovery.bean

enum class Role {
    User, Assistant
}
