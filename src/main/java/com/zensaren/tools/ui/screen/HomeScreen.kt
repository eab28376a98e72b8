/*
 * Builds the home screen in Jetpack Compose: a fixed banner header, with a scrolling black panel
 * drawn over its lower edge that holds feature tiles, a tool grid and a banner ad, and a full-size
 * feed ad view stacked on top of everything. Each feature tile click goes through
 * loadFullScreenAd, which runs the tile's action only after the full-screen ad closes, or after a
 * reward video if the full-screen ad reports any other status. Screen sizes come from AppUtil in
 * pixels, and each widget turns them into dp or ad sizes. Every ad request here goes through
 * AdManager.get().
 */
package com.zensaren.tools.ui.screen

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zensaren.tools.R
import com.zensaren.tools.constant.AdStatus
import com.zensaren.tools.manager.AdManager
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.components.click
import com.zensaren.tools.ui.components.topBorderWithTopRound
import com.zensaren.tools.ui.model.MainViewModel
import com.ql.recovery.util.AppUtil

/**
 * Entry composable for the home tab; innerPadding is accepted but not applied to any child.
 */
@Composable
fun HomePage(activity: MainActivity, innerPadding: PaddingValues, viewModel: MainViewModel) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Box children stack in order, so the header is drawn first and the main panel is drawn
        // over it.
        CreateTopWidget()
        CreateMainWidget(activity, viewModel)
    }
}

@Composable
private fun CreateTopWidget() {
    // Height follows width at 1.45:1, so a 360dp-wide screen gives a header about 248dp tall.
    Box(
        Modifier
            .fillMaxWidth()
            .aspectRatio(1.45f)
    ) {
        Image(
            painter = painterResource(id = R.drawable.home_banner),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // The bottom padding is part of the column's size, so centering the padded column lifts
        // its content about 10dp above the true center.
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .align(Alignment.Center)
        ) {
            Image(painter = painterResource(id = R.drawable.home_banner_name), contentDescription = "")
            Spacer(modifier = Modifier.height(15.dp))
            Text("保护您的隐私   安全可靠放心", color = Color.White, fontSize = 15.sp)
        }

    }
}

@Composable
private fun CreateMainWidget(activity: MainActivity, viewModel: MainViewModel) {
    // The value is in pixels; it is converted to dp below so it can size a Compose padding.
    val screenWidth = AppUtil.getScreenWidth(activity)
    val width = screenWidth * 1.0f
    val dpWidth = AppUtil.px2dp(activity, width)
    // 260/377 equals 1/1.45, so this matches the header height; for 360dp of width it is about
    // 248.3dp. The remember has no key, so the value is kept across recompositions.
    val startPadding: Float by remember {
        derivedStateOf {
            dpWidth * 260f / 377f
        }
    }

    Box {
        // With the top padding at header height minus 20dp, the rounded panel overlaps the
        // header's bottom 20dp, e.g. it starts at about 228.3dp on a 360dp-wide screen.
        LazyColumn(
            Modifier
                .fillMaxSize()
                .padding(top = (startPadding - 20f).dp)
                .background(Color.Black, shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                .topBorderWithTopRound(0.5.dp, Color.White, 30.dp),

        ) {
            // All content is one item, so the whole column scrolls as a unit inside the list.
            item {
                Column(Modifier.fillMaxSize()) {
                    Spacer(modifier = Modifier.height(15.dp))
                    CreateMainFuncWidget(activity)

                    Spacer(modifier = Modifier.height(20.dp))
                    CreateToolWidget(activity, viewModel)

                    Spacer(modifier = Modifier.height(20.dp))
                    CreateBannerAdWidget(activity)
                    
                    // Leaves 200dp of empty scroll space after the banner ad.
                    Spacer(modifier = Modifier.height(200.dp))
                }
            }
        }

        // AD_Draw
        CreateDrawAdWidget(activity)
    }
}

/**
 * Shows three tiles, each of which opens its screen only through loadFullScreenAd, so the ad flow
 * always comes before navigation.
 */
@Composable
internal fun CreateMainFuncWidget(activity: MainActivity) {
    val context = LocalContext.current
    Column {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp)) {
            // Both top tiles take weight 1f, so they split the row width left after the 5dp spacer
            // equally.
            Box(modifier = Modifier.weight(1f)) {
                Image(
                    painter = painterResource(id = R.drawable.home_main_1),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .click {
                            // The opener is built from the composition context and invoked only
                            // inside the ad callback, not on the click itself.
                            loadFullScreenAd(activity) {
                                PrivacyAlbumOpener(context)()
                            }
                        },
                    contentScale = ContentScale.FillWidth
                )

                Column(modifier = Modifier
                    .padding(start = 10.dp, bottom = 15.dp)
                    .align(Alignment.BottomStart)) {
                    Text("私密相册", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(modifier = Modifier.height(15.dp))
                    Text("隐私安全保护", color = Color.White, fontSize = 12.sp)
                }
            }

            Spacer(modifier = Modifier.width(5.dp))

            Box(modifier = Modifier.weight(1f)) {
                Image(
                    painter = painterResource(id = R.drawable.home_main_2),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .click {
                            loadFullScreenAd(activity) {
                                PrivacyVideoOpener(context)()
                            }
                        },
                    contentScale = ContentScale.FillWidth
                )

                Column(modifier = Modifier
                    .padding(start = 20.dp, bottom = 15.dp)
                    .align(Alignment.BottomStart)) {
                    Text("独享视频", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(modifier = Modifier.height(15.dp))
                    Text("私密安全观看", color = Color.White, fontSize = 12.sp)
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The aspect ratio is about 3.77:1; with 330dp of width the tile is about 87.5dp tall.
        Box(
            Modifier
                .padding(start = 15.dp, end = 15.dp)
                .fillMaxWidth()
                .aspectRatio(3f + 200f / 260f)) {
            Image(
                painter = painterResource(id = R.drawable.home_main_3),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .click {
                           loadFullScreenAd(activity) {
                                PrivacyPhotoOpener(context)()
                           }
                    },
                contentScale = ContentScale.FillBounds
            )

            Column(modifier = Modifier
                .padding(start = 10.dp)
                .align(Alignment.CenterStart)) {
                Text("素人私拍", color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.dou_yin)),
                    fontWeight = FontWeight.SemiBold,)
                Spacer(modifier = Modifier.height(15.dp))
                Text("私密试映资源，高清播放", color = Color.White, fontSize = 12.sp)
            }
        }
    }
}

@Composable
internal fun CreateToolWidget(activity: MainActivity, viewModel: MainViewModel) {
    val context = LocalContext.current
    val homeFuncList = viewModel.homeFuncList
    // Keyed on Unit, so the list is requested once when this widget enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadHomeFuncList()
    }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp)
    ) {
        Text("热门工具", color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.dou_yin)))
        Spacer(modifier = Modifier.height(10.dp))
        // The height cap is needed because a vertically scrolling grid nested inside the
        // LazyColumn would otherwise get an unbounded height and fail to measure.
        LazyVerticalGrid(columns = GridCells.Fixed(2)
            , modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)) {

            // Items are addressed by index, and each cell is built by passing the grid scope and
            // that index to the ToolWidgetItem result.
            items(homeFuncList.size) { ToolWidgetItem(homeFuncList, activity, context)(this, it) }
        }
    }
}

