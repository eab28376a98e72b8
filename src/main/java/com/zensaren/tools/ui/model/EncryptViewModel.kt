/*
 * Backs the vault screens by listing, creating, renaming, moving and deleting folders and files
 * under the app's per-type external files directory, and by importing picked items into it. Most
 * methods resolve that directory with context.getExternalFilesDir(type), return silently when it
 * is null, and report through lambdas instead of return values. The default MMKV store holds
 * one-time flags, and DBManager receives a row for each file listed or imported. moveFiles works
 * on a plain thread, while the coroutines launched here run in the MainScope the class delegates
 * to.
 */
package com.zensaren.tools.ui.model

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.lifecycle.ViewModel

import com.zensaren.tools.R
import com.zensaren.tools.constant.AlbumType
import com.zensaren.tools.manager.FileManager
import com.zensaren.tools.ui.utils.AppUtil
import com.zensaren.tools.ui.utils.FileUtil
import com.ql.recovery.bean.Album
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.bean.Resource
import com.ql.recovery.callback.FileCallback
import com.ql.recovery.callback.ScanCallback
import com.ql.recovery.model.DBManager
import com.ql.recovery.util.JLog
import com.tencent.mmkv.MMKV

import java.io.File

import kotlin.concurrent.thread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope() makes launch here run on the main dispatcher.
 */
class EncryptViewModel : ViewModel(), CoroutineScope by MainScope() {

    /**
     * Default MMKV instance, used only for the default-album flags written below.
     */
    private val mmkv = MMKV.defaultMMKV()

    /**
     * Returns null when AlbumType.fromType finds no match, and getAlbum then falls back to a fixed
     * name.
     */
    fun getNameByType(type: String) : String? {
        return AlbumType.fromType(type)?.title
    }

    /**
     * An album gets two actions (rename, delete) and a file gets four (export, move, rename,
     * delete), in that order.
     */
    fun getFileFunctionList(isAlbum: Boolean): List<Resource> {
        val list = ArrayList<Resource>()
        if (!isAlbum) {
            list.add(Resource("export", R.drawable.ic_export, "导出"))
            list.add(Resource("move", R.drawable.ic_move, "移动"))
        }
        list.add(Resource("rename", R.drawable.ic_rename, "重命名"))
        list.add(Resource("delete", R.drawable.ic_delete, "删除"))
        return list
    }

    /**
     * Turns each entry of the type directory into an Album with its file count, and always ends
     * the list with a "new" entry. An empty directory yields a default folder only on the first
     * call, so later calls on an empty directory return just the "new" entry.
     */
    fun getAlbums(context: Context, type: String, res: (List<Album>) -> Unit) {
        val outputDir = context.getExternalFilesDir(type) ?: return
        val list = ArrayList<Album>()
        val files = FileUtil.getFileList(outputDir.absolutePath)
        if (files == null || files.isEmpty()) {
            // The default album is only created once
            if (!mmkv.decodeBool("create_default_album", false)) {
                val newFolder = outputDir.absolutePath + File.separator + context.getString(R.string.encrypt_album_default)
                // The flag is written only after the folder is made, so a failed create is tried
                // again on the next call.
                if (FileUtil.createFolder(newFolder)) {
                    val file = File(newFolder)
                    // This entry carries the type as its kind and an empty path, unlike listed
                    // folders, which carry "album" and their absolute path.
                    list.add(0, Album(type, "", context.getString(R.string.encrypt_album_default), 0, file.lastModified()))
                    mmkv.encode("create_default_album", true)
                }
            }
        } else {
            for (f in files) {
                list.add(Album("album", f.absolutePath, f.name, FileUtil.getFileCount(f.absolutePath), f.lastModified()))
            }
        }
        // Kind "new" with an empty path and zero count and time, so the list is never empty.
        list.add(Album("new", "", context.getString(R.string.encrypt_album_new), 0, 0))
        res.invoke(list)
    }

