/*
 * Drives PasswordActivity in two modes: setting a password from the home tool, and checking it
 * when the app is launched. Digits are typed into the single text field. Results are read back
 * from the toasts, from storage() keys such as teenager_pwd and last_pwd_error_time, and from the
 * next started intent. Writing last_pwd_error_time directly places the screen inside or outside
 * the five-minute lock.
 */
package com.zensaren.tools

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.activity.PasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordTest : AppTest() {
    /**
     * The screen has exactly one text-input node, and all the digits are typed into it in one go.
     */
    private fun type(digits: String) {
        compose.onNode(hasSetTextAction()).performTextInput(digits)
        compose.waitForIdle()
    }

    @Test
    fun homeToolSetsThePasswordAfterAConfirmation() {
        val main = launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(700)
        homeTool(compose, "密码设置")
        // Main only records the start, so once it is seen the test launches PasswordActivity
        // itself.
        idleUntil { nextStarted(main)?.component?.className == PasswordActivity::class.java.name }
        val activity = launch(PasswordActivity::class.java)
        type("1234")
        compose.onNodeWithText("确认密码").assertExists()
        type("4321")
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // After the mismatch the screen stays at confirmation, so a matching entry of 1234
        // completes the setup.
        type("1234")
        assertEquals("1234", storage().decodeString("teenager_pwd"))
        assertTrue(AppConstants.TEENAGER_MODE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun launchUnlockCountsDownThenOpensMain() {
        storage().encode("teenager_pwd", "2580")
        val activity = launch(PasswordActivity::class.java) { putExtra("from_launch", true) }
        compose.onNodeWithText("验证密码").assertExists()
        type("1111")
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast())
        // Four tries left is five minus the one wrong entry, the same count of five that the
        // view-model test starts from.
        compose.onNodeWithText("还有 4 次尝试机会").assertExists()
        type("2580")
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lockedScreenRefusesEvenTheRightPasswordUntilTheLockEnds() {
        storage().encode("teenager_pwd", "2580")
        storage().encode("last_pwd_error_time", System.currentTimeMillis())
        val activity = launch(PasswordActivity::class.java) { putExtra("from_launch", true) }
        type("2580")
        assertEquals("已锁定，请5分钟后尝试", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("已锁定5分钟").assertExists()
        assertFalse(activity.isFinishing)
        // Once the 5 minutes have passed, the same code on the same screen opens Main.
        storage().encode("last_pwd_error_time", System.currentTimeMillis() - 5 * 60 * 1000 - 1)
        // Offsetting by one millisecond past five minutes is enough for the lock to end.
        type("2580")
        assertEquals(MainActivity::class.java.name, nextStarted(activity)?.component?.className)
    }
}
