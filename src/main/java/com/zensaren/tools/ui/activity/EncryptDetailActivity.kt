/*
 * Shows the files of one private album, chosen by the "type" intent extra, as a three-column grid
 * where items can be opened, selected, sorted, imported and acted on. checkStatus loads the album
 * through EncryptViewModel, then getFilesFromAlbum fills imageList; imports, sorts, renames,
 * deletes and moves all end by reloading or redrawing that same list. imageList and checkList are
 * shared by the grid adapter, the select-all toggle and the function bar. checkList holds the
 * selected items, each with its check flag set, and its emptiness decides whether the import
 * button or the function bar is visible. Importing and every task first require album to be loaded
 * and PayManager to report MEMBER.
 */
package com.zensaren.tools.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.zensaren.tools.R
import com.zensaren.tools.constant.AlbumType
import com.zensaren.tools.databinding.ActivityEncryptDetailBinding
import com.zensaren.tools.databinding.ItemEncryptFileBinding
import com.zensaren.tools.databinding.ItemFileFunctionBinding
import com.zensaren.tools.manager.AppManager
import com.zensaren.tools.manager.FileManager
import com.zensaren.tools.ui.base.BaseActivity
import com.zensaren.tools.ui.dialog.HintDialog
import com.zensaren.tools.ui.dialog.MoveDialog
import com.zensaren.tools.ui.dialog.RenameDialog
import com.zensaren.tools.ui.dialog.WaitingDialog
import com.zensaren.tools.ui.model.EncryptViewModel
import com.zensaren.tools.ui.model.MediaViewModel
import com.zensaren.tools.ui.utils.AppUtil
import com.zensaren.tools.ui.utils.JLog
import com.zensaren.tools.ui.utils.OpenFileUtil
import com.zensaren.tools.ui.utils.ToastUtil
import com.zensaren.tools.ui.window.MenuPop
import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.Album
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.bean.Resource
import com.ql.recovery.manager.PayManager
import com.ql.recovery.model.DBManager
import java.io.File

