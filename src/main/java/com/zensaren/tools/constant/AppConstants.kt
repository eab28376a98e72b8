package com.zensaren.tools.constant

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ql.recovery.bean.AccountStatus

/** The signed-in user and app state; Compose state, so screens that read them follow changes. */
object AppConstants {
    var USER_ID by mutableStateOf(0)
    var USER_NAME by mutableStateOf("")
    var IS_MEMBER by mutableStateOf(false)
    var MEMBER_INFO by mutableStateOf<AccountStatus?>(null)
    var TEENAGER_MODE by mutableStateOf(false)
}
