/*
 * Shows two bundled agreement pages in a WebView inside Compose, with two title tabs that switch
 * between them. InitView inflates the view binding and hosts its root through AndroidView.
 * InitData then sets up the WebView client, picks the first page from the launching intent, and
 * wires the back button and tabs. InitData relies on the lateinit binding, which is only assigned
 * in InitView.
 */
package com.zensaren.tools.ui.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.zensaren.tools.R
import com.zensaren.tools.databinding.ActivityAgreementBinding
import com.zensaren.tools.ui.base.BaseActivity

class AgreementActivity : BaseActivity() {
    private lateinit var binding: ActivityAgreementBinding

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        binding = ActivityAgreementBinding.inflate(layoutInflater)
        setStatusBarLight(true, Color.Black.toArgb())
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .statusBarsPadding()) {
            // The factory hands back the already inflated root, and the empty update block means
            // recomposition changes nothing in the view.
            AndroidView(
                factory = { binding.root },
                modifier = Modifier.fillMaxSize()
            ) { }
        }
    }

    @Composable
    override fun InitData() {

        initWebView()
        checkAgreementPermission()
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.privacyAgreementTitle.setOnClickListener {
            loadPrivacyPage()
        }

        binding.userAgreementTitle.setOnClickListener {
            loadUserPage()
        }
    }

    private fun initWebView(){
        // Returning false lets the WebView load any link tapped in a page itself rather than
        // handing it to another app.
        binding.webview.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return false
            }
        }
    }

    private fun checkAgreementPermission(){

        // A missing extra defaults to 3. Values 1 and 3 both show the privacy page and 2 shows the
        // user page; any other value loads nothing and leaves both tabs unstyled.
        val index = intent.getIntExtra("index", 3)
        when (index) {
            1 -> loadPrivacyPage()
            2 -> loadUserPage()
            3 -> loadPrivacyPage()
        }
    }

    /**
     * The selected tab gets a blue background and white text and the other tab gets white and
     * black; loadUserPage applies the mirror image.
     */
    private fun loadPrivacyPage(){

        binding.webview.loadUrl("file:///android_asset/privacy_agreement.html")
        binding.privacyAgreementTitle.setBackgroundResource(R.drawable.shape_left_corner_blue)
        binding.userAgreementTitle.setBackgroundResource(R.drawable.shape_right_corner_white)
        binding.privacyAgreementTitle.setTextColor(resources.getColor(R.color.white))
        binding.userAgreementTitle.setTextColor(resources.getColor(R.color.black))
    }

    private fun loadUserPage(){
        binding.webview.loadUrl("file:///android_asset/customer_agreement.html")
        binding.privacyAgreementTitle.setBackgroundResource(R.drawable.shape_left_corner_white)
        binding.userAgreementTitle.setBackgroundResource(R.drawable.shape_right_corner_blue)
        binding.privacyAgreementTitle.setTextColor(resources.getColor(R.color.black))
        binding.userAgreementTitle.setTextColor(resources.getColor(R.color.white))
    }
}
