// Stand-in for the ads SDK's mediation manager (see TTAdSdk.kt in stubs/).
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationAdEcpmInfo(val sdkName: String, val ecpm: String)

class MediationBaseManager {
    fun getShowEcpm(): MediationAdEcpmInfo? = null
    fun destroy() {}
}
