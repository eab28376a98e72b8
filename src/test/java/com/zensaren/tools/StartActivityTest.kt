package com.zensaren.tools

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.zensaren.tools.ui.activity.StartActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<StartActivity>()

    @Test
    fun firstLaunchShowsTheConsentDialog() {
        compose.mainClock.advanceTimeBy(1_100)
        compose.onNodeWithText("不同意并退出").assertExists()
    }
}
