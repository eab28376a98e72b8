/*
 * Shows the feedback form by placing the view-based binding inside Compose, wires the title, a
 * live character counter and the submit button, and sends the trimmed content and contact text
 * through DataManager.feedback.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged
import com.ql.recovery.bean.Feedback
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.zensaren.tools.databinding.ActivityFeedbackBinding
import com.zensaren.tools.ui.base.BaseActivity

/** 意见反馈: the content with its count and a contact, sent to the server. */
class FeedbackActivity : BaseActivity() {
    /**
     * Lazy, so InitView's factory and InitData all work on the same inflated views.
     */
    private val binding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(true, null)
        AndroidView(factory = { binding.root }, modifier = Modifier
            .fillMaxSize()
            .background(Color.Black))
    }

    @Composable
    override fun InitData() {
        binding.includeTitle.tvName.text = "意见反馈"
        binding.includeTitle.ivBack.setOnClickListener { finish() }
        // The counter shows the current length against 200; a null Editable counts as 0.
        binding.content.doAfterTextChanged { binding.count.text = "${it?.length ?: 0}/200" }
        binding.submit.setSafeListener { submit() }
    }

    private fun submit() {
        val content = binding.content.text.toString().trim()
        // Only the content is required; an empty contact is sent as an empty string.
        if (content.isEmpty()) {
            ToastUtil.showShort(this, "请输入反馈内容")
            return
        }
        // The thank-you toast and finish happen only in the callback given to
        // DataManager.feedback.
        DataManager.feedback(Feedback(content, binding.email.text.toString().trim())) {
            ToastUtil.showShort(this, "感谢您的反馈")
            finish()
        }
    }
}
