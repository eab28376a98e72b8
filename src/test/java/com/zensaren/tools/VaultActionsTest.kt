/*
 * Tests the vault detail screen's selection bar and its export, move, rename, delete and sort
 * actions against three seeded text files. setUp writes the files into the privacy-album folder
 * with distinct sizes and modification times, launches EncryptDetailActivity for that type and
 * waits until its imageList holds all three. The helpers tap rows and function buttons through
 * RecyclerView view holders, and each one first lets the UI go idle so those holders exist. The
 * tests then check the activity's imageList and checkList, view visibility, toasts, files on disk
 * and database rows.
 */
package com.zensaren.tools

import android.Manifest
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ql.recovery.config.Config
import com.ql.recovery.model.DBManager
import com.zensaren.tools.constant.AlbumType
import com.zensaren.tools.ui.activity.EncryptDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Each test gets fresh app folders and a fresh activity, so the three seeded files are the only
 * ones the listing sees.
 */
@RunWith(RobolectricTestRunner::class)
class VaultActionsTest : AppTest() {
    private lateinit var vault: EncryptDetailActivity
    private lateinit var folder: File

    @Before
    fun setUp() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // The media permissions are granted before launch, so no permission prompt stands between
        // a tap and its action.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The screen lists the external files folder named after the vault type. The seeded files
        // must go there, and the export, move and delete checks read this same folder.
        folder = app.getExternalFilesDir(AlbumType.PrivacyAlbum.type)!!
        // b is the biggest and oldest, c the newest.
        listOf("b.txt" to 30, "a.txt" to 10, "c.txt" to 20).forEachIndexed { i, (name, size) ->
            File(folder, name).apply { writeText("x".repeat(size)); setLastModified(1_700_000_000_000 + i * 60_000L) }
        }
        // With i = 0, 1, 2 the files get times base, base + 60 s and base + 120 s for b, a and c.
        // Their sizes are 30, 10 and 20 characters. Every expected sort order below follows from
        // these values.
        vault = launch(EncryptDetailActivity::class.java) { putExtra("type", AlbumType.PrivacyAlbum.type) }
        // The listing arrives asynchronously, so the test waits for the list to fill before any
        // row is tapped.
        idleUntil { vault.imageList.size == 3 }
        compose.waitForIdle()
    }


    /**
     * This finds the row by its index in imageList. A name that is not listed gives index -1 and a
     * null holder, and so does a row that is not laid out; either case fails on the !!.
     */
    private fun item(name: String) = vault.binding.rcAlbum.let { rc ->
        rc.findViewHolderForAdapterPosition(vault.imageList.indexOfFirst { it.name == name })!!.itemView
    }

    private fun check(name: String) {
        compose.waitForIdle()
        // Tapping the check box toggles the row, so a second call on the same name deselects it.
        item(name).findViewById<View>(R.id.iv_check).performClick()
    }

    private fun function(label: String) {
        compose.waitForIdle()
        val rc = vault.binding.rcFunc
        // The function bar's rows are assumed to be in this order: export 0, move 1, rename 2,
        // delete 3. An unknown label gives -1 and fails on the !!.
        val index = listOf("导出", "移动", "重命名", "删除").indexOf(label)
        rc.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /**
     * The names are sorted, so comparisons do not depend on the order the screen shows.
     */
    private fun names() = vault.imageList.map { it.name }.sorted()

    /** Moves the selection to the vault of that name through the move dialog. */
    private fun moveTo(vaultName: String) {
        function("移动")
        val dialog = ShadowDialog.getLatestDialog()
        val folders = dialog.findViewById<RecyclerView>(R.id.rc_folder)
        // No window lays the dialog's list out here. Without this measure and layout the list has
        // no child views, and first() would find nothing. The 1000×2000 box leaves room for every
        // vault row.
        folders.measure(0, 0); folders.layout(0, 0, 1000, 2000)
        val target = (0 until folders.childCount).map { folders.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_name).text == vaultName }
        // first() throws when no row carries that vault name.
        target.performClick()
    }

    @Test
    fun selectOneThenAllAndUndo() {
        check("a.txt")
        // One checked row shows the function bar in place of the import button.
        assertEquals(View.VISIBLE, vault.binding.rcFunc.visibility)
        assertEquals(View.GONE, vault.binding.ivImport.visibility)
        check("a.txt")
        // Clearing the last checked row hides the bar again.
        assertEquals(View.GONE, vault.binding.rcFunc.visibility)

        // Select-all puts every listed file into checkList and flips its own label; a second tap
        // empties the list and brings back the import button.
        vault.binding.tvChooseAll.performClick()
        assertEquals("取消全选", vault.binding.tvChooseAll.text)
        assertEquals(3, vault.checkList.size)
        vault.binding.tvChooseAll.performClick()
        assertEquals("全选", vault.binding.tvChooseAll.text)
        assertTrue(vault.checkList.isEmpty())
        assertEquals(View.VISIBLE, vault.binding.ivImport.visibility)
    }

    @Test
    fun exportCopiesTheSelectionOut() {
        vault.binding.tvChooseAll.performClick()
        function("导出")
        val export = File(Environment.getExternalStorageDirectory().absolutePath + Config.EXPORT_PATH)
        // The toast marks the end of the background copy, and only then are the exported files
        // checked.
        idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("已保存到文件目录") == true }
        assertEquals(listOf("a.txt", "b.txt", "c.txt"), export.list()!!.sorted())
        // The vault still holds all three files, so export copies them and does not move them.
        assertEquals(3, folder.list()!!.size)
    }

    @Test
    fun moveSendsTheFileToAnotherVault() {
        check("b.txt")
        // Only b.txt is selected, so only it should leave the album.
        moveTo("独享视频")
        idleUntil { ShadowToast.getTextOfLatestToast() == "移动成功" && vault.imageList.size == 2 }
        assertEquals(listOf("a.txt", "c.txt"), names())
        // The moved file lands in the folder of the target vault's type.
        assertTrue(File(vault.getExternalFilesDir(AlbumType.PrivacyVideo.type), "b.txt").exists())
        // This is polled because the database rows for the album may change after the toast and
        // listing already have.
        idleUntil { dbRows(AlbumType.PrivacyAlbum).map { it.name }.sorted() == listOf("a.txt", "c.txt") }
    }

    @Test
    fun renameIgnoresABlankNameAndShowsTheNewOne() {
        check("c.txt")
        function("重命名")
        val dialog = ShadowDialog.getLatestDialog()
        // A name of spaces counts as blank: the tap is ignored and the dialog stays open.
        dialog.findViewById<EditText>(R.id.et_album_name).setText("  ")
        dialog.findViewById<View>(R.id.btn_task).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_album_name).setText("secret.txt")
        dialog.findViewById<View>(R.id.btn_task).performClick()
        idleUntil { "secret.txt" in names() }
        assertEquals(listOf("a.txt", "b.txt", "secret.txt"), names())
        // The file is renamed on disk, not copied, so the old name is gone.
        assertFalse(File(folder, "c.txt").exists())
    }

    @Test
    fun deleteAfterTheConfirmClearsTheSelection() {
        check("a.txt")
        function("删除")
        // btn_task is the confirm button of the delete dialog; nothing is removed before it is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_task).performClick()
        idleUntil { vault.imageList.size == 2 }
        assertEquals(listOf("b.txt", "c.txt"), names())
        // After deleting, the selection is emptied and the screen goes back to its import state.
        assertTrue(vault.checkList.isEmpty())
        assertEquals(View.VISIBLE, vault.binding.ivImport.visibility)
        assertFalse(File(folder, "a.txt").exists())
    }

    @Test
    fun sortOrdersByDateSizeAndNameBothWays() {
        val orders = mutableMapOf<String, List<String>>()
        for (key in listOf("date_asc", "date_desc", "size_asc", "size_desc", "name_asc", "name_desc")) {
            // The sort is called directly for each key. Its callback can arrive after the call
            // returns, so the loop waits for each key before starting the next.
            DBManager.sort(vault, AlbumType.PrivacyAlbum.type, key) { orders[key] = it!!.map { f -> f.name } }
            idleUntil { key in orders }
        }
        // Date ascending goes oldest first: b at base, a at +60 s, c at +120 s. Size ascending
        // follows 10, 20, 30, which gives a, c, b.
        assertEquals(listOf("b.txt", "a.txt", "c.txt"), orders["date_asc"])
        assertEquals(listOf("c.txt", "a.txt", "b.txt"), orders["date_desc"])
        assertEquals(listOf("a.txt", "c.txt", "b.txt"), orders["size_asc"])
        assertEquals(listOf("b.txt", "c.txt", "a.txt"), orders["size_desc"])
        assertEquals(listOf("a.txt", "b.txt", "c.txt"), orders["name_asc"])
        assertEquals(listOf("c.txt", "b.txt", "a.txt"), orders["name_desc"])

        check("a.txt")
        vault.binding.tvMenu.performClick()
        // The sort menu opens as a popup window, which Robolectric records on the application's
        // shadow.
        val menu = shadowOf(vault.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rc_content)
        menu.measure(0, 0); menu.layout(0, 0, 500, 1000)
        // Child 3 of the menu is size descending, as the label checked below confirms.
        menu.getChildAt(3).performClick()
        // The listing may already be in this order, so the wait is also for the sorted rows, which
        // are new: the earlier selection is dropped, and a new one moves.
        idleUntil { vault.imageList.map { it.name } == listOf("b.txt", "c.txt", "a.txt") && vault.checkList.isEmpty() }
        assertEquals("文件大小降序", vault.binding.tvMenu.text)
        assertEquals(View.VISIBLE, vault.binding.ivImport.visibility)
        // After the size-descending sort, c.txt sits at index 1. Moving it and keeping a and b
        // shows the selection follows the new row order.
        check("c.txt")
        moveTo("独享视频")
        idleUntil { ShadowToast.getTextOfLatestToast() == "移动成功" && vault.imageList.size == 2 }
        assertEquals(listOf("a.txt", "b.txt"), names())
    }
}
