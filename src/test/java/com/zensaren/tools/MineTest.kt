/*
 * Covers the "mine" tab, the agreement page and the feedback page, all started through AppTest's
 * launch. Clicks on the mine tab are checked against the intents they start, read through
 * nextStarted. The agreement page is checked against the WebView's last loaded URL. The feedback
 * page is checked against the local server's record of what it received.
 */
package com.zensaren.tools

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.ui.activity.AgreementActivity
import com.zensaren.tools.ui.activity.FeedbackActivity
import com.zensaren.tools.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest : AppTest() {
    @Test
    fun mineCopiesTheIdAndOpensItsRows() {
        // USER_ID is set before launch so that the row reads "ID：7".
        AppConstants.USER_ID = 7
        val main = launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(700)
        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("ID：7").performClick()
        assertEquals("ID已成功复制到剪贴板", ShadowToast.getTextOfLatestToast())
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("7", clipboard.primaryClip!!.getItemAt(0).text)

        val opened = mutableListOf<Pair<String?, Int>>()
        for (row in listOf("隐私政策", "用户协议", "意见反馈")) {
            compose.onNodeWithText(row).performClick()
            // The start of each row's activity is awaited, and its target class is recorded along
            // with its "index" extra. When the extra is missing, 0 is recorded.
            idleUntil { nextStarted(main)?.also { opened += it.component?.className to it.getIntExtra("index", 0) } != null }
        }
        assertEquals(listOf(AgreementActivity::class.java.name to 1, AgreementActivity::class.java.name to 2,
            FeedbackActivity::class.java.name to 0), opened)
    }

    @Test
    fun agreementShowsTheBundledPagesAndBackCloses() {
        // An index of 2 loads the customer agreement, and the privacy title then switches the same
        // WebView over to the privacy page.
        val page = launch(AgreementActivity::class.java) { putExtra("index", 2) }
        val web = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webview))
        assertEquals("file:///android_asset/customer_agreement.html", web.lastLoadedUrl)
        page.findViewById<View>(R.id.privacy_agreement_title).performClick()
        assertEquals("file:///android_asset/privacy_agreement.html", web.lastLoadedUrl)
        // This reads the bundled asset itself, so the URL check is backed by a page that actually
        // exists.
        assertTrue(page.assets.open("privacy_agreement.html").reader().readText().contains("隐私政策"))
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun feedbackCountsAndReachesTheServer() {
        val page = launch(FeedbackActivity::class.java)
        compose.waitForIdle()
        page.findViewById<android.widget.EditText>(R.id.content).setText("导入很慢")
        // 导入很慢 is four characters but 12 UTF-8 bytes, so the counter counts characters.
        assertEquals("4/200", page.findViewById<android.widget.TextView>(R.id.count).text)
        page.findViewById<android.widget.EditText>(R.id.email).setText("me@example.com")
        page.findViewById<View>(R.id.submit).performClick()
        idleUntil { page.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // Exactly one feedback reaches the server, carrying both fields.
        assertEquals("导入很慢" to "me@example.com", server.feedbacks.single().let { it.content to it.contact })
    }
}
