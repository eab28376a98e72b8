/*
 * Runs the app's own launch path under Robolectric with native graphics against a local AppServer,
 * and saves what each stage looks like. Config.BASE_URL is pointed at that server before the first
 * activity exists. Compose's main clock is then pushed forward in fixed steps, so the consent
 * prompt, the main screen and the later notice each appear at a known moment. Robolectric records
 * a started activity instead of running it, so the intent StartActivity fires is launched again by
 * hand. screen() paints every attached window over a black canvas the size of the current
 * activity's window and writes it out as a PNG.
 */
package com.zensaren.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ql.recovery.config.Config
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.AppServer
import java.io.File

/**
 * The README's start command: starts the server stand-in, launches the app at StartActivity as a
 * new user would, agrees to the privacy terms, and follows the screens it reaches, printing each
 * and saving a screenshot of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * An empty rule: ActivityScenario starts the activities, and the rule only supplies the clock
     * and node lookups for whatever composition is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = AppServer().start()
        Config.BASE_URL = server.baseUrl
        var activity = launch(Intent(ApplicationProvider.getApplicationContext(), com.zensaren.tools.ui.activity.StartActivity::class.java))
        // This is the same 1,100 ms step the start tests take before they click a consent button.
        compose.mainClock.advanceTimeBy(1_100)
        screen(activity, "1-splash-consent")
        compose.onNodeWithText("同意").performClick()
        // The looper is idled after the clock step so that work posted to the main thread runs,
        // including the start of the next activity, which Robolectric then records.
        compose.mainClock.advanceTimeBy(2_500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // nextStartedActivity hands over the recorded intent, and launch() turns it into a running
        // activity whose windows screen() can draw.
        activity = launch(shadowOf(activity.application).nextStartedActivity)
        // The main screen is captured 300 ms after it opens, and the notice 700 ms after that,
        // when the main-screen tests expect it to be up.
        compose.mainClock.advanceTimeBy(300)
        screen(activity, "2-main")
        compose.mainClock.advanceTimeBy(700)
        screen(activity, "3-notice")
        server.stop()
    }

    /**
     * onActivity hands over the activity instance, and under Robolectric it does so before launch
     * returns, so the local is set by the time of the non-null assertion. waitForIdle lets the
     * first composition finish.
     */
    private fun launch(intent: Intent): Activity {
        var activity: Activity? = null
        ActivityScenario.launch<Activity>(intent).onActivity { activity = it }
        compose.waitForIdle()
        return activity!!
    }

    /** Draws every window on screen, activity and dialogs, into one picture. */
    private fun screen(activity: Activity, name: String) {
        // The bitmap takes the activity window's size, so parts of a window that fall outside it
        // are cut off. The black fill shows wherever no window draws.
        compose.waitForIdle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        // WindowManagerGlobal is the framework's hidden singleton, and its mViews field holds the
        // root view of every window that has been added, dialogs included. That is why reflection
        // is needed here.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        for (view in views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Saving and restoring around each translate stops the offsets from adding up from one
            // window to the next.
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // The path is relative to the working directory, and mkdirs creates target/screens on
        // first use.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.simpleName} -> ${file.path}")
    }
}
