/*
 * Renders a full-screen black box with the shared background drawable stretched over it, supplied
 * as the InitView composable that the BaseActivity subclass overrides.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.zensaren.tools.R
import com.zensaren.tools.ui.base.BaseActivity

class AlbumActivity : BaseActivity() {

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // The box fills the whole window, and black is the backdrop drawn beneath the image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // Crop scales the drawable, keeping its aspect ratio, until it covers the whole box,
            // and clips whatever overflows; a null description marks it as decorative for
            // accessibility.
            Image(
                painter = painterResource(R.drawable.common_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CreateMainWidget(){

    }
}
