/*
 * Callback that adds each view passed to it as a child of the wrapped FrameLayout.
 */
package com.zensaren.tools.ui.screen

import android.view.View
import android.widget.FrameLayout

internal class BannerAdViewAdder(private val viewGroup: FrameLayout) : Function1<View, Unit> {
    override fun invoke(view: View) {
        viewGroup.addView(view)

    }
}
