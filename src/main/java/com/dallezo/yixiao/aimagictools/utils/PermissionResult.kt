/*
 * Outcome LiveFragment posts: all granted, rationale needed, or denied permissions.
 */
package com.dallezo.yixiao.aimagictools.utils

sealed class PermissionResult {
  object Grant: PermissionResult()
  class Rationale(val permissions: Array<String>): PermissionResult()
  class Deny(val permissions: Array<String>): PermissionResult()
}
