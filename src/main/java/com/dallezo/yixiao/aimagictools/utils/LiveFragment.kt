/*
 * Requests only the permissions not yet granted and reports the outcome as a PermissionResult
 * through liveData. Call requestPermissions first, then observe liveData, because each call
 * replaces it.
 */
package com.dallezo.yixiao.aimagictools.utils

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * 支持申请权限的Fragment
 */
class LiveFragment: Fragment() {

  /**
   * Results with any other request code are ignored.
   */
  private val PERMISSIONS_REQUEST_CODE = 100

  /**
   * Reading it before the first requestPermissions call throws.
   */
  lateinit var liveData: MutableLiveData<PermissionResult>

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps this fragment instance, with its liveData, across configuration changes.
    retainInstance = true
  }

  fun requestPermissions(permissions: Array<out String>) {
    liveData = MutableLiveData()
    val result = mutableListOf<String>()
    for (permission in permissions) {
      // A null activity gives null, which is not PERMISSION_GRANTED, so the permission is
      // requested.
      if (activity?.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        result.add(permission)
      }
    }
    // An empty permissions array also reports Grant at once.
    if (result.isEmpty()) {
      //直接通知用户
      liveData.value = PermissionResult.Grant
    } else {
      //申请权限
      val requestList = result.toTypedArray()

      requestPermissions(requestList, PERMISSIONS_REQUEST_CODE)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    if (requestCode == PERMISSIONS_REQUEST_CODE) {
      val deniedPermissions = mutableListOf<String>()
      val rationalePermissions = mutableListOf<String>()
      for (i in grantResults.indices) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          // Denials that can still be explained go to Rationale; the rest go to Deny.
          if (shouldShowRequestPermissionRationale(permissions[i])) {
            rationalePermissions.add(permissions[i])
          } else {
            // 用户拒绝了权限
            deniedPermissions.add(permissions[i])
          }
        }
      }

      if (deniedPermissions.isEmpty() && rationalePermissions.isEmpty()) {
        liveData.value = PermissionResult.Grant
      } else {
        // Rationale wins: one rationale and one denied permission post only Rationale.
        if (rationalePermissions.isNotEmpty()) {
          liveData.value = PermissionResult.Rationale(rationalePermissions.toTypedArray())
        } else if (deniedPermissions.isNotEmpty()) {
          liveData.value = PermissionResult.Deny(deniedPermissions.toTypedArray())
        }
      }
    }
  }
}