    /**
     * Both branches hand back the same Album built from the type directory. Only the empty branch
     * also records "create_default_$type" in MMKV.
     */
    fun getAlbum(context: Context, type: String, res: (Album) -> Unit) {
        val outputDir = context.getExternalFilesDir(type) ?: return
        val file = FileUtil.getFileList(outputDir.absolutePath)
        if (file != null && file.isNotEmpty()) {
            res.invoke(Album(type, "", getNameByType(type) ?: "默认隐私文件夹", 0, outputDir.lastModified()))
        } else {
            val album = Album(type, "", getNameByType(type) ?: "默认隐私文件夹", 0, outputDir.lastModified())
            mmkv.encode("create_default_$type", true)
            res.invoke(album)
        }
    }

    /**
     * Each file gets one kind, and later checks override earlier ones: image, then audio, video
     * and doc suffix tests. For example, "a.mp4" is not an image, so it starts as "other" and the
     * video test makes it "video".
     */
    fun getFilesFromAlbum(context: Context, type: String, callback: (List<FileWithType>) -> Unit) {
        val outputDir = context.getExternalFilesDir(type) ?: return
        val albumFolderPath = outputDir.absolutePath
        val fileList = ArrayList<FileWithType>()
        val files = FileUtil.getFileList(albumFolderPath)!!
        for (file in files) {
            var fileType = if (FileUtil.isImage(context, file.absolutePath)) {
                "image"
            } else {
                "other"
            }
            if (isAudioFile(file.absolutePath)) {
                fileType = "audio"
            }
            if (isVideoFile(file.absolutePath)) {
                fileType = "video"
            }
            if (isDocFile(file.absolutePath)) {
                fileType = "doc"
            }
            // The id is passed as 0 for every entry, and the path is what identifies the row.
            val content = FileWithType(0, file.name, file.absolutePath, type, file.length(), file.lastModified(), fileType)
            fileList.add(content)
            // Every file is stored in DBManager on each call (one row per path), alongside being
            // returned to the caller.
            DBManager.insert(context, content)
        }
        // Rows of files that were deleted, moved or renamed since go.
        DBManager.keepOnly(context, type, fileList.map { it.path })
        callback.invoke(fileList)
    }

    /**
     * Each audio file the FileManager scan finds goes to res as it arrives, and success fires when
     * the scan ends. The empty onFailed means a failed scan calls neither lambda.
     */
    fun getAudioFromStorage(context: Context, res: (FileWithType) -> Unit, success: () -> Unit) {
        FileManager.get(context).getAudios(context, object : ScanCallback {
            override fun onSuccess() {
                success.invoke()
            }

            override fun onProgress(index: Int, file: FileWithType) {
                res.invoke(file)
            }

            override fun onFailed(message: String) {

            }
        })
    }

    /**
     * Works the same way as the audio scan, with FileManager's document scan.
     */
    fun getDocFromStorage(context: Context, res: (FileWithType) -> Unit, success: () -> Unit) {
        FileManager.get(context).getDocs(context, object : ScanCallback {
            override fun onSuccess() {
                success.invoke()
            }

            override fun onProgress(index: Int, file: FileWithType) {
                res.invoke(file)
            }

            override fun onFailed(message: String) {

            }
        })
    }

    /**
     * Reports the fixed message when a folder of that name already exists beside the per-type
     * directories. Otherwise it asks FileUtil to create the folder and calls success.
     */
    fun createNewAlbum(context: Context, type: String, success: () -> Unit, failed: (String) -> Unit) {
        // getExternalFilesDir(type) would create the folder, so the path is built beside it.
        val outputDir = File(context.getExternalFilesDir(null) ?: return, type)
        val albumFolderPath = outputDir.absolutePath
        val folder = File(albumFolderPath)
        if (!folder.exists()) {
            FileUtil.createFolder(albumFolderPath)
            success.invoke()
        } else {
            failed.invoke("相册名已存在")
        }
    }

