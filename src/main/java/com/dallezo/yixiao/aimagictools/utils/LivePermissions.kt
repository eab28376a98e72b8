package com.dallezo.yixiao.aimagictools.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

/**
 * Asks for permissions through a headless LiveFragment added to the activity (one per activity,
 * reused), and hands back its result.
 */
class LivePermissions(private val activity: FragmentActivity) {
  companion object {
    private const val TAG = "live_permissions"
  }

  fun requestArray(permissions: Array<String>): LiveData<PermissionResult> {
    val manager = activity.supportFragmentManager
    val fragment = manager.findFragmentByTag(TAG) as? LiveFragment
      ?: LiveFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    fragment.requestPermissions(permissions)
    return fragment.liveData
  }
}
