/*
 * Launches MainActivity through the helpers of AppTest and checks several behaviours on it:
 * back-press handling, tab switching, the notice and its progress figure, rewarded ads and the
 * update offer. launchMain advances the clock 700 ms, so each test begins with the notice already
 * shown. Progress and version answers travel through storage() and the local server respectively,
 * and both are set before launching.
 */
package com.zensaren.tools

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zensaren.tools.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    private fun launchMain(): MainActivity = launch(MainActivity::class.java).also {
        compose.mainClock.advanceTimeBy(700)
        compose.waitForIdle()
    }

    @Test
    fun tabsSwitchAndDoubleBackLeaves() {
        val activity = launchMain()
        // The first back press only shows the toast and starts nothing. The second back press
        // starts an intent carrying CATEGORY_HOME.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一下后退键退出程序", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(nextStarted(activity)!!.hasCategory(Intent.CATEGORY_HOME))

        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("隐私政策").assertExists()
        compose.onNodeWithText("首页").performClick()
        compose.onNodeWithText("热门工具").assertExists()
        // Selecting the tab that is already current must keep its content showing.
        compose.onNodeWithText("首页").performClick()
        compose.onNodeWithText("热门工具").assertExists()

        val wxRefresh = Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // While the activity is alive, exactly one receiver is registered for this WeChat action.
        // After closeAll, none remains.
        assertEquals(1, shadowOf(activity.application).getReceiversForIntent(wxRefresh).size)
        closeAll()
        assertEquals(0, shadowOf(activity.application).getReceiversForIntent(wxRefresh).size)
    }

    @Test
    fun noticeShowsWithBlurAndItsFigureFollowsTheProgress() {
        storage().encode("ad_progress", 40f)
        val activity = launchMain()
        assertTrue(activity.showBlur)
        // With 40 stored, the figure shown is 100 − 40. After one step below 55, which adds
        // 0.111111, it reads 100 − 40.1111 = 59.8889%.
        compose.onNodeWithText("60.0000%").assertExists()
        activity.viewModel.addAdProgress()
        compose.onNodeWithText("59.8889%").assertExists()
    }

    @Test
    fun noticeButtonRunsRewardedAdsThatAddProgress() {
        val activity = launchMain()
        // With TTAdSdk.fill switched on, the click starts a rewarded ad instead of leaving the
        // notice up.
        TTAdSdk.fill = true
        compose.onNodeWithText("免费解锁该功能").performClick()
        compose.onAllNodesWithText("免费解锁该功能").assertCountEquals(0)
        assertFalse(activity.showBlur)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdSdk.adDurationMs + 100))
        assertEquals(0.111111f, storage().decodeFloat("ad_progress", 0f), 1e-6f)
        // A second ad follows the first without another click, and each one completed adds
        // 0.111111 to the stored progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdSdk.adDurationMs + 100))
        assertEquals(0.222222f, storage().decodeFloat("ad_progress", 0f), 1e-6f)
    }

    @Test
    fun closingTheNoticeKeepsAnOfferedUpdate() {
        server.latestVersion = "1.1.0"
        val activity = launchMain()
        // fetchVersionData is called on every check until it returns a non-null result, so the
        // answer is in hand before the notice is closed.
        idleUntil { activity.viewModel.fetchVersionData(activity) != null }
        compose.onNodeWithText("免费解锁该功能").performClick()
        assertEquals("2", activity.viewModel.updateVersion?.version_status)
        assertTrue(activity.viewModel.updateVisible)
    }

    @Test
    fun anUpToDateAnswerLeavesNoUpdate() {
        val activity = launchMain()
        idleUntil { activity.viewModel.fetchVersionData(activity) != null }
        compose.onNodeWithText("免费解锁该功能").performClick()
        assertNull(activity.viewModel.updateVersion)
        assertFalse(activity.viewModel.updateVisible)
    }
}
