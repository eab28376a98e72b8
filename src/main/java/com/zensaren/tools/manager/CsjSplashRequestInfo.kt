/*
 * Pangle splash request for codeId, with every other MediationSplashRequestInfo constructor
 * argument fixed here.
 */
package com.zensaren.tools.manager

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

internal class CsjSplashRequestInfo(codeId: String) :
    MediationSplashRequestInfo(
        "pangle",
        codeId,
        "YOUR_PANGLE_APP_ID",
        ""
    )
