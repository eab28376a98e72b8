/*
 * Failure handler that discards the throwable and reports a null StoryResult to result.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.StoryResult

class DataManagerGetStoryToVideoResultFailure(
    private val result: (StoryResult?) -> Unit
) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        result.invoke(null)
    }
}
