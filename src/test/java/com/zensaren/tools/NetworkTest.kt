package com.zensaren.tools

import com.ql.recovery.bean.Feedback
import com.ql.recovery.bean.OssParam
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.zensaren.tools.ui.activity.AgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class NetworkTest : AppTest() {
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T? {
        var result: Any? = Unset
        call { result = it }
        idleUntil { result !== Unset }
        @Suppress("UNCHECKED_CAST")
        return result as T?
    }

    private object Unset

    @Test
    fun deleteUserAndOssTokenHandOnTheServersAnswers() {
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
        DataManager.feedback(Feedback("", "")) {}
        idleUntil { ShadowToast.getTextOfLatestToast() == "反馈内容不能为空" }

        ShadowToast.reset()
        Config.CLIENT_TOKEN = "unknown"
        assertNull(answer<com.ql.recovery.bean.UserInfo?> { DataManager.getUserInfo(it) })
        settle(200)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