@Composable
internal fun CreateBannerAdWidget(activity: MainActivity) {
    val context = LocalContext.current
    // Remembered so the same FrameLayout is reused across recompositions rather than replaced.
    val adLayout = remember {
        FrameLayout(context)
    }
    // Pixel width minus the 15dp side margins on each side; e.g. 1080px at density 3 gives 1080 -
    // 90 = 990px.
    val width = AppUtil.getScreenWidth(context) - AppUtil.dp2px(context, 30f)
    // Keeps a 300:250 shape, so 990px wide gives 825px tall.
    val height = width * 250 / 300
    AndroidView(factory = { adLayout }, modifier = Modifier.fillMaxWidth(), update = { viewGroup ->
        AdManager.get().loadBannerAd(activity, width, height) {
            // Old ad views are cleared first, so a repeated load replaces the banner instead of
            // stacking a second one.
            viewGroup.removeAllViews()
            BannerAdViewAdder(viewGroup)(it)
        }
    })
}

@Composable
private fun CreateDrawAdWidget(activity: MainActivity) {
    val context = LocalContext.current
    val adLayout = remember {
        FrameLayout(context)
    }
    // Fills the whole Box and is drawn last, so the feed ad view sits above the scrolling panel.
    AndroidView(factory = { adLayout }, modifier = Modifier.fillMaxSize(), update = {
        loadDrawFeedAd(activity) { view ->
            DrawAdViewAdder(it)(view)
        }
    })
}

/**
 * The callback runs for every status the reward ad reports, so the caller's action is never
 * blocked by that ad's result.
 */
internal fun loadReward(activity: MainActivity, callback: () -> Unit ) {
    AdManager.get().loadRewardVideoAd(activity) { status ->
        when (status) {
            AdStatus.CLOSE, AdStatus.SUCCESS -> {
                callback.invoke()
            }
            else -> {
                callback.invoke()
            }
        }
    }
}

/**
 * Maps ad status to one action: SUCCESS does nothing, CLOSE runs the callback, and any other
 * status hands off to the reward video, whose own callback then runs it.
 */
internal fun loadFullScreenAd(activity: MainActivity, callback: () -> Unit) {
    AdManager.get().loadFullScreenAd(activity) { status ->
        when (status) {
            // SUCCESS comes when the video ends, before the ad closes.
            AdStatus.SUCCESS -> {}

            AdStatus.CLOSE -> {
                callback.invoke()
            }

            else -> {
                loadReward(activity, callback)
            }
        }
    }
}

/**
 * The feed ad is requested at the full screen size in pixels, matching the full-size view that
 * hosts it.
 */
private fun loadDrawFeedAd(activity: MainActivity, callback: (View) -> Unit) {
    val screenWidth = AppUtil.getScreenWidth(activity)
    val height = AppUtil.getScreenHeight(activity)
    AdManager.get().loadFeedAd(activity, screenWidth, height) {
        callback.invoke(it)
    }
}
