/*
 * Draws one row of a settings list and sends its tap to another screen. The caller passes a
 * LazyItemScope and an index, and the composable reads that entry's icon, name and type from the
 * list given at construction. It lays out the icon, the label and a trailing arrow, and draws a
 * thin divider under every row except the last. On tap, the type string picks the target activity.
 * The start call is wrapped in a lambda and handed to loadFullScreenAd together with the activity.
 */
package com.zensaren.tools.ui.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaren.tools.ui.activity.AgreementActivity
import com.zensaren.tools.ui.activity.FeedbackActivity
import com.zensaren.tools.ui.activity.MainActivity
import com.ql.recovery.bean.Resource

/**
 * Holds the row data and the two objects used for navigation; the same items list backs both the
 * index lookup and the decision about the divider.
 */
class TopSettingItemContent(
    private val items: List<Resource>,
    private val activity: MainActivity,
    private val context: Context
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Indexing throws IndexOutOfBoundsException when index is outside 0 until items.size, so
        // the caller must pass a valid position.
        val resource = items[index]

        Column(
            modifier = Modifier.clickable {
                // A fresh Intent is built on each tap and used by whichever branch matches; a type
                // other than the three listed leaves it unused and nothing starts.
                val intent = Intent()
                when (items[index].type) {
                    "FEEDBACK" -> {
                        // The activity launch sits inside the lambda given to loadFullScreenAd, so
                        // it happens only if and when that function calls the lambda.
                        loadFullScreenAd(activity) {
                            intent.setClass(context, FeedbackActivity::class.java)
                            context.startActivity(intent)
                        }
                    }

                    "PRIVACY" -> {
                        loadFullScreenAd(activity) {
                            // The extra "index" tells the PRIVACY launch apart from TERMS, since
                            // both open AgreementActivity: it is 1 here and 2 below.
                            intent.setClass(context, AgreementActivity::class.java)
                                .putExtra("index", 1)
                            context.startActivity(intent)
                        }
                    }

                    "TERMS" -> {
                        loadFullScreenAd(activity) {
                            intent.setClass(context, AgreementActivity::class.java)
                                .putExtra("index", 2)
                            context.startActivity(intent)
                        }
                    }
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row has a fixed height of 64dp, and the 10dp top padding is taken from inside
            // that height, leaving 54dp for the content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(15.dp))
                Image(
                    painter = painterResource(resource.icon),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = resource.name,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // The weighted spacer takes up the leftover width, which pushes the arrow to the
                // right edge, short of the trailing 10dp gap.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier.size(25.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
            // The divider appears only between rows: with 3 items, indices 0 and 1 draw the 1dp
            // line and index 2 does not.
            if (index != items.size - 1) Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        Color(0xFF313030)
                    )
            )
        }
    }
}
