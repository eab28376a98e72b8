/*
 * Supplies the user name from AppConstants through a String-returning function object.
 */
package com.zensaren.tools.ui.screen

import com.zensaren.tools.constant.AppConstants

object AvatarUserNameProvider : () -> String {
    override fun invoke(): String = AppConstants.USER_NAME
}
