package com.zensaren.tools.ui.screen

import android.view.View
import android.widget.FrameLayout

/**
 * Appends each view to the FrameLayout; a view that already has a parent makes addView throw.
 */
class BannerAdViewAdder(private val viewGroup: FrameLayout) : (View) -> Unit {
    override fun invoke(v: View) {
        viewGroup.addView(v)
    }
}
