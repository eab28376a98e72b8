/*
 * Tests how the vaults are reached and filled. Home tiles and tools open EncryptDetailActivity
 * with a type extra, and when the ads stub fills, a full-screen ad plays first. Media and document
 * import go through the permission dialog and the pickers, and an item opens in the player, a
 * viewer or the gallery. Shared source files are made in the app's filesDir and handed over as
 * FileProvider content uris, which is why setUp clears FileProvider's root cache before each test.
 * Two tests call EncryptViewModel directly, to check how files are typed and how a new album is
 * made.
 */
package com.zensaren.tools

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dallezo.yixiao.aimagictools.utils.LiveFragment
import com.zensaren.tools.constant.AlbumType
import com.zensaren.tools.manager.FileManager
import com.zensaren.tools.ui.activity.EncryptDetailActivity
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.activity.VideoPreviewActivity
import com.zensaren.tools.ui.model.EncryptViewModel
import com.zensaren.tools.ui.screen.loadReward
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Native graphics mode makes Bitmap.compress write real PNG data, which the typing and gallery
 * tests rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VaultTest : AppTest() {
    @Before
    fun setUp() {
        // FileProvider keeps the roots it read in a static cache, and each test has its own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }


    @Test
    fun homeTilesAndToolsOpenTheirVault() {
        val main = launch(MainActivity::class.java)
        compose.mainClock.advanceTimeBy(700)
        val opened = mutableListOf<String?>()
        for (tile in listOf("私密相册", "独享视频", "素人私拍")) {
            compose.onNodeWithText(tile).performClick()
            // nextStartedActivity removes the intent it returns, so each wait records one tile's
            // type. The next tile's intent is then the next one in the queue.
            idleUntil { nextStarted(main)?.also { opened += it.getStringExtra("type") } != null }
        }
        for (tool in listOf("音频隐藏", "文件隐藏")) {
            homeTool(compose, tool)
            idleUntil { nextStarted(main)?.also { opened += it.getStringExtra("type") } != null }
        }
        // The expected list is in tapping order: the three tiles first, then the two tools.
        assertEquals(listOf(AlbumType.PrivacyAlbum, AlbumType.PrivacyVideo, AlbumType.PrivacyPhoto,
            AlbumType.PrivacyAudio, AlbumType.PrivacyFile).map { it.type }, opened)

        // With ads that fill, a tile opens once its full-screen ad has closed, and a rewarded
        // ad's close goes on the same way.
        TTAdSdk.fill = true
        compose.onNodeWithText("私密相册").performClick()
        // Running the main looper past the stub's ad length fires its delayed complete-and-close,
        // and only then does the tile start its vault. AppTest.stopApp sets fill back to false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdSdk.adDurationMs + 100))
        assertEquals(AlbumType.PrivacyAlbum.type, nextStarted(main)?.getStringExtra("type"))
        var rewarded = false
        loadReward(main) { rewarded = true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTAdSdk.adDurationMs + 100))
        // The reward callback runs only after the stub's rewarded ad reports its reward and close.
        assertTrue(rewarded)

        val vault = openVault(AlbumType.PrivacyVideo)
        assertEquals("独享视频", vault.binding.includeTitle.tvName.text)
        // This test put no files in the video folder, so the empty-state view is shown.
        assertEquals(View.VISIBLE, vault.binding.includeNoData.root.visibility)
    }

    @Test
    fun importedVideosAreKeptOncePerFileAndOpenInThePlayer() {
        val vault = openVault(AlbumType.PrivacyVideo)
        vault.binding.ivImport.performClick()
        // With the permission not granted, the import tap first shows the explanation dialog, and
        // only then the picker.
        agreeAndAnswerPermissions(vault, PackageManager.PERMISSION_GRANTED)
        val picker = shadowOf(vault).nextStartedActivityForResult.intent
        val result = Intent().apply {
            // Two picked uris come back as ClipData items, the way a multi-select picker returns
            // them.
            clipData = ClipData.newRawUri("", shared("a.mp4", "video-a")).apply { addItem(ClipData.Item(shared("b.mp4", "video-b"))) }
        }
        shadowOf(vault).receiveResult(picker, Activity.RESULT_OK, result)
        idleUntil { vault.imageList.size == 2 }

        assertTrue(vault.imageList.all { it.type == "video" && it.name.endsWith(".mp4") })
        // Two distinct names mean the two imports did not overwrite each other.
        assertEquals(2, vault.imageList.map { it.name }.toSet().size)
        assertEquals(View.GONE, vault.binding.includeNoData.root.visibility)
        reload(vault)
        // Re-reading the folder leaves exactly two database rows, so a reload adds no duplicates.
        assertEquals(2, dbRows(AlbumType.PrivacyVideo).size)

        compose.waitForIdle()
        vault.binding.rcAlbum.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val play = nextStarted(vault)!!
        assertEquals(VideoPreviewActivity::class.java.name, play.component?.className)
        // The player gets the stored file's path, not the uri it was imported from.
        assertEquals(vault.imageList[0].path, play.getStringExtra("video"))
    }

    @Test
    fun deniedPermissionShowsTheHintAndNoPicker() {
        val vault = openVault(AlbumType.PrivacyAlbum)
        vault.binding.ivImport.performClick()
        agreeAndAnswerPermissions(vault, PackageManager.PERMISSION_DENIED)
        assertEquals("请前往应用管理打开存储权限", ShadowToast.getTextOfLatestToast())
        // agreeAndAnswerPermissions has already taken the permission request out of the queue. A
        // null here means no picker was started after the denial.
        assertEquals(null, shadowOf(vault).nextStartedActivityForResult)
    }

    @Test
    fun documentPickerImportsAFileThatOpensInAViewerAndAFailedCopyAddsNothing() {
        // With the permission already granted, the import tap goes straight to the document
        // picker, with no dialog.
        grantStorage()
        val vault = openVault(AlbumType.PrivacyFile)
        vault.binding.ivImport.performClick()
        val picker = shadowOf(vault).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        shadowOf(vault).receiveResult(picker, Activity.RESULT_OK, Intent().setData(shared("notes.pdf", "%PDF-1.4")))
        idleUntil { vault.imageList.size == 1 }
        assertTrue(vault.imageList[0].name.endsWith(".pdf"))

        vault.binding.ivImport.performClick()
        // This uri points to a file that was never written, so the copy fails.
        val missing = FileProvider.getUriForFile(vault, "${vault.packageName}.fileprovider", File(vault.filesDir, "gone.pdf"))
        shadowOf(vault).receiveResult(shadowOf(vault).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(missing))
        // A failed copy changes nothing on screen, so the test only runs the looper for a while
        // and then counts the files on disk.
        settle(500)
        assertEquals(1, vault.getExternalFilesDir(AlbumType.PrivacyFile.type)!!.listFiles()!!.size)

        compose.waitForIdle()
        vault.binding.rcAlbum.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val view = nextStarted(vault)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals("content", view.data?.scheme)
        // The viewer gets a content uri with a read grant, so another app can open the private
        // file.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        FileManager.get(vault).openFileInNative(vault, vault.imageList[0].path, "pdf")
        // Calling openFileInNative directly adds the same read grant.
        assertTrue(nextStarted(vault)!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun filesAreTypedByWhatTheyAre() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val folder = context.getExternalFilesDir(AlbumType.PrivacyFile.type)!!
        File(folder, "clip.mp4").writeText("v")
        File(folder, "song.mp3").writeText("a")
        File(folder, "paper.pdf").writeText("d")
        File(folder, "thing.xyz").writeText("o")
        val png = File(folder, "pic.png")
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png.outputStream())
        var kinds = emptyMap<String, String>()
        // The listing runs on a worker thread that is joined. The assertion assumes the callback
        // ran on that thread before it ended.
        kotlin.concurrent.thread {
            EncryptViewModel().getFilesFromAlbum(context, AlbumType.PrivacyFile.type) { list -> kinds = list.associate { it.name to it.type } }
        }.join()
        // Each file gets its expected kind; a suffix with no known kind is typed "other".
        assertEquals(mapOf("clip.mp4" to "video", "song.mp3" to "audio", "paper.pdf" to "doc", "thing.xyz" to "other", "pic.png" to "image"), kinds)
    }

    @Test
    fun aNewAlbumFolderIsMadeOnce() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val answers = mutableListOf<String>()
        // Both calls are checked right after they return: the first makes the folder, and the
        // second finds it and reports the name as taken.
        repeat(2) { EncryptViewModel().createNewAlbum(context, "new_album", { answers += "made" }, { answers += it }) }
        assertEquals(listOf("made", "相册名已存在"), answers)
    }

    @Test
    fun anImageOpensInTheGallery() {
        val folder = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .getExternalFilesDir(AlbumType.PrivacyAlbum.type)!!
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, File(folder, "photo.png").outputStream())
        val vault = openVault(AlbumType.PrivacyAlbum)
        idleUntil { vault.imageList.size == 1 }
        compose.waitForIdle()
        vault.binding.rcAlbum.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = nextStarted(vault)!!
        // An image item opens the album library's GalleryActivity, not a system viewer.
        assertEquals("com.yanzhenjie.album.app.gallery.GalleryActivity", gallery.component?.className)
        val shown = androidx.test.core.app.ActivityScenario.launch<Activity>(gallery)
        // Launching the gallery's own intent and reaching RESUMED shows the gallery can open the
        // picked file.
        assertEquals(androidx.lifecycle.Lifecycle.State.RESUMED, shown.state)
        shown.close()
    }

    private fun openVault(type: AlbumType): EncryptDetailActivity =
        launch(EncryptDetailActivity::class.java) { putExtra("type", type.type) }.also { compose.waitForIdle(); settle(200) }

    /**
     * Robolectric's shadow application grants both media permissions for the rest of the test.
     */
    private fun grantStorage() = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
        .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /** The explanation dialog's 同意, then the system request answered with result. */
    private fun agreeAndAnswerPermissions(activity: EncryptDetailActivity, result: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.service_agree).performClick()
        // Reading this intent also takes it out of the queue of started activities.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        val fragment = activity.supportFragmentManager.findFragmentByTag("live_permissions") as LiveFragment
        val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Granting happens before the callback, so any permission check made inside it sees the
        // same answer.
        if (result == PackageManager.PERMISSION_GRANTED) grantStorage()
        @Suppress("DEPRECATION")
        fragment.onRequestPermissionsResult(100, permissions, intArrayOf(result, result))
    }

    /** A file another app shares, as a content uri. */
    private fun shared(name: String, content: String): Uri {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val file = File(context.filesDir, name).apply { writeText(content) }
        // The uri uses the app's own provider authority, and the test relies on that provider
        // covering filesDir.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    private fun reload(vault: EncryptDetailActivity) {
        vault.getFilesFromAlbum()
        // The reload's result reaches the screen on the main looper, so the looper runs for a
        // while after the call.
        settle(300)
    }
}
