/*
 * Wraps an album-picker library, a set of storage scans and file export behind one lazily created
 * singleton. Each get call recomputes the storage root and the backup folder path from the given
 * context, and creates that folder when it is missing. The scan and export methods read those
 * shared paths, so get must run first. The scans walk fixed folders under the root, report each
 * match through ScanCallback, store it with DBManager and end with one success or failure call,
 * while the exports copy files into the backup folder on a new thread.
 */
package com.zensaren.tools.manager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.zensaren.tools.ui.utils.FileUtil
import com.ql.recovery.bean.FileStatus
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.callback.FCallback
import com.ql.recovery.callback.FileCallback
import com.ql.recovery.callback.ScanCallback
import com.ql.recovery.config.Config
import com.ql.recovery.model.DBManager
import com.ql.recovery.util.JLog
import com.yanzhenjie.album.Album
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread

class FileManager private constructor() {
    companion object {

        /**
         * Volatile, so that an instance created inside the lock in get is seen by other threads
         * that test it outside the lock.
         */
        @Volatile
        private var instance: FileManager? = null


        /**
         * Storage root, overwritten on every get call and read by getAudios and getDocs to build
         * their scan roots.
         */
        private var localPath = ""

        /**
         * Destination folder for both exportFile overloads, derived from localPath and reset on
         * every get call.
         */
        internal var backupPath = ""

        /**
         * The instance is created only once, through double-checked locking. The path fields are
         * reassigned outside the lock on every call, so the context from the latest call sets the
         * paths that all callers share.
         */
        fun get(c: Context): FileManager {
            if (instance == null) {
                synchronized(FileManager::class) {
                    if (instance == null) {
                        instance = FileManager()
                    }
                }
            }
            localPath = FileUtil.getSDPath(c)
            backupPath = localPath + Config.EXPORT_PATH
            // The folder is created only when it is absent. If it still does not exist, both
            // exportFile overloads silently do nothing.
            if (!File(backupPath).exists()) {
                FileUtil.createFolder(backupPath)
            }
            return instance!!
        }
    }

    /**
     * 从相册获取文件
     */
    fun getImageOrVideoFromAlbum(context: Context, res: (list: List<FileWithType>) -> Unit) {
        Album.album(context)
            .multipleChoice()
            .camera(false)
            .columnCount(4)
            .selectCount(9)
            .camera(true)
            .filterSize(null)
            .filterMimeType(null)
            .afterFilterVisibility(true)
            .onResult { result ->
                val list = mutableListOf<FileWithType>()
                // Each picked item becomes a FileWithType with id 0 and an empty-free bucket name
                // from the picker. Size and modification time are read from disk, so a path that
                // no longer exists yields 0 for both.
                result.forEach {
                    val path = it.path
                    val bucket = it.bucketName
                    val type = it.mediaType
                    val thumbPath = it.thumbPath

                    JLog.d("path = $path")
                    JLog.d("bucket = $bucket")
                    JLog.d("type = $type")
                    JLog.d("thumbPath = $thumbPath")
                    val file = File(path)
                    // The media type is stored as its string form, and exportFile later compares
                    // it with "1" to choose the extension.
                    list.add(FileWithType(0, file.name, path, bucket, file.length(), file.lastModified(), type.toString()))
                }
                // The callback runs once, with the whole selection, after the picker returns.
                res.invoke(list)
            }
            .start()
    }
    /**
     * Same mapping as the mixed picker, but limited to images and at most 6 picks.
     */
    fun getImageFromAlbum(context: Context, res: (list: List<FileWithType>) -> Unit) {
        Album.image(context)
            .multipleChoice()
            .camera(false)
            .columnCount(4)
            .selectCount(6)
            .filterSize(null)
            .filterMimeType(null)
            .afterFilterVisibility(true)
            .onResult { result ->
                val list = mutableListOf<FileWithType>()
                result.forEach {
                    val path = it.path
                    val bucket = it.bucketName
                    val type = it.mediaType
                    JLog.d("path = $path")
                    JLog.d("bucket = $bucket")
                    JLog.d("type = $type")
                    val file = File(path)
                    list.add(FileWithType(0, file.name, path, bucket, file.length(), file.lastModified(), type.toString()))
                }
                res.invoke(list)
            }
            .start()
    }
    /**
     * Same mapping again, limited to videos and at most 6 picks.
     */
    fun getVideoFromAlbum(context: Context, res: (list: List<FileWithType>) -> Unit) {
        Album.video(context)
            .multipleChoice()
            .camera(false)
            .columnCount(4)
            .selectCount(6)
            .filterSize(null)
            .filterMimeType(null)
            .afterFilterVisibility(true)
            .onResult { result ->
                val list = mutableListOf<FileWithType>()
                result.forEach {
                    val path = it.path
                    val bucket = it.bucketName
                    val type = it.mediaType
                    JLog.d("path = $path")
                    JLog.d("bucket = $bucket")
                    JLog.d("type = $type")
                    val file = File(path)
                    list.add(FileWithType(0, file.name, path, bucket, file.length(), file.lastModified(), type.toString()))
                }
                res.invoke(list)
            }
            .start()
    }

