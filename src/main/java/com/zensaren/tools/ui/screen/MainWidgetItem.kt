/*
 * Composable item for a lazy list that emits the main function widget, the banner ad widget and
 * the tool widget in that order. Fixed-height spacers separate the widgets, and the activity and
 * view model are passed through to them.
 */
package com.zensaren.tools.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.model.MainViewModel

internal class MainWidgetItem(private val activity: MainActivity, private val viewModel: MainViewModel) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(20.dp))
        CreateMainFuncWidget(activity)
        Spacer(Modifier.height(10.dp))
        CreateBannerAdWidget(activity)
        Spacer(Modifier.height(10.dp))
        CreateToolWidget(activity, viewModel)
        // A trailing 100 dp spacer, the largest gap in the item, leaves empty space after the tool
        // widget.
        Spacer(Modifier.height(100.dp))
    }
}