    /**
     * Passes the whole per-type directory to FileUtil.deleteFile, and the fixed message covers
     * only a directory that does not exist.
     */
    fun deleteAlbum(context: Context, type: String, success: () -> Unit, failed: (String) -> Unit) {
        val outputDir = context.getExternalFilesDir(type) ?: return
        val albumFolderPath = outputDir.absolutePath
        JLog.d("path path = $albumFolderPath")
        val folder = File(albumFolderPath)
        if (folder.exists()) {
            FileUtil.deleteFile(albumFolderPath)
            success.invoke()
        } else {
            failed.invoke("相册不存在")
        }
    }

    /**
     * Paths that are already gone are skipped without any report, and success is called once after
     * the loop.
     */
    fun deleteFiles(list: List<FileWithType>, success: () -> Unit, failed: (String) -> Unit) {
        for (file in list) {
            if (File(file.path).exists()) {
                FileUtil.deleteFile(file.path)
            }
        }
        success.invoke()
    }

    /**
     * Copies each file into albumPath under its own name, and deletes the source only once its
     * copy reports success. progress fires per moved file on the worker thread started below, so
     * UI callers must post to the main thread themselves.
     */
    fun moveFiles(context: Context, type: String, albumName: String, list: List<FileWithType>, progress: (FileWithType) -> Unit, success: () -> Unit) {
        val outputDir = context.getExternalFilesDir(type) ?: return
        val albumFolderPath = outputDir.absolutePath
        // With the flat vault layout albumName is "", so the files go to the other vault's
        // per-type external files directory itself.
        val albumPath = albumFolderPath + File.separator + albumName
        JLog.d("albumPath = $albumPath")
        JLog.d("list = $list")
        thread {
            var failed = false
            for (file in list) {
                FileUtil.copyFile(file.path, albumPath, file.name, object : FileCallback {
                    override fun onSuccess(filePath: String) {
                        FileUtil.deleteFile(file.path)
                        progress.invoke(file)
                    }

                    override fun onFailed(message: String) {
                        failed = true
                    }

                })
            }
            // A failed copy leaves its file in place and reports no success.
            if (!failed) success.invoke()
        }
    }

    /**
     * Renames the folder originName to name inside the type directory, and fails with the fixed
     * message when originName is absent.
     */
    fun updateAlbum(context: Context, originName: String, name: String, type: String, success: () -> Unit, failed: (String) -> Unit) {
        val outputDir = context.getExternalFilesDir(type) ?: return
        val albumFolderPath = outputDir.absolutePath
        val originPath = albumFolderPath + File.separator + originName
        val newPath = albumFolderPath + File.separator + name
        if (File(originPath).exists()) {
            FileUtil.renameTo(originPath, newPath)
            success.invoke()
        } else {
            failed.invoke("相册不存在")
        }
    }

    /**
     * The file stays in its folder, taken as everything before the last "/". For example,
     * "/v/a.jpg" with name "b.jpg" becomes "/v/b.jpg". name is used as given, so the caller must
     * include the extension.
     */
    fun updateFile(path: String, name: String, success: () -> Unit, failed: (String) -> Unit) {
        if (File(path).exists()) {
            val folder = path.substring(0, path.lastIndexOf("/"))
            val newPath = folder + File.separator + name
            JLog.d("originPath = $path")
            JLog.d("newPath = $newPath")
            FileUtil.renameTo(path, newPath)
            success.invoke()
        } else {
            failed.invoke("文件不存在")
        }
    }

    /**
     * Deletes MediaStore video rows whose DATA column equals filePath, and deleteNum is the row
     * count the resolver reports.
     */
    fun deleteMediaFile(context: Context, uri: Uri, filePath: String) {
        val deleteNum = context.contentResolver.delete(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.DATA + "= ?", arrayOf(filePath)
        )
        JLog.d("delete is $deleteNum")
    }

