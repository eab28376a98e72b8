/*
 * Checks each shared Compose component by replacing the content of a launched AgreementActivity
 * with that component alone. The tests use the compose rule inherited from AppTest. Inputs are
 * held in snapshot state, so a test can change them after the first composition and let
 * waitForIdle recompose. drag() sends one touch gesture whose first step uses up the touch slop,
 * which keeps the expected positions in the assertions predictable.
 */
package com.zensaren.tools

import android.graphics.Bitmap
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.dallezo.yixiao.aimagictools.ui.components.rememberExoPlayer
import com.zensaren.tools.ui.activity.AgreementActivity
import com.zensaren.tools.ui.components.CommonTextField
import com.zensaren.tools.ui.components.FinalGradientSlider
import com.zensaren.tools.ui.components.ImageComparison
import com.zensaren.tools.ui.components.ImageCropper
import com.zensaren.tools.ui.components.ImageDirection
import com.zensaren.tools.ui.components.ImageView
import com.zensaren.tools.ui.components.SelfTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared Compose components, each shown alone on a launched screen. */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest : AppTest() {
    /**
     * AgreementActivity serves only as a host, and setContent swaps out whatever it showed.
     */
    private fun show(content: @Composable () -> Unit) {
        launch(AgreementActivity::class.java).setContent(content = content)
        compose.waitForIdle()
    }

    /** A finger's drag: the first 20 px pass the touch slop near from, then the rest follows. */
    private fun drag(tag: String, from: Offset, by: Offset) {
        compose.onNodeWithTag(tag).performTouchInput {
            // This scales by to a length of 20 px. For example, (100, 0) becomes a first move of
            // (20, 0) and then (80, 0). The length of by must be non-zero, because it is the
            // divisor.
            val first = by * (20f / by.getDistance())
            down(from)
            moveBy(first)
            moveBy(by - first)
            up()
        }
        compose.waitForIdle()
    }

    @Test
    fun textFieldsKeepToTheirMaxCount() {
        val typed = mutableStateListOf("", "")
        show {
            Column {
                CommonTextField(inputValue = typed[0], maxCount = 5) { typed[0] = it }
                SelfTextField(inputValue = typed[1], maxCount = 5) { typed[1] = it }
            }
        }
        // Eight characters go into each field in composition order, and each callback writes back
        // what the field passed on. The expected value is therefore the first five characters,
        // "abcde", twice.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("abcdefgh")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("abcdefgh")
        assertEquals(listOf("abcde", "abcde"), typed.toList())
    }

    @Test
    fun imagesAndComparisonsTakeTheCallersModifierOnce() {
        // The clock is frozen so that no animation runs, and a single frame is then advanced to
        // compose and lay out the nodes.
        compose.mainClock.autoAdvance = false
        show {
            Column {
                for (direction in listOf(ImageDirection.LEFT, ImageDirection.RIGHT)) {
                    ImageView(Modifier.testTag(direction.name), R.drawable.ic_delete, direction, direction.name)
                }
                ImageComparison(Modifier.testTag("compare").size(100.dp), ColorPainter(Color.Red), ColorPainter(Color.Blue))
            }
        }
        compose.mainClock.advanceTimeByFrame()
        // Each label must sit under the node that carries the caller's tag. The comparison's tag
        // must appear on exactly one node.
        for (direction in listOf("LEFT", "RIGHT")) compose.onNodeWithTag(direction).assert(hasAnyDescendant(hasText(direction)))
        compose.onAllNodesWithTag("compare").assertCountEquals(1)
    }

    @Test
    fun playerIsReleasedWhenItLeaves() {
        var shown by mutableStateOf(true)
        var player: ExoPlayer? = null
        // Setting shown to false removes the call from composition, and waitForIdle runs the
        // recomposition that disposes of it. The player is captured during the first composition.
        show { if (shown) player = rememberExoPlayer() }
        shown = false
        compose.waitForIdle()
        assertTrue(player!!.isReleased)
    }

    @Test
    fun sliderDragsReportToTheLatestCallbackAtTheCurrentWidth() {
        var label by mutableStateOf("first")
        var widthPx by mutableStateOf(200)
        val reported = mutableListOf<Pair<String, Float>>()
        show {
            // current is read on every recomposition, so each onValueChange lambda reports the
            // label that was in place when it was built.
            val current = label
            val width = with(LocalDensity.current) { widthPx.toDp() }
            FinalGradientSlider(Modifier.testTag("slider").width(width), value = 0.5f, onValueChange = { reported += current to it })
        }
        label = "second"
        widthPx = 400
        compose.waitForIdle()
        // The thumb sits at half the width; 100 px less the touch slop is at most a quarter of it.
        drag("slider", Offset(200f, 12f), Offset(100f, 0f))
        assertEquals("second", reported.last().first)
        assertTrue(reported.last().second in 0.7f..0.75f)
    }

    @Test
    fun cropperSidesFollowTheirCornersAndANewBitmapStartsAfresh() {
        var bitmap by mutableStateOf(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888))
        var crop: Bitmap? = null
        var shown by mutableStateOf(1f)
        show {
            // Bitmap pixels are turned into dp so that at shown = 1 the cropper is laid out one
            // screen pixel per bitmap pixel.
            val size = with(LocalDensity.current) { Modifier.size((bitmap.width * shown).toDp(), (bitmap.height * shown).toDp()) }
            ImageCropper(bitmap, Modifier.testTag("cropper").then(size)) { crop = it }
        }
        // The corners start 48 px in. Moving the top-left one right leaves the bottom-left one
        // holding the left side.
        drag("cropper", Offset(48f, 48f), Offset(100f, 0f))
        // 300 − 2 × 48 = 204, which is the starting crop width, left unchanged.
        assertEquals(204, crop!!.width)
        // The top side's handle is grabbed where it is drawn now, midway between the top corners
        // (the top-left one is 100 px less the touch slop in).
        drag("cropper", Offset(192f, 48f), Offset(0f, 80f))
        assertTrue(crop!!.height < 204)

        bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
        compose.waitForIdle()
        // For the 150 px bitmap the corners start 48 px in again, so 150 − 96 = 54 on each side.
        assertEquals(listOf(54, 54), listOf(crop!!.width, crop!!.height))

        // Shown at half its size, the left side's handle is drawn at (24, 150) and a drag moves it
        // by twice as many bitmap pixels.
        shown = 0.5f
        bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
        compose.waitForIdle()
        drag("cropper", Offset(24f, 150f), Offset(100f, 0f))
        // The crop starts at 600 − 96 = 504. A 100 px screen drag moves the side up to 200 bitmap
        // px, less twice the slop, which gives 304 to 344 for slop of up to 20 px.
        assertTrue(crop!!.width in 304..344)
    }
}
