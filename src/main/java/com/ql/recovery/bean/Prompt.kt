/*
 * Holds an editable title paired with its prompt text.
 */
package com.ql.recovery.bean

data class Prompt(
    var title : String,
    var prompt : String,
)
