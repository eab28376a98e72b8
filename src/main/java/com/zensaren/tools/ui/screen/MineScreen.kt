/*
 * Builds the profile ("mine") screen in Compose, all inside one vertically scrolling Box with a
 * cropped background image behind a column of sections. MinePage stacks three sections in order:
 * an avatar and login header, a settings list fed by MainViewModel, and a banner ad slot. The
 * avatar header reads the user id and name through remembered derivedStateOf providers. Tapping
 * the id text either opens login (turning on the activity's blur) or copies the id, and an effect
 * keyed on userId turns the blur off again. The member card and settings list read global values
 * from AppConstants and ask the view model to load data when they enter composition. A helper asks
 * AdManager for a feed ad sized to the screen and hands the resulting View to a callback.
 */
package com.zensaren.tools.ui.screen

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zensaren.tools.R
import com.zensaren.tools.constant.AdStatus
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.manager.AdManager
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.components.click
import com.zensaren.tools.ui.model.MainViewModel
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.ToastUtil

@Composable
fun MinePage(activity: MainActivity, viewModel: MainViewModel) {
    // Remembered so the scroll position survives recomposition; because the whole Box scrolls, the
    // background image moves with the content instead of staying fixed.
    val scrollState = rememberScrollState()
    // Children are drawn in order, so the image sits behind the column. Inside verticalScroll the
    // children get an unbounded height, so the Column's fillMaxSize fills only the width and takes
    // the height of its content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .verticalScroll(scrollState),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the width is fixed, so the image keeps its aspect ratio across the full width and
        // covers the top of the page behind the sections.
        Image(
            painter = painterResource(R.drawable.common_bg), contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The 50dp top padding starts the avatar below the top edge, over the background image.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 15.dp, top = 50.dp, end = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 头像
            CreateAvatarWidget(activity = activity)

            Spacer(modifier = Modifier.height(30.dp))
            // 顶部设置
            CreateTopSettingWidget(activity = activity, viewModel = viewModel)

            Spacer(modifier = Modifier.height(20.dp))
            // banner
            CreateBannerAdWidget(activity = activity)

            // Trailing space at the end of the scroll, so the banner does not end flush with the
            // bottom of the screen.
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}

@Composable
private fun CreateAvatarWidget(activity: MainActivity) {
    val context = LocalContext.current
    // remember keeps one derived state object across recompositions; a read triggers recomposition
    // only when the computed value actually changes, not on every change of its inputs.
    val userId by remember { derivedStateOf(AvatarUserIdProvider) }
    val userName by remember { derivedStateOf(AvatarUserNameProvider) }

    var showLogin by remember { mutableStateOf(value = false) }

    // Restarts whenever userId changes. A nonzero id counts as logged in, so the blur and login
    // flag set by the id click below are cleared here. An id of 0 means no user everywhere in this
    // file.
    LaunchedEffect(userId) {
        if (userId != 0) {
            activity.setShowBlur(show = false)
            showLogin = false
        }
    }
    // 读取登录框状态，使其变化时触发重组
    showLogin
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = AvatarWidgetNoOp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tapping the avatar calls loadFullScreenAd with the AvatarWidgetInnerNoOp callback.
        Image(
            painter = painterResource(R.drawable.default_avatar),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .click { loadFullScreenAd(activity = activity, callback = AvatarWidgetInnerNoOp) }
        )

        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // isBlank also treats whitespace-only names as missing, so "  " shows the
            // login/register prompt instead.
            Text(
                text = if (userName.isBlank()) "登录/注册" else userName,
                modifier = Modifier.clickable { loadFullScreenAd(activity = activity, callback = AvatarWidgetNestedNoOp) },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = if (userId == 0) "" else "ID：$userId",
                modifier = Modifier
                    .wrapContentSize()
                    .clickable {
                        // With no user (id 0) this opens login by setting the blur and showLogin;
                        // both are reset by the userId effect above once an id arrives.
                        if (userId == 0) {
                            activity.setShowBlur(show = true)
                            showLogin = true
                        } else {
                            // The id is copied as its decimal string, for example 12345 becomes
                            // "12345", followed by a short toast confirming the copy.
                            AppUtil.copyToClipboard(context, userId.toString())
                            ToastUtil.showShort(context, "ID已成功复制到剪贴板")
                        }
                    },
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

    }
}

@Composable
private fun CreateMemberWidget(viewModel: MainViewModel) {
    val context = LocalContext.current
    // These values are read once per composition into locals; the effect below checks the captured
    // userId, not a fresh read.
    val memberInfo = AppConstants.MEMBER_INFO
    val isMember = AppConstants.IS_MEMBER
    val userId = AppConstants.USER_ID

    // 查询会员信息
    LaunchedEffect(Unit) {
        if (userId != 0) {
            viewModel.getMemberInfo()
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 会员状态卡片
        Box(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .aspectRatio(343 / 88f)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFF38345D),
                            Color(0xFF252030),
                            Color(0xFF2A2B50)
                        )
                    ),
                    shape = RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                // Reads AppConstants.USER_ID again instead of the local copy. Because memberInfo
                // is a local val, the null check smart-casts it, so expiresDate can be read below
                // without a null check.
                if (AppConstants.USER_ID != 0 && memberInfo != null) {
                    Column(
                        modifier = Modifier.padding(start = 5.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "您已成为${stringResource(R.string.app_real_name)}会员",
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.dou_yin)),
                        )
                        // expiresDate goes through AppUtil.timeStamp2Date with the pattern
                        // "yyyy/MM/dd HH:mm", giving a four-digit year, then month, day, and a
                        // 24-hour time.
                        Text(
                            text = "过期时间：${
                                AppUtil.timeStamp2Date(
                                    memberInfo.expiresDate,
                                    "yyyy/MM/dd HH:mm"
                                )
                            }",
                            color = Color(0xFF333333),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }

                } else {
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 5.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        Image(
                            painter = painterResource(R.drawable.member_default_title),
                            contentDescription = null
                        )

                        Spacer(modifier = Modifier.height(10.dp))

                        Text(
                            text = "保护您的隐私   安全可靠放心",
                            color = Color(0xFFB5B5B5),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }

            // The button is a sibling of the Row inside the Box, aligned CenterEnd, so it overlaps
            // the right edge of the card. It depends only on isMember, not on whether a user is
            // logged in.
            if (!isMember) {
                Box(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .width(width = 77.dp)
                        .height(height = 35.dp)
                        .align(Alignment.CenterEnd)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFF4612C8),
                                    Color(0xFF793FFF),
                                    Color(0xFFB97DFF)
                                )
                            ),
                            shape = RoundedCornerShape(24.dp)
                        )
                        .clickable(onClick = MemberWidgetNoOp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "立即开通",
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}