    /**
     * 预览图片
     */
    fun reviewInGallery(context: Context, imageList: List<String>, currentPosition: Int) {
        // Opens a read-only preview of the given paths, starting at the currentPosition index. Its
        // result is ignored.
        Album.gallery(context)
            .checkable(false)
            .checkedList(ArrayList(imageList))
            .currentPosition(currentPosition)
            .onResult {}
            .start()
    }


    /**
     * 搜索微信保存的语音文件
     */
    fun getAudios(mContext: Context, callback: ScanCallback) {
        val rootPath = localPath + Config.WX_RESOURCE_PATH + "MicroMsg/"
        //高版本微信
        val rootPathH = localPath + Config.WX_HIGH_VERSION_PATH + "MicroMsg/"

        // Both the older and the newer resource roots are scanned one after the other, and matches
        // from both go into one list.
        val paths = ArrayList<String>()
        paths.add(rootPath)
        paths.add(rootPathH)
        val audios = mutableListOf<FileWithType>()
        for (p in paths.iterator()) {
            for (folder in FileUtil.getChildFolders(p)) {
                val name = folder.name
                // Only child folders whose names are exactly 32 characters long are searched.
                // Every other folder is skipped.
                if (name.length != 32) continue
                val path = "$p$name/voice2/"
                // The size check after the loops counts only the matches that are reported before
                // getVoiceFiles returns.
                FileUtil.getVoiceFiles(path, object : FCallback {
                    override fun onSuccess(step: Enum<FileStatus>) {
                    }

                    override fun onFailed(step: Enum<FileStatus>, message: String) {}
                    override fun onProgress(step: Enum<FileStatus>, file: File) {
                        val name = file.name.lowercase(Locale.ROOT)
                        val path = file.path
                        // The name is lowercased first, so "MSG_01.AMR" passes as "msg_01.amr",
                        // while "voice.amr" fails for lack of the prefix.
                        if (name.startsWith("msg_") && name.endsWith(".amr")) {
                            val f = FileWithType(0, file.name, path, "", file.length(), file.lastModified(), "audio")
                            callback.onProgress(0, f)
                            // Each match is sent to the caller and written to the database as it
                            // is found, before the final success or failure call.
                            DBManager.insert(mContext, f)
                            audios.add(f)
                        }
                    }
                })
            }
        }
        // Exactly one terminal callback follows the scan: success if at least one audio was found,
        // otherwise a failure with a message.
        if (audios.size > 0) {
            callback.onSuccess()
        } else {
            callback.onFailed("没有找到音频文件")
        }
    }

