/*
 * Success handler that forwards the StoryResult unchanged, so a null input reaches result as null.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.StoryResult

class DataManagerGetStoryToVideoResultSuccess(private val result: (StoryResult?) -> Unit) :
    (StoryResult?) -> Unit {
    override fun invoke(storyResult: StoryResult?) {
        result.invoke(storyResult)
    }
}