    /**
     * Copies file under the name md5Encode gives for its original name, keeping the text from the
     * last dot. For example, "clip.final.mp4" keeps ".mp4". On success the caller is told first,
     * then the picked document is deleted when delete is set, then the row is stored. A missing
     * source calls nothing.
     */
    fun importUrisToAlbum(context: Context, uri: Uri, albumType: String, file: File, fileType: String, delete: Boolean, success: (FileWithType) -> Unit) {
        val outputDir = context.getExternalFilesDir(albumType) ?: return
        val albumFolderPath = outputDir.absolutePath
        // Adds a subfolder named after the type, so these imports sit one level below the ones
        // copyIn writes straight into the type directory.
        val outputFilePath = albumFolderPath + File.separator + albumType
        val originFile = File(file.path)
        var newName = AppUtil.md5Encode(originFile.name)
        // Because this tests with contains, a name like ".nomedia" keeps ".nomedia" as its suffix.
        // The overload below requires index > 0 and adds no suffix for it.
        if (originFile.name.contains(".")) {
            newName += originFile.name.substring(originFile.name.lastIndexOf("."))
        }
        if (originFile.exists()) {
            FileUtil.copyFile(file.path, outputFilePath, newName, object: FileCallback {
                override fun onSuccess(filePath: String) {
                    val content = FileWithType(0, newName, filePath, albumType, file.length(), file.lastModified(), fileType)
                    success.invoke(content)

                    if (delete) {
                        DocumentsContract.deleteDocument(context.contentResolver, uri)
                    }
                    DBManager.insert(context, content)
                }

                override fun onFailed(message: String) {

                }

            })
        }
    }

    /**
     * Names files as the overload above does, and keeps size, date, type and from of the original
     * entry instead of reading them from the copy.
     */
    fun importUrisToAlbum(context: Context, mediaModel: MediaViewModel, albumType: String, fileList: List<FileWithType>, delete: Boolean, success: (FileWithType) -> Unit) {
        val outputDir = context.getExternalFilesDir(albumType) ?: return
        val albumFolderPath = outputDir.absolutePath
        val outputFilePath = albumFolderPath + File.separator + albumType
        for (file in fileList) {
            val originFile = File(file.path)
            var newName = AppUtil.md5Encode(originFile.name)
            val index = originFile.name.lastIndexOf(".")
            if (index > 0) {
                newName += originFile.name.substring(index)
            }
            if (originFile.exists()) {
                FileUtil.copyFile(file.path, outputFilePath, newName, object: FileCallback {
                    override fun onSuccess(filePath: String) {
                        val newFile = File(filePath)
                        val content = FileWithType(0, newName, newFile.path, albumType, file.size, file.date, file.type, file.from)
                        success.invoke(content)

                        DBManager.insert(context, content)
                    }

                    override fun onFailed(message: String) {

                    }

                })
            }
        }
        // Runs after the copy loop has been issued, with one main-scope coroutine per entry that
        // looks up the media item by path and then asks mediaModel to delete it.
        if (delete) {
            for (file in fileList) {
                launch {
                    mediaModel.queryImage(file.path) { image ->
                        JLog.d("image = $image")
                        mediaModel.deleteImage(image)
                    }
                }
            }
        }
    }

    /**
     * Copies each uri straight into the type directory and counts the successes. onSuccess runs
     * once if at least one copy worked. For example, three uris where one has no stream give
     * imported = 2 and one onSuccess, and zero successes call nothing.
     */
    fun importUrisToAlbum(context: Context, albumType: String, uris: List<Uri>, onSuccess: () -> Unit) {
        val outputDir = context.getExternalFilesDir(albumType) ?: return
        val albumFolderPath = outputDir.absolutePath

        var imported = 0
        for (uri in uris) {
            if (copyIn(context, uri, albumFolderPath)) imported++
        }
        if (imported > 0) onSuccess()
    }

    /**
     * Follows the same path as the list version for one uri.
     */
    fun importUriToAlbum(context: Context, albumType: String, uri: Uri, onSuccess: () -> Unit) {
        val outputDir = context.getExternalFilesDir(albumType) ?: return
        val albumFolderPath = outputDir.absolutePath

        if (copyIn(context, uri, albumFolderPath)) onSuccess()
    }

