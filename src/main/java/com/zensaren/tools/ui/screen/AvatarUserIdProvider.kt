/*
 * Supplies the user id from AppConstants as a nullable Int function.
 */
package com.zensaren.tools.ui.screen

import com.zensaren.tools.constant.AppConstants

object AvatarUserIdProvider : () -> Int? {
    override fun invoke(): Int? = AppConstants.USER_ID
}
