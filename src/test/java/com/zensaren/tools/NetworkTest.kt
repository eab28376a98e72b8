/*
 * Tests the network layer against two kinds of server. One is AppServer from AppTest. The other is
 * a bare recorder that logs requests and answers each one with a 404. answer() turns the callback
 * APIs into a return value and waits for it. This lets a null answer be checked apart from an
 * answer that never came. Several tests swap Config.BASE_URL or Config.CLIENT_TOKEN before their
 * calls, because those settings decide where requests go and which account they act for.
 */
package com.zensaren.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ql.recovery.bean.Feedback
import com.ql.recovery.bean.OssParam
import com.ql.recovery.bean.SendMessage
import com.ql.recovery.bean.Token
import com.ql.recovery.callback.UploadMutableCallback
import com.ql.recovery.config.Config
import com.ql.recovery.http.loader.BaseLoader
import com.ql.recovery.manager.DataManager
import com.ql.recovery.manager.DataManagerChatSuccess
import com.ql.recovery.manager.DataManagerChatByDeepSeekSuccess
import com.ql.recovery.manager.OSSManager
import com.ql.recovery.manager.TextToAudioResponseHandler
import com.ql.recovery.stream.StreamApiService
import com.ql.recovery.stream.StreamService
import com.ql.recovery.util.TextStreamProcessor
import com.zensaren.tools.ui.activity.AgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.Source
import okio.buffer
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import server.AppServer
import com.sun.net.httpserver.HttpServer
import android.net.Uri
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class NetworkTest : AppTest() {
    /**
     * result starts out as the Unset marker, so the wait ends once the callback runs, even when it
     * passes null.
     */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T? {
        var result: Any? = Unset
        call { result = it }
        idleUntil { result !== Unset }
        @Suppress("UNCHECKED_CAST")
        return result as T?
    }

    private object Unset

    /** A body whose every read fails. */
    private fun failingBody() = object : Source by Buffer() {
        override fun read(sink: Buffer, byteCount: Long): Long = throw IOException("reset")
    }.buffer().asResponseBody()

    /** A server that keeps the method and path of each request and answers it with a bare 404. */
    private fun recorder(requests: MutableList<String>) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { requests += "${it.requestMethod} ${it.requestURI.path}"; it.sendResponseHeaders(404, -1); it.close() }
        start()
    }

    @Test
    fun nanoTasksGoToTheEndpointOfTheirModel() {
        val requests = CopyOnWriteArrayList<String>()
        val backend = recorder(requests)
        // The "/api/" prefix appears at the front of every recorded path.
        Config.BASE_URL = "http://127.0.0.1:${backend.address.port}/api/"
        // runCatching keeps the failure that follows the 404 from ending the test, because only
        // the paths are checked. A null image list goes to txt2ImageBanana and a list goes to
        // img2ImageBanana.
        runCatching { BaseLoader.postNanoTask("一只猫", "1:1", null).blockingFirst() }
        runCatching { BaseLoader.postNanoTask("一只猫", "1:1", listOf("https://img/cat.jpg")).blockingFirst() }
        backend.stop(0)
        assertEquals(listOf("POST /api/func/ai/kie/txt2ImageBanana", "POST /api/func/ai/kie/img2ImageBanana"), requests)
    }

    @Test
    fun uploadsInOneCallGetAKeyEach() {
        val requests = CopyOnWriteArrayList<String>()
        val bucket = recorder(requests)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sts = OssParam("id", "secret", "token", "http://127.0.0.1:${bucket.address.port}", "vault")
        val files = listOf("a.jpg", "b.jpg").map { File(context.cacheDir, it).apply { writeText(it) }.path }
        val uris = files.map { Uri.fromFile(File(it)) }
        val ignored = object : UploadMutableCallback {
            override fun onSuccess(pathList: MutableList<String>) {}
            override fun onFailed(msg: String) {}
        }
        OSSManager.get().uploadFilesToFix(context, 5, sts, files, ignored)
        OSSManager.get().uploadUrisToFix(context, 5, sts, uris, ignored)
        OSSManager.get().uploadFilesToFeedback(context, 5, sts, files, ignored)
        OSSManager.get().uploadUrisToFeedback(context, 5, sts, uris, ignored)
        try {
            // Four calls with two files each should produce eight distinct method and path pairs.
            // Through toSet, a repeated object key would keep the count below 8. The finally block
            // stops the recorder even if the wait runs out.
            idleUntil(10_000) { requests.toSet().size == 8 }
        } finally {
            bucket.stop(0)
        }
    }

    @Test
    fun deleteUserAndOssTokenHandOnTheServersAnswers() {
        // This account carries a time one day ahead, and it is refused deletion. The account below
        // has no such time: it is deleted once, a second deletion then fails, and it gets no OSS
        // token.
        Config.CLIENT_TOKEN = server.addAccount(AppServer.Account(5, "会员", System.currentTimeMillis() + 86_400_000))
        assertEquals(false, answer<Boolean> { DataManager.deleteUserInfo(it) })
        assertEquals("vault-5", answer<OssParam?> { DataManager.getOSSToken(it) }?.bucket_name)

        Config.CLIENT_TOKEN = server.addAccount(AppServer.Account(6, "普通"))
        assertEquals(true, answer<Boolean> { DataManager.deleteUserInfo(it) })
        assertEquals(false, answer<Boolean> { DataManager.deleteUserInfo(it) })
        assertNull(answer<OssParam?> { DataManager.getOSSToken(it) })
    }

    @Test
    fun serverErrorsAreToldExceptTheSilentCode() {
        launch(AgreementActivity::class.java)
        // An empty feedback draws the server's error, which must show as this toast.
        DataManager.feedback(Feedback("", "")) {}
        idleUntil { ShadowToast.getTextOfLatestToast() == "反馈内容不能为空" }

        ShadowToast.reset()
        Config.CLIENT_TOKEN = "unknown"
        assertNull(answer<com.ql.recovery.bean.UserInfo?> { DataManager.getUserInfo(it) })
        // The 200 ms settle gives any late toast for the unknown token time to appear.
        settle(200)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun failedRequestsAreAnsweredAndStreamsClosed() {
        // The stand-in serves no login; with it stopped the chat can't connect; an unsuccessful
        // audio answer has no body and a broken one can't be written; the stream hosts never
        // resolve.
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertNull(answer<Token?> { DataManager.getAuthFromGuest(context, it) })
        assertNull(answer<Token?> { DataManager.getAuthByToken(context, "token", it) })
        server.stop()
        val message = SendMessage(listOf(), "", "")
        assertNull(answer<String?> { DataManager.chat(message, it) })
        assertNull(answer<String?> { TextToAudioResponseHandler("你好", context, it)(Response.error(404, "".toResponseBody())) })
        assertNull(answer<String?> { TextToAudioResponseHandler("你好", context, it)(Response.success(failingBody())) })
        // Each stream service must call its close callback once even when collecting fails.
        // runCatching keeps that failure from skipping the count.
        var closed = 0
        runBlocking {
            runCatching { StreamService().streamData(message) { closed++ }.collect() }
            runCatching { StreamApiService().streamData(message) { closed++ }.collect() }
        }
        assertEquals(2, closed)
    }

    @Test
    fun streamedTextKeepsWholeCharactersAndObjects() {
        // 8191 bytes of ASCII put the end of the first 8 KB read inside "中".
        val text = "a".repeat(8191) + "中文"
        fun body(s: String) = Buffer().writeUtf8(s).asResponseBody()
        // Joining the chunks must give back the exact text, which requires "中" to be rebuilt
        // across the read boundary rather than replaced.
        assertEquals(text, TextStreamProcessor().processStream(body(text)).toList().blockingGet().joinToString(""))
        val chunks = StringBuilder()
        DataManagerChatSuccess { chunks.append(it) }(body(text))
        assertEquals(text, chunks.toString())

        // A nested object and a brace inside a string value; then a read that fails.
        val answers = mutableListOf<String?>()
        DataManagerChatByDeepSeekSuccess({ answers += it }, StringBuffer())(
            body("data: {\"content\":\"你\",\"usage\":{\"tokens\":1}}\n\ndata: {\"content\":\"好}\"}\n\n"))
        DataManagerChatByDeepSeekSuccess({ answers += it }, StringBuffer())(failingBody())
        // The two data events of the first body produce one answer, "你好}". The failing body
        // produces null.
        assertEquals(listOf("你好}", null), answers)
    }
}