class EncryptDetailActivity : BaseActivity() {
    /**
     * Lazy, so the AndroidView factory in InitView and the listeners set in InitData both work on
     * the same inflated layout.
     */
    internal val binding: ActivityEncryptDetailBinding by lazy { ActivityEncryptDetailBinding.inflate(layoutInflater) }
    private lateinit var waitingDialog: WaitingDialog
    private var thread: Thread? = null
    /**
     * Backing list for the grid; it is cleared and refilled in place and then the adapter is
     * notified, never reassigned.
     */
    internal val imageList = ArrayList<FileWithType>()
    /**
     * Selected items; every add or remove here is paired with setting the item's check flag, so
     * the two stay in step.
     */
    internal val checkList = ArrayList<FileWithType>()
    /**
     * Null until EncryptViewModel.getAlbum calls back; every sort, import and task is wrapped in
     * album?.let and does nothing before then.
     */
    private var album: Album? = null
    private val mediaModel by viewModels<MediaViewModel>()
    internal var adapter: DataAdapter<FileWithType>? = null
    internal var viewModel: EncryptViewModel? = null

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // The update lambda below is empty, so recomposition never touches the bound views; all
        // view work happens through binding.
        setStatusBarLight(true)
        AndroidView(factory = { binding.root }, modifier = Modifier
            .fillMaxSize()
            .background(Color.Black), update = {

        })
    }

    @Composable
    override fun InitData() {
        // Must be assigned before checkStatus runs, since checkStatus calls it through safe calls
        // that would otherwise silently skip loading.
        viewModel = ViewModelProvider(this).get(EncryptViewModel::class.java)
        binding.includeTitle.ivOption.setImageResource(R.drawable.album_question)
        binding.includeTitle.ivBack.setOnClickListener { onBackPressed() }
        binding.includeTitle.ivOption.setOnClickListener { showNoticeDialog() }
        binding.tvMenu.setOnClickListener { showSortMenu() }
        binding.ivImport.setOnClickListener {
            // The picker is launched only after read/write permission is granted.
            checkReadWritePermission { importImageOrVideoFromAlbum() }
        }
        binding.tvChooseAll.setOnClickListener { selectAllOrNot() }
        waitingDialog = WaitingDialog(this)
        // Order matters: initImageList creates the adapter before checkStatus can trigger
        // getFilesFromAlbum, which notifies it.
        initImageList()
        loadFunctions()
        checkStatus()
        // When the media model posts an IntentSender for a delete that needs user consent, it is
        // launched under DELETE_PERMISSION_REQUEST so onActivityResult can retry the delete.
        mediaModel.permissionNeededForDelete.observe(this) { intentSender ->
            intentSender?.let {
                startIntentSenderForResult(
                    intentSender, DELETE_PERMISSION_REQUEST,
                    null, 0, 0, 0, null
                )
            }
        }
    }

    private fun checkStatus() {
        // Without a "type" extra the title stays unset and album stays null, leaving the screen
        // empty and inert.
        val type = intent.getStringExtra("type") ?: return
        binding.includeTitle.tvName.text = viewModel?.getNameByType(type)
        viewModel?.getAlbum(this, type) { a ->
            album = a
            // Files are requested only once the album is known, since getFilesFromAlbum needs its
            // type.
            getFilesFromAlbum()
        }
    }

    private fun initImageList() {
        adapter = DataAdapter.Builder<FileWithType>()
            .setLayoutId(R.layout.item_encrypt_file)
            .setData(imageList)
            .addBindView { v, itemData, position, payloads ->
                val binding = ItemEncryptFileBinding.bind(v)
                // A non-empty payload comes from the check-icon toggle ("check_reload") and only
                // redraws the check icon, skipping text, thumbnail and listeners; select-all
                // notifies without a payload and so rebinds whole items.
                if (payloads.isNotEmpty()) {
                    if (itemData.check) {
                        binding.ivCheck.setImageResource(R.drawable.ic_checked)
                    } else {
                        binding.ivCheck.setImageResource(R.drawable.ic_unchecked)
                    }
                    return@addBindView
                }

                binding.tvAlbumName.text = itemData.name
                binding.tvAlbumCount.text =
                    AppUtil.timeStamp2Date(itemData.date, "yyyy/MM/dd HH:mm")
                if (itemData.check) {
                    binding.ivCheck.setImageResource(R.drawable.ic_checked)
                } else {
                    binding.ivCheck.setImageResource(R.drawable.ic_unchecked)
                }
                // The item type picks the thumbnail: image and video load the file path through
                // Glide, and only video shows the play overlay; audio gets a fixed icon, while doc
                // and any unknown type share the doc icon.
                when (itemData.type) {
                    "image" -> {
                        binding.ivPlay.visibility = View.GONE
                        Glide.with(this).load(itemData.path).into(binding.ivAlbumImage)
                    }
                    "video" -> {
                        binding.ivPlay.visibility = View.VISIBLE
                        Glide.with(this).load(itemData.path).into(binding.ivAlbumImage)
                    }
                    "audio" -> {
                        binding.ivPlay.visibility = View.GONE
                        binding.ivAlbumImage.setImageResource(R.drawable.ic_e_audio)
                    }
                    "doc" -> {
                        binding.ivPlay.visibility = View.GONE
                        binding.ivAlbumImage.setImageResource(R.drawable.ic_e_doc)
                    }
                    else -> {
                        binding.ivPlay.visibility = View.GONE
                        binding.ivAlbumImage.setImageResource(R.drawable.ic_e_doc)
                    }
                }
                // Keep the card square by matching its height to the item width
                v.post {
                    // Run after layout, because the item width is not known yet during binding.
                    val w: Int = v.width
                    val layoutParams = binding.cardView.layoutParams
                    layoutParams.height = w
                    binding.cardView.layoutParams = layoutParams
                }

                binding.ivCheck.setOnClickListener {
                    // Membership in checkList, not the check flag, decides the toggle; the change
                    // is redrawn with the payload so only the icon updates.
                    if (checkList.contains(itemData)) {
                        checkList.remove(itemData)
                        itemData.check = false
                        adapter?.notifyItemChanged(position, "check_reload")
                    } else {
                        checkList.add(itemData)
                        itemData.check = true
                        adapter?.notifyItemChanged(position, "check_reload")
                    }

                    // Same visibility rule as checkFileStatus, but the select-all label is left
                    // unchanged here.
                    if (checkList.isEmpty()) {
                        this@EncryptDetailActivity.binding.ivImport.visibility = View.VISIBLE
                        this@EncryptDetailActivity.binding.rcFunc.visibility = View.GONE
                    } else {
                        this@EncryptDetailActivity.binding.ivImport.visibility = View.GONE
                        this@EncryptDetailActivity.binding.rcFunc.visibility = View.VISIBLE
                    }
                }
                // Images open in a gallery over all paths in imageList starting at this item's
                // position, so that position must still match the item's index in imageList.
                v.setOnClickListener {
                    when (itemData.type) {
                        "image" -> FileManager.get(this)
                            .reviewInGallery(this, imageList.map { f -> f.path }, position)
                        "video" -> previewVideo(itemData)
                        else -> {
                            openFileInSystemTools(itemData)
                        }
                    }
                }
                // Returning true consumes long presses so they do nothing.
                v.setOnLongClickListener { return@setOnLongClickListener true }
            }.create()
        binding.rcAlbum.adapter = adapter
        binding.rcAlbum.layoutManager = GridLayoutManager(this, 3)
    }

    /**
     * Queries on the IO side, then swaps the list contents inside launchMain, because the list and
     * the views are changed on the main thread.
     */
    internal fun getFilesFromAlbum() {
        album?.let { a ->
            launchIO {
                viewModel?.getFilesFromAlbum(context, a.type) {
                    launchMain {
                        imageList.clear()
                        imageList.addAll(it)
                        // The reloaded items are new, so an earlier selection is dropped.
                        checkList.clear()
                        checkFileStatus()
                        adapter?.notifyDataSetChanged()
                        // The empty-state view is shown only when the reload returns no files.
                        if (it.isEmpty()) {
                            binding.includeNoData.root.visibility = View.VISIBLE
                        } else {
                            binding.includeNoData.root.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun showSortMenu() {
        // Sorting uses the album that checkStatus loaded, and does nothing before that. A null or
        // empty sort result leaves the current list shown.
        album?.let { album ->
            MenuPop(this) {
                // The menu label changes immediately, even if the sort result turns out null or
                // empty.
                binding.tvMenu.text = it.name
                DBManager.sort(this, album.type, it.type) { fList ->
                    if (fList != null && !fList.isEmpty()) {
                        imageList.clear()
                        imageList.addAll(fList)
                        // The sorted items are new, so an earlier selection is dropped.
                        checkList.clear()
                        checkFileStatus()
                        adapter?.notifyDataSetChanged()
                    }
                }
            }.showAsDropDown(binding.tvMenu)
        }
    }

    private fun showNoticeDialog() {
        // Single-button notice; its callback only closes the dialog.
        HintDialog(this, "温馨提示", "为了保障您的隐私，我们对文件采用了Q-DEA本地加密算法，且不会上传服务器。卸载本应用将导致您导入的文件全部丢失，请在卸载前备份您的重要资料", true, "", "我已了解") { dialog, _ ->
            dialog.cancel()
        }.show()
    }

    internal fun importImageOrVideoFromAlbum() {
        album?.let { a ->
            PayManager.get().checkPay({ toLoginPage() }) {
                when (it) {
                    PayManager.Status.MEMBER -> {
                        // Album type chooses the picker: image-only for the privacy album,
                        // video-only for the video album, audio documents for the audio album, and
                        // any document type otherwise.
                        if (a.type == AlbumType.PrivacyAlbum.type) {
                            pickImage.launch(
                                PickVisualMediaRequest.Builder().setMediaType(
                                    ActivityResultContracts.PickVisualMedia.ImageOnly
                                ).build()
                            )
                        } else if (a.type == AlbumType.PrivacyVideo.type) {
                            pickVideo.launch(
                                PickVisualMediaRequest.Builder().setMediaType(
                                    ActivityResultContracts.PickVisualMedia.VideoOnly
                                ).build()
                            )
                        } else if (a.type == AlbumType.PrivacyAudio.type) {
                            chooseAudio()
                        } else {
                            chooseAllFile()
                        }
                    }
                    else -> {
                        toStorePage()
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer, because AndroidX requires registerForActivityResult
     * before the activity is started. An empty URI list, as when nothing is picked, imports
     * nothing.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) {
                album?.let { a ->
                    launchIO {
                        // After the URIs are imported into the album, the grid is reloaded from
                        // the album.
                        viewModel?.importUrisToAlbum(context, a.type, uris) {
                            getFilesFromAlbum()
                        }
                    }
                }
            }
        }

    /**
     * Same handling as pickImage; the video-only restriction comes from the request built in
     * importImageOrVideoFromAlbum.
     */
    private val pickVideo =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) {
                album?.let { a ->
                    launchIO {
                        viewModel?.importUrisToAlbum(context, a.type, uris) {
                            getFilesFromAlbum()
                        }
                    }
                }
            }
        }

    private fun loadFunctions() {
        // Each Resource's type selects the branch taken in doTask.
        val featureList = AppManager.getFileFunctionList(false)

        val adapter = DataAdapter.Builder<Resource>()
            .setLayoutId(R.layout.item_file_function)
            .setData(featureList)
            .addBindView { v, itemData ->
                val binding = ItemFileFunctionBinding.bind(v)

                binding.itemIcon.setImageResource(itemData.icon)
                binding.itemName.text = itemData.name

                v.setOnClickListener {
                    // Taps are ignored while nothing is selected, so doTask always receives a
                    // non-empty list from here.
                    if (checkList.isEmpty()) return@setOnClickListener
                    // Here a failed pay check goes to the store page, where importing goes to the
                    // login page instead.
                    PayManager.get().checkPay({ toStorePage() }) {
                        when (it) {
                            PayManager.Status.MEMBER -> {
                                // Passes checkList itself, so doTask sees the live selection.
                                doTask(itemData.type, checkList)
                            }
                            else -> {
                                toStorePage()
                            }
                        }
                    }
                }
            }
            .create()

        binding.rcFunc.adapter = adapter
        binding.rcFunc.layoutManager = GridLayoutManager(this, 4)
        adapter.notifyDataSetChanged()
    }

    /**
     * Every task needs the album that checkStatus loaded, and without it no action is taken.
     */
    internal fun doTask(type: String, list: List<FileWithType>) {
        album?.let { a ->
            when (type) {
                "delete" -> {
                    HintDialog(
                        this,
                        "文件删除",
                        "将选中文件永久删除,删除后所有的数据丢失且无法恢复",
                        false,
                        "取消",
                        "确定删除"
                    ) { d, t ->
                        d.cancel()
                        // Only the right-hand button confirms; the dialog closes for either
                        // choice.
                        if (t == HintDialog.Type.Right) {
                            // On success the bar visibility is refreshed and the album reloaded;
                            // on failure the message is shown as a toast.
                            viewModel?.deleteFiles(list, {
                                checkFileStatus()
                                getFilesFromAlbum()
                            }, { msg -> ToastUtil.show(this, msg) })
                        }
                    }.show()
                }
                "export" -> {
                    // Export asks for read/write permission with an explanation string; the
                    // message from the fourth callback is shown with runOnUiThread, so that
                    // callback may arrive off the main thread.
                    checkReadWritePermission(getString(R.string.auth_service_content_6)) {
                        FileManager.get(this).exportFile(list, false, {}, {msg->
                            runOnUiThread {
                                ToastUtil.showLong(this, "已保存到文件目录：$msg")
                            }

                        })
                    }
                }
                "rename" -> {
                    // Renaming needs exactly one item; with two or more selected only a toast is
                    // shown, and list[0] exists because empty selections never reach doTask.
                    if (list.size > 1) {
                        ToastUtil.showShort(this, "无法同时给多个文件命名")
                        return
                    }
                    // The dialog starts with the current name, and the file is updated by its
                    // path.
                    RenameDialog(this, list[0].name) { name ->
                        viewModel?.updateFile(list[0].path, name, {
                            ToastUtil.showShort(this, "命名成功")
                            getFilesFromAlbum()
                        }, { e -> ToastUtil.show(this, e) })
                    }.show()
                }
                "move" -> {
                    // Target folders are listed for the current album type; choosing the album
                    // already open is logged and ignored.
                    AppManager.getAlbumFolderList(this, a.type) {
                        MoveDialog(this, it.toMutableList()) { f ->
                            if (f.album_name == a.name) {
                                JLog.d("same album")
                                return@MoveDialog
                            }
                            // toList() hands over a snapshot, so the per-file callback below can
                            // remove items from checkList without changing the list given to
                            // moveFiles.
                            viewModel?.moveFiles(this, f.type, f.album_name, checkList.toList(), {
                                runOnUiThread {
                                    // Each moved file is removed from the grid by its index, and
                                    // the rows after it are rebound so the positions captured in
                                    // their listeners match their new indices.
                                    val index = imageList.indexOf(it)
                                    imageList.removeAt(index)
                                    adapter?.notifyItemRemoved(index)
                                    adapter?.notifyItemRangeChanged(index, imageList.size)
                                    checkList.remove(it)
                                    checkFileStatus()
                                }
                            }, {
                                // After all moves, a success toast is shown and the album
                                // reloaded.
                                runOnUiThread {
                                    ToastUtil.showShort(this, "移动成功")
                                    getFilesFromAlbum()
                                }
                            })

                        }.show()
                    }
                }
            }
        }
    }

    /**
     * The toggle depends only on whether anything is selected: with 2 of 5 items checked, a tap
     * clears all; with none checked, a tap selects all 5.
     */
    private fun selectAllOrNot() {
        if (imageList.isEmpty()) return
        if (checkList.isEmpty()) {
            // Flags are set first so the full rebind below draws checked icons.
            imageList.forEach { i -> i.check = true }
            checkList.addAll(imageList)
            adapter?.notifyItemRangeChanged(0, imageList.size)
            binding.tvChooseAll.text = "取消全选"
            binding.ivImport.visibility = View.GONE
            binding.rcFunc.visibility = View.VISIBLE
        } else {
            // The rebind has no payload, so every visible item is redrawn unchecked.
            imageList.forEach { i -> i.check = false }
            checkList.clear()
            adapter?.notifyItemRangeChanged(0, imageList.size)
            binding.tvChooseAll.text = "全选"
            binding.ivImport.visibility = View.VISIBLE
            binding.rcFunc.visibility = View.GONE
        }
    }

    /**
     * Called after any reload or removal to match the bar to the selection; the select-all label
     * is reset only when nothing is selected.
     */
    internal fun checkFileStatus() {
        if (checkList.isEmpty()) {
            binding.ivImport.visibility = View.VISIBLE
            binding.rcFunc.visibility = View.GONE
            binding.tvChooseAll.text = "全选"
        } else {
            binding.ivImport.visibility = View.GONE
            binding.rcFunc.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the system document picker for any file type; the single URI it returns is imported in
     * onActivityResult under FILE_PERMISSION_REQUEST.
     */
    internal fun chooseAllFile() {
        val intent = Intent()
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, FILE_PERMISSION_REQUEST)
    }

    /**
     * Same as chooseAllFile but limited to audio types; both share a request code, so one result
     * branch imports either choice.
     */
    internal fun chooseAudio() {
        val intent = Intent()
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "audio/*"
        startActivityForResult(intent, FILE_PERMISSION_REQUEST)
    }

    /**
     * A file that is no longer on disk is ignored without feedback.
     */
    private fun openFileInSystemTools(file: FileWithType) {
        val f = File(file.path)
        if (f.exists()) {
            OpenFileUtil.openFileByPath(this, f.absolutePath)
        }
    }

    private fun previewVideo(file: FileWithType) {
        // VideoPreviewActivity receives the file path in the "video" extra.
        startActivity(Intent(this, VideoPreviewActivity::class.java).apply {
            putExtra("video", file.path)
        })
    }

    override fun onStop() {
        super.onStop()
        thread?.interrupt()
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the single data URI is imported; if the result has no intent or no URI, nothing
        // happens.
        if (requestCode == FILE_PERMISSION_REQUEST) {
            data?.let { i ->
                i.data?.let { single ->
                    album?.let { a ->
                        launchIO {
                            viewModel?.importUriToAlbum(context, a.type, single) {
                                getFilesFromAlbum()
                            }
                        }
                    }
                }
            }
        }



        // The delete retry runs only when the user granted the consent requested by the
        // IntentSender launched in InitData.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == DELETE_PERMISSION_REQUEST
        ) {
            // Try again to delete the image.
            mediaModel.deletePendingImage()
        }
    }

    private fun toLoginPage() {

    }

    internal fun toStorePage() {

    }

    /**
     * Request codes that route the two legacy result paths in onActivityResult; they must stay
     * distinct.
     */
    companion object {
        const val FILE_PERMISSION_REQUEST = 0x1001
        const val DELETE_PERMISSION_REQUEST = 0x1033
    }

}