    /**
     * Copies the picked item into the vault folder under a new name with its real extension. A
     * uri the resolver gives no stream for, or a failed copy, leaves nothing behind and gives false.
     */
    private fun copyIn(context: Context, uri: Uri, folder: String): Boolean {
        // Declared outside the try so the catch can delete a partly written file.
        var outputFile: File? = null
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                outputFile = newVaultFile(folder, getRealFileExtension(context, uri))
                outputFile!!.outputStream().use { out -> input.copyTo(out) }
                true
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            outputFile?.delete()
            false
        }
    }

    /** A new file in the vault folder named by the time, with a counter when that name is taken. */
    private fun newVaultFile(folder: String, ext: String): File {
        // createNewFile returns false for a taken name, so the loop tries "T.ext", then "T_1.ext",
        // "T_2.ext" and so on. An IOException from it, such as for a missing folder, reaches
        // copyIn's catch.
        val time = System.currentTimeMillis()
        var file = File(folder, "$time.$ext")
        var n = 1
        while (!file.createNewFile()) {
            file = File(folder, "${time}_${n++}.$ext")
        }
        return file
    }

    /**
     * Maps the resolver's MIME type to an extension, for example "image/jpeg" to "jpg". It returns
     * "bin" when the type is null or MimeTypeMap knows no extension for it.
     */
    fun getRealFileExtension(context: Context, uri: Uri): String {
        val type = context.contentResolver.getType(uri)
        return type?.let {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
        } ?: "bin"
    }

    /**
     * A null MIME type compares unequal to true, so these checks return false for unknown types.
     */
    fun isVideoFromUri(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        return mimeType?.startsWith("video/") == true
    }

    fun isAudioFromUri(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        return mimeType?.startsWith("audio/") == true
    }

    fun isImageFromUri(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        return mimeType?.startsWith("image/") == true
    }

    /**
     * endsWith is case-sensitive here, so "A.MP4" is not treated as video.
     */
    fun isVideoFile(filePath: String): Boolean {
        return filePath.endsWith(".mp4") || filePath.endsWith(".mov") ||
                filePath.endsWith(".avi")  || filePath.endsWith(".mkv") ||
                filePath.endsWith(".flv")  || filePath.endsWith(".wmv") ||
                filePath.endsWith(".rmvb")  || filePath.endsWith(".m4v") ||
                filePath.endsWith(".3gp") || filePath.endsWith(".mpeg") ||
                filePath.endsWith(".mpg")
    }

    /**
     * These suffix tests rank after the image check and before the video and doc checks in
     * getFilesFromAlbum.
     */
    fun isAudioFile(filePath: String): Boolean {
        return filePath.endsWith(".amr") || filePath.endsWith(".mp3") ||
                filePath.endsWith(".wav") || filePath.endsWith(".aac") ||
                filePath.endsWith(".flac") || filePath.endsWith(".aiff") ||
                filePath.endsWith("pcm")
    }

    /**
     * The suffix tests cover archives, ".psd" and ".db" as well as office files, and all of these
     * make getFilesFromAlbum return "doc".
     */
    fun isDocFile(filePath: String): Boolean {
        return filePath.endsWith(".txt")  || filePath.endsWith(".pdf") ||
                filePath.endsWith(".csv")  || filePath.endsWith(".xls") ||
                filePath.endsWith(".xlsx") || filePath.endsWith(".doc") ||
                filePath.endsWith(".docx") || filePath.endsWith(".ppt") ||
                filePath.endsWith(".pptx") || filePath.endsWith(".rtf") ||
                filePath.endsWith(".zip") || filePath.endsWith(".rar") ||
                filePath.endsWith(".xml") || filePath.endsWith(".psd") ||
                filePath.endsWith(".tar") || filePath.endsWith(".db")
    }

}
