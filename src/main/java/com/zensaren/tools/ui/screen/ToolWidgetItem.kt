/*
 * Renders one lazy-grid cell from list[index] as a dark, rounded row showing the resource's icon
 * and name. A tap branches on the resource's type string. Each recognised type first calls
 * loadFullScreenAd with the activity and a callback, and that callback opens the matching screen.
 * The Context builds and starts the intents, while the MainActivity is used only by the ad loader.
 */
package com.zensaren.tools.ui.screen

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaren.tools.constant.AlbumType
import com.zensaren.tools.ui.activity.EncryptDetailActivity
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.activity.PasswordActivity
import com.zensaren.tools.ui.components.click
import com.ql.recovery.bean.Resource

internal class ToolWidgetItem(private val list: List<Resource>, private val activity: MainActivity, private val context: Context) {

    /**
     * The index must be within the list's bounds, because list[index] is read on every composition
     * and on every tap.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(73.dp)
                .background(
                    color = Color(0xff191919),
                    shape = RoundedCornerShape(18.dp)
                )
                .padding(vertical = 0.dp, horizontal = 15.dp)
                .click {
                    // Matching is exact and case-sensitive. Any type other than the four listed
                    // falls through with no action. ICON calls the ad loader with an empty
                    // callback, so no screen opens after it.
                    when (list[index].type) {
                        "FILE" -> loadFullScreenAd(activity) {
                            // For FILE, opens EncryptDetailActivity with the PrivacyFile code
                            // under the "type" extra.
                            val intent =
                                Intent(context, EncryptDetailActivity::class.java)
                            intent.putExtra("type", AlbumType.PrivacyFile.type)
                            context.startActivity(intent)
                        }
                        "ICON" -> loadFullScreenAd(activity) {}
                        "AUDIO" -> loadFullScreenAd(activity) {
                            // For AUDIO, uses the same activity and key as FILE, but with the
                            // PrivacyAudio code.
                            val intent =
                                Intent(context, EncryptDetailActivity::class.java)
                            intent.putExtra("type", AlbumType.PrivacyAudio.type)
                            context.startActivity(intent)
                        }
                        "PASSWORD" -> loadFullScreenAd(activity) {
                            // For PASSWORD, opens PasswordActivity with no extras.
                            val intent =
                                Intent(context, PasswordActivity::class.java)
                            context.startActivity(intent)
                        }

                    }


                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon resource comes from the list entry and is drawn with an empty content
            // description.
            Image(
                painterResource(id = list[index].icon),
                ""
            )
            Spacer(Modifier.width(5.dp))
            // The resource's name is shown as white, semi-bold 12 sp text, 5 dp to the right of
            // the icon.
            Text(
                text = list[index].name,
                color = Color(0xffffffff),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,

                )
        }



    }
}