    /**
     * 扫描文档文件
     */
    fun getDocs(mContext: Context, callback: ScanCallback) {
        val p = localPath + Config.WX_DOWNLOAD_PATH
        val docs = mutableListOf<FileWithType>()
        // The first pass over the download path accepts every file that searchDocs reports, with
        // no extension filter.
        FileUtil.searchDocs(p, object : FCallback {
            override fun onSuccess(step: Enum<FileStatus>) {
            }

            override fun onFailed(step: Enum<FileStatus>, message: String) {
            }

            override fun onProgress(step: Enum<FileStatus>, file: File) {
                val path = file.path
                val f = FileWithType(0, file.name, path, "", file.length(), file.lastModified(), "doc")
                callback.onProgress(0, f)
                DBManager.insert(mContext, f)
                docs.add(f)
            }
        })

        val rootPath = localPath + Config.WX_RESOURCE_PATH + "MicroMsg/"
        //高版本微信
        val rootPathH = localPath + Config.WX_HIGH_VERSION_PATH + "MicroMsg/"

        val paths = ArrayList<String>()
        paths.add(rootPath)
        paths.add(rootPathH)

        // The loop variable p shadows the download path above, so every use of p inside this loop
        // refers to the current MicroMsg root.
        for (p in paths.iterator()) {
            for (folder in FileUtil.getChildFolders(p)) {
                val folderName = folder.name
                if (folderName.length != 32) continue
                val path = "$p$folderName"
                FileUtil.searchDocs(path, object : FCallback {
                    override fun onSuccess(step: Enum<FileStatus>) {
                    }

                    override fun onFailed(step: Enum<FileStatus>, message: String) {}
                    override fun onProgress(step: Enum<FileStatus>, file: File) {
                        val name = file.name
                        // The match is case-sensitive. "report.pdf" is accepted, but "REPORT.PDF"
                        // is skipped.
                        if (name.endsWith(".txt")
                            || name.endsWith(".pdf")
                            || name.endsWith(".csv")
                            || name.endsWith(".xls")
                            || name.endsWith(".xlsx")
                            || name.endsWith(".doc")
                            || name.endsWith(".docx")
                            || name.endsWith(".ppt")
                            || name.endsWith(".pptx")
                            || name.endsWith(".rtf")
                            || name.endsWith(".zip")
                            || name.endsWith(".rar")
                            || name.endsWith(".xml")
                            || name.endsWith(".psd")
                            || name.endsWith(".tar")
                            || name.endsWith(".db")
                        ) {
                            val path = file.path
                            val f = FileWithType(0, file.name, path, "", file.length(), file.lastModified(), "doc")
                            callback.onProgress(0, f)
                            DBManager.insert(mContext, f)
                            docs.add(f)
                        }
                    }
                })
            }
            // This runs once per root, after that root's account folders have been scanned, and
            // adds every file it reports without filtering.
            FileUtil.searchDocs(p + "/Download/", object : FCallback {
                override fun onSuccess(step: Enum<FileStatus>) {
                }

                override fun onFailed(step: Enum<FileStatus>, message: String) {
                }

                override fun onProgress(step: Enum<FileStatus>, file: File) {
                    val path = file.path
                    val f = FileWithType(0, file.name, path, "", file.length(), file.lastModified(), "doc")
                    callback.onProgress(0, f)
                    DBManager.insert(mContext, f)
                    docs.add(f)
                }
            })
        }
        // As in getAudios, exactly one terminal callback follows, depending on whether any
        // document was collected across all passes.
        if (docs.isEmpty()) {
            callback.onFailed("没有找到文档文件")
        } else {
            callback.onSuccess()
        }
    }

    /**
     * 导出文件
     */
    fun exportFile(file: FileWithType, isDelete: Boolean, progress: (percent: Int) -> Unit) {
        // The work runs on a new thread, so progress is invoked on that thread and not on the
        // caller's.
        thread {
            val path = file.path
            val folder = File(backupPath)
            if (folder.exists()) {
                // The extension is appended to the full name. A file named "a.jpg" with type "1"
                // is written as "a.jpg.jpg", and any type other than "1" gets ".mp4".
                val extension = if (file.type == "1") ".jpg" else ".mp4"
                FileUtil.copyFile(path, backupPath, file.name + extension, object : FileCallback {
                    override fun onSuccess(filePath: String) {
                        // The source is deleted only after its copy succeeded.
                        if (isDelete) {
                            FileUtil.deleteFile(file.path)
                        }
                        // Progress is reported only as 100, on success. When the copy fails, no
                        // callback runs.
                        progress.invoke(100)
                    }

                    override fun onFailed(message: String) {
                    }
                })
            }
        }
    }

    /**
     * Copies each file under its own name in list order. progress receives each file whose copy
     * succeeded, and success receives the backup folder path.
     */
    fun exportFile(fileList: List<FileWithType>, isDelete: Boolean, progress: (percent: FileWithType) -> Unit, success: (path: String) -> Unit) {
        thread {
            val folder = File(backupPath)
            if (folder.exists()) {
                // This flag is written from the copy callback and read after the loop, so it
                // reflects only the failures reported before copyFile returns.
                var failed = false
                fileList.forEach {
                    FileUtil.copyFile(it.path, backupPath, object : FileCallback {
                        override fun onSuccess(filePath: String) {
                            if (isDelete) {
                                // Here, "it" is the list element from the enclosing forEach, so
                                // the original path is the one deleted.
                                FileUtil.deleteFile(it.path)
                            }
                            progress.invoke(it)
                        }

                        override fun onFailed(message: String) {
                            failed = true
                        }
                    })
                }
                // Called once after every file has been copied. It is skipped when a copy failed
                // or when backupPath does not exist.
                if (!failed) success.invoke(backupPath)
            }
        }

    }

    /**
     * 使用系统应用打开文件
     */
    fun openFileInNative(context: Context, fileName: String, type: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The viewer may read the content uri only with this grant.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val f = File(fileName)
            // The authority is the package name plus ".fileprovider". FileProvider throws an
            // IllegalArgumentException, outside the try below, for a file that lies outside its
            // configured paths.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", f)
            // The MIME type is built from the type argument. For example, "pdf" becomes
            // "application/pdf".
            setDataAndType(uri, "application/" + type)
        }
        try {
            // When no installed app can handle the intent, the failure is only logged and the call
            // returns normally.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            JLog.i("Activity was not found for intent, $intent")
        }
    }

}