@Composable
private fun CreateTopSettingWidget(activity: MainActivity, viewModel: MainViewModel) {
    val context = LocalContext.current
    // topSettings is read on each recomposition, so the item count below follows whatever list the
    // view model currently exposes.
    val sectionItems = viewModel.topSettings
    val userId = AppConstants.USER_ID

    var showLogin by remember { mutableStateOf(value = false) }

    val teenagerMode = AppConstants.TEENAGER_MODE

    // 监听用户ID变化，登录成功后关闭登录框
    LaunchedEffect(userId) {
        // Only a positive id closes the login flag here, while the avatar header treats any
        // nonzero id as logged in.
        if (userId > 0) {
            showLogin = false
        }
    }

    // This runs once each time the widget enters composition. sectionItems is read again from
    // topSettings on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadTopSettings()
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This list sits inside the page's verticalScroll, which gives it an unbounded height;
        // heightIn(max = 500.dp) bounds it so the lazy list can measure. User scrolling is turned
        // off, so the outer page does the scrolling and any rows beyond 500dp are not reachable by
        // scrolling this list.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp)
                .background(Color(0xFF1A1A1A), RoundedCornerShape(12.dp)),
            userScrollEnabled = false
        ) {

            // The count comes from the current list size. The key and content type come from
            // TopSettingIndexIdentity and TopSettingTypeSelector, and each row calls the lambda
            // returned by TopSettingItemContent with the item scope and the row index.
            items(
                count = sectionItems.size,
                key = TopSettingIndexIdentity,
                contentType = TopSettingTypeSelector(sectionItems),
                itemContent = { TopSettingItemContent(sectionItems, activity, context)(this, it) }
            )
        }
    }

}

/**
 * Reads the screen width and height from AppUtil, then asks the AdManager instance for a feed ad
 * of exactly that size. The listener passes the View it receives straight to callback, so the
 * caller decides where the ad is placed.
 */
private fun loadDrawFeedAd(activity: MainActivity, callback: (View) -> Unit) {
    val screenWidth = AppUtil.getScreenWidth(activity)
    val screenHeight = AppUtil.getScreenHeight(activity)

    val adManager = AdManager.get()
    adManager.loadFeedAd(
        activity = activity,
        width = screenWidth,
        height = screenHeight,
        listener = { v ->
            callback(v)
        }
    )
}
