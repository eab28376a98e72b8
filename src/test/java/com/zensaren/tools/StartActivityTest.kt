/*
 * Covers StartActivity's launch decisions: the consent buttons, the password guard and the startup
 * sync with the server. Each test advances the clock 1,100 ms before it looks at the consent
 * buttons, then advances another 2,500 ms or waits until the activity finishes. What happens next
 * is read from the intent it started, from storage() and from AppConstants. The sync tests seed
 * access_token with an account from AppServer or an unknown value before launching.
 */
package com.zensaren.tools

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ql.recovery.config.Config
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.activity.PasswordActivity
import com.zensaren.tools.ui.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class StartActivityTest : AppTest() {
    @Test
    fun consentThenMainScreen() {
        val activity = launch(StartActivity::class.java)
        compose.mainClock.advanceTimeBy(1_100)
        compose.onNodeWithText("同意").performClick()
        // Consent is stored at the moment of the click, before the move to Main.
        assertTrue(storage().decodeBool("service_agree", false))
        compose.mainClock.advanceTimeBy(2_500)
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
    }

    @Test
    fun disagreeLeavesTheApp() {
        val activity = launch(StartActivity::class.java)
        compose.mainClock.advanceTimeBy(1_100)
        compose.onNodeWithText("不同意并退出").performClick()
        assertTrue(activity.isFinishing)
        assertTrue(!storage().decodeBool("service_agree", false))
    }

    @Test
    fun storedPasswordGuardsTheLaunchWithoutAskingConsentAgain() {
        storage().encode("service_agree", true)
        storage().encode("teenager_pwd", "2580")
        val activity = launch(StartActivity::class.java)
        compose.mainClock.advanceTimeBy(1_100)
        compose.onNodeWithText("不同意并退出").assertDoesNotExist()
        compose.mainClock.advanceTimeBy(2_500)
        idleUntil { activity.isFinishing }
        // With consent already stored and a password set, the next screen is PasswordActivity,
        // flagged with from_launch. That flag switches it into checking mode.
        val next = nextStarted(activity)!!
        assertEquals(PasswordActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("from_launch", false))
    }

    @Test
    fun startupSyncStoresConfigUserAndMembership() {
        val token = server.addAccount(AppServer.Account(42, "小明", System.currentTimeMillis() + 86_400_000))
        storage().encode("access_token", token)
        launch(StartActivity::class.java)
        // All three results are awaited together, since they arrive at different times.
        idleUntil { AppConstants.IS_MEMBER && AppConstants.USER_ID == 42 && storage().decodeString("ui_config") != null }
        assertEquals("小明", AppConstants.USER_NAME)
        assertEquals(1, storage().decodeInt("channel_id", -1))
        assertEquals(1, Config.CHANNEL_ID)
    }

    @Test
    fun anExpiredTokenLoadsNoUserAndSaysNothing() {
        storage().encode("access_token", "expired")
        launch(StartActivity::class.java)
        // The 1,500 ms settle lets the refused lookup finish, so both the untouched ID and the
        // missing toast are checked afterwards.
        settle(1_500)
        assertEquals(0, AppConstants.USER_ID)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
