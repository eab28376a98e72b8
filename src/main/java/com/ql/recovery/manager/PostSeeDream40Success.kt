/*
 * Picks the first item's url from SeedResult.data, or an empty string when the list is empty, so a
 * result with no items still reaches onSuccess.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.SeedResult

internal class PostSeeDream40Success(private val onSuccess: (String) -> Unit) :
    (SeedResult) -> Unit {
    override fun invoke(seedResult: SeedResult) {
        onSuccess.invoke(if (seedResult.data.isEmpty()) "" else seedResult.data[0].url)
    }
}
