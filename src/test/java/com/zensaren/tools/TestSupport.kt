package com.zensaren.tools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.bytedance.sdk.openadsdk.TTAdSdk
import org.junit.After
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ql.recovery.config.Config
import com.tencent.mmkv.MMKV
import com.zensaren.tools.constant.AppConstants
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import server.AppServer

/** Runs the main looper until cond holds; network answers arrive on it from other threads. */
fun idleUntil(timeoutMs: Long = 5_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(20)
    }
    assertTrue("condition not reached in $timeoutMs ms", cond())
}

/** Runs the main looper for ms of real time, for answers that change nothing visible. */
fun settle(ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun storage(): MMKV = MMKV.defaultMMKV()

/** A fresh server stand-in that the app talks to, and the app's user state cleared. */
fun startServer(): AppServer {
    AppConstants.USER_ID = 0
    AppConstants.USER_NAME = ""
    AppConstants.IS_MEMBER = false
    AppConstants.MEMBER_INFO = null
    AppConstants.TEENAGER_MODE = false
    Config.CLIENT_TOKEN = ""
    return AppServer().start().also { Config.BASE_URL = it.baseUrl }
}

private val scenarios = mutableListOf<ActivityScenario<*>>()

fun <T : Activity> launch(cls: Class<T>, extras: Intent.() -> Unit = {}): T {
    var activity: T? = null
    val intent = Intent(ApplicationProvider.getApplicationContext(), cls).apply(extras)
    scenarios += ActivityScenario.launch<T>(intent).onActivity { activity = it }
    return activity!!
}

/** Destroys what a test launched, so that no screen of it lives on into the next test. */
fun closeAll() {
    scenarios.forEach { it.close() }
    scenarios.clear()
}

/** The activity the given one started last, and that intent. */
fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** Taps a tool of the home page, scrolled into view first as a user would. */
fun homeTool(compose: ComposeTestRule, name: String) {
    compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("热门工具"))).performScrollToNode(hasText(name))
    compose.onNodeWithText(name).performClick()
}

/** The rows the database keeps for a vault type. */
fun dbRows(type: com.zensaren.tools.constant.AlbumType): List<com.ql.recovery.bean.FileWithType> {
    var rows = emptyList<com.ql.recovery.bean.FileWithType>()
    kotlin.concurrent.thread {
        rows = com.ql.recovery.model.db.AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())
            .fileDao().getByAlbum(type.type)
    }.join()
    return rows
}

/** A test of the app as it runs: the server stand-in up, and what the test launched closed after. */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    protected lateinit var server: AppServer

    @Before
    fun startApp() {
        server = startServer()
    }

    @After
    fun stopApp() {
        closeAll()
        TTAdSdk.fill = false
        server.stop()
    }
}
