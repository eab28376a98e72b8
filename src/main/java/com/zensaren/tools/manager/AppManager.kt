/*
 * Supplies fixed data for the UI: alias names, the actions offered for a file, the vault folders a
 * file can be moved to, and a list of questions and answers. Each method builds a new list on
 * every call and keeps no state; only getAlbumFolderList reads anything outside this object,
 * namely AlbumType and the app's external storage.
 */
package com.zensaren.tools.manager

import android.content.Context
import com.zensaren.tools.R
import com.zensaren.tools.constant.AlbumType
import java.io.File
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.bean.Resource

object AppManager {

    /**
     * Five names in a fixed order; a new list is built on each call, so callers cannot change a
     * shared one.
     */
    fun getAliasList(): List<String> {
        return mutableListOf(
            "DefaultAlias",
            "Calculator",
            "Notebook",
            "Novel",
            "Search",
        )
    }

    fun getFileFunctionList(isAlbum: Boolean): List<Resource> {
        return mutableListOf<Resource>().apply {
            // A non-album item gets four actions in the order export, move, rename, delete, while
            // an album gets only rename and delete.
            if (isAlbum.not()) {
                add(Resource("export", R.drawable.ic_export, "导出"))
                add(Resource("move", R.drawable.ic_move, "移动"))
            }
            add(Resource("rename", R.drawable.ic_rename, "重命名"))
            add(Resource("delete", R.drawable.ic_delete, "删除"))
        }
    }


    /**
     * The folders files can be moved to: the other vaults (each a folder of files under the app's
     * external files), as FileWithType(name = the vault's title, type = its folder name).
     */
    fun getAlbumFolderList(context: Context, type: String, res: (List<FileWithType>) -> Unit) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then the method
        // returns without ever calling res.
        val appRootPath = context.getExternalFilesDir(type)?.parentFile ?: return
        val list = mutableListOf<FileWithType>()
        for (albumType in AlbumType.entries) {
            // Skipping the current vault means that, when type matches an entry, the list holds
            // one fewer item than AlbumType.entries.
            if (albumType.type == type) continue
            val folder = File(appRootPath, albumType.type)
            // The folder is not created here, and File.lastModified gives 0 for a folder that does
            // not exist yet.
            list.add(FileWithType(0, albumType.title, folder.absolutePath, "", 0, folder.lastModified(), albumType.type))
        }
        // The callback runs synchronously on the calling thread.
        res.invoke(list)
    }

    /**
     * Resource is reused for the answers: type holds the numbered question text and name holds the
     * answer.
     */
    fun getQuestionList():List<Resource>{
        return mutableListOf<Resource>().apply {
            // Header row with an empty type and icon 0, unlike every question row below, which
            // uses icon 1.
            add(Resource(type = "", icon = 0, name = "常见问题"))
            // The answer uses \n to put each step on its own line.
            add(Resource(type = "1.为什么我的应用隐藏不了？", icon = 1, name = "应用隐藏失败的原因，可能是未按照正确的隐藏步骤操作导致的。建议您按照如下步骤进行操作：\n第一步：导入您想隐藏的应用APP\n第二步：在弹出的提示框中，选择“隐藏模式”\n第三步：等待安装完成后，在手机桌面卸载原应用"))
            add(Resource(type = "2.应用能完美运行吗？会封号闪退吗？", icon = 1, name = "支持所有应用，体验跟官方一模一样。不会闪退，不会卡顿，正常更新升级。您可以理解为是另外一台手机打开这款应用。ps：建议先导入微信/QQ账号并登录，以方便在其他应用内正常使用微信/QQ授权登录。"))
            add(Resource(type = "3.应用里如何使用微信、QQ授权登录？", icon = 1, name = "本软件是与外界app隔绝的，所以无法读取外界已登录微信或者qq授权信息。您可以通过网页输入账号登录的方式进行；如一定要通过微信或者QQ客户端授权的话，需要先导入微信或者QQ客户端并登录，这样就可以正常授权了。"))
            add(Resource(type = "4.如何彻底隐藏应用而不被发现？？", icon = 1, name = "简单三步骤：\n第一步：导入应用（如微信/QQ/抖音）\n第二步：卸载原官方应用程序\n第三步：将Lockey隐藏成计算器，记事本或者浏览器"))
            add(Resource(type = "5.导入第一款应用花费时间长？", icon = 1, name = "由于导入第一款应用，需要先初始化权限，所以需要花费一段时间。如提示「允许安装外部应用」的权限申请，请按系统提示同意授权。"))
            add(Resource(type = "6.Lockey兼容手机的类型有哪些？", icon = 1, name = "已兼容安卓6～14的版本，同时兼容鸿蒙1.0～3.0的版本"))
            add(Resource(type = "7.使用过程遇到问题怎么办？", icon = 1, name = "打开app,进入我的页面-意见反馈，将问题提交给我们，我们会在1～3个工作日给您处理。"))
            add(Resource(type = "8.隐藏应用后台经常性被关闭？", icon = 1, name = "部分手机系统内置了省电模式，性能优化清理等服务。如果没有开启电池优化，应用过一段时间就可能会被系统自动关闭，建议在app里开启电池优化。"))

            // Entries 9 to 11 give settings paths for particular phone brands, with the
            // arrow-separated menu steps written out in full.
            add(Resource(type = "9.OPPO手机启动应用隐藏应用失败处理方案", icon = 1, name = "OPPO手机需要开启Lockey应用隐藏的自启动权限，开启方式如下：\n方法1: 设置->应用管理->Lockey->允许自动启动->打开\n方法2: 手机管理->权限隐私->自启动管理->Lockey->打开"))
            add(Resource(type = "10.小米Miui手机启动隐藏应用失败的处理方案", icon = 1, name = "小米手机需要开启Lockey的自启动权限，开启方式如下:\n方法1:设置->应用设置->授权管理->自启动管理->打开"))
            add(Resource(type = "11.一加手机启动隐藏应用的处理方案", icon = 1, name = "一加手机需要关闭“电池优化”权限，关闭方式如下:\n方法1: 设置->电池优化->Lockey->关闭"))
            add(Resource(type = "12.Lockey应用隐藏卸载后的影响", icon = 1, name = "在已经隐藏应用的情况下，卸载Lockey应用隐藏，所有隐藏应用也会被卸载，隐藏应用将无法正常使用。"))
        }
    }
}
