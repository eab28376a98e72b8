package com.zensaren.tools.ui.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import com.ql.recovery.bean.FileStatus
import com.ql.recovery.callback.FCallback
import com.ql.recovery.callback.FileCallback
import java.io.File

object FileUtil {
    /** The root of shared external storage, without a trailing separator. */
    fun getSDPath(context: Context): String = Environment.getExternalStorageDirectory().absolutePath

    fun createFolder(path: String): Boolean {
        val folder = File(path)
        return folder.isDirectory || folder.mkdirs()
    }

    /** Every entry of the folder; empty when it is missing. */
    fun getFileList(path: String): List<File> = File(path).listFiles()?.toList() ?: emptyList()

    fun getChildFolders(path: String): List<File> = getFileList(path).filter { it.isDirectory }

    fun getFileCount(path: String): Int = getFileList(path).count { it.isFile }

    /** Reports each file of the folder through onProgress, then onSuccess. */
    fun getVoiceFiles(path: String, callback: FCallback) {
        val folder = File(path)
        if (!folder.isDirectory) {
            callback.onFailed(FileStatus.SCAN, "$path 不存在")
            return
        }
        getFileList(path).filter { it.isFile }.forEach { callback.onProgress(FileStatus.SCAN, it) }
        callback.onSuccess(FileStatus.DONE)
    }

    /** Reports every file under the folder, sub-folders included, through onProgress. */
    fun searchDocs(path: String, callback: FCallback) {
        val folder = File(path)
        if (!folder.isDirectory) {
            callback.onFailed(FileStatus.SCAN, "$path 不存在")
            return
        }
        folder.walkTopDown().filter { it.isFile }.forEach { callback.onProgress(FileStatus.SCAN, it) }
        callback.onSuccess(FileStatus.DONE)
    }

    fun copyFile(src: String, destDir: String, callback: FileCallback) =
        copyFile(src, destDir, File(src).name, callback)

    /** Copies src into destDir (made when missing) as newName and reports the new path. */
    fun copyFile(src: String, destDir: String, newName: String, callback: FileCallback) {
        try {
            val dest = File(destDir, newName)
            dest.parentFile?.mkdirs()
            File(src).copyTo(dest, overwrite = true)
            callback.onSuccess(dest.absolutePath)
        } catch (e: Exception) {
            callback.onFailed(e.message ?: "复制失败")
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    fun deleteFile(path: String): Boolean = File(path).deleteRecursively()

    fun renameTo(path: String, newPath: String): Boolean = File(path).renameTo(File(newPath))

    /** True when the file decodes as a picture. */
    fun isImage(context: Context, path: String): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }
}
