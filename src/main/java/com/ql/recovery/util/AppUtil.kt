/*
 * Stateless device and formatting helpers; each reads from the Context or arguments it is given,
 * and nothing is cached between calls.
 */
package com.ql.recovery.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtil {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Adding 0.5 before toInt rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which is
     * 28 px.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * There is no rounding, so the result can be fractional: 28 px at density 2.75 gives about
     * 10.18 dp.
     */
    fun px2dp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    /**
     * time is milliseconds since the epoch, formatted in the device's default time zone and
     * locale.
     */
    fun timeStamp2Date(time: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /**
     * Hashes the UTF-8 bytes and prints each byte as two lowercase hex digits, so the result is
     * always 32 characters.
     */
    fun md5Encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun copyToClipboard(context: Context, text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /** The channel id from the manifest's meta-data "CHANNEL", 1 when none is set. */
    fun getChannel(context: Context): Int {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // getInt gives 1 when the key is missing, and the outer ?: covers an app with no meta-data
        // at all.
        return info.metaData?.getInt("CHANNEL", 1) ?: 1
    }

    /**
     * Gives null when the package manager does not find packageName.
     */
    fun getPackageVersionName(context: Context, packageName: String): String? = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun isHarmonyOS(): Boolean = try {
        // Calls the static getOsBrand by reflection; any failure, such as the class not existing,
        // gives false.
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), ignoreCase = true)
    } catch (e: Exception) {
        false
    }
}
