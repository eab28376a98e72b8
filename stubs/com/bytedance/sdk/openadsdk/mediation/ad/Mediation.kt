// Stand-in for the ads SDK's mediation types (see TTAdSdk.kt in stubs/).
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

abstract class MediationSplashRequestInfo(val adnName: String, val slotId: String, val appId: String, val appKey: String)

class MediationAdSlot private constructor() {
    class Builder {
        /**
         * The info is dropped here, while the real builder keeps it for the splash request.
         */
        fun setMediationSplashRequestInfo(info: MediationSplashRequestInfo) = this
        fun build() = MediationAdSlot()
    }
}

interface MediationExpressRenderListener {
    fun onAdClick()
    fun onAdShow()
    fun onRenderFail(view: View?, msg: String?, code: Int)
    fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean)
}
