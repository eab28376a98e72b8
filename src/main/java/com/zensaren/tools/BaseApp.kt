/*
 * Application class that sets up storage, networking, the database and the album loader at
 * startup, and keeps a static instance for global access. It also forces a default Configuration
 * on every resource lookup, so the system font scale never changes the layout.
 */
package com.zensaren.tools

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.zensaren.tools.ui.utils.MediaLoader
import com.ql.recovery.manager.RetrofitServiceManager
import com.ql.recovery.model.db.AppDatabase
import com.tencent.mmkv.MMKV
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig

class BaseApp : Application() {

    companion object {
        /**
         * getInstance throws UninitializedPropertyAccessException if it is called before onCreate
         * assigns this field.
         */
        private lateinit var instance: BaseApp
        fun getInstance(): BaseApp = instance
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MMKV has to be initialized before any defaultMMKV call, and doing it here makes it ready
        // before onCreate reads service_agree.
        initMMKV()
    }

    override fun onCreate() {
        super.onCreate()

        instance = this

        // If the agreement flag was never stored, it counts as false and the safeInitSDK branch
        // runs.
        val agree = MMKV.defaultMMKV().decodeBool("service_agree", false)
        if (agree) {
            initSDK()
        } else {
            safeInitSDK()
        }
    }

    private fun safeInitSDK() {
        initHttpRequest()
        initUM()
        initDatabase()
        initAlbumLoader()
    }

    private fun initSDK() {
        initHttpRequest()
        initUM()
        initDatabase()
        initAlbumLoader()
    }

    //字体缩放变化时重新应用默认配置
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources calls the overridden getResources, which applies the default
        // configuration again.
        if (newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 重置为默认配置，使系统字体缩放不影响界面
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        // setToDefaults resets every field of the configuration, not just fontScale, and this runs
        // again on each getResources call.
        configuration.setToDefaults()
        resources.updateConfiguration(
            configuration, resources.displayMetrics
        )
        return resources
    }

    private fun initUM() {
    }

    private fun initHttpRequest() {
        RetrofitServiceManager.get().initRetrofitService(this)
    }

    private fun initMMKV() {
        MMKV.initialize(this)
    }

    private fun initDatabase() {
        AppDatabase.getDatabase(this)
    }

    /**
     * Album then loads its media through MediaLoader.
     */
    private fun initAlbumLoader() {
        Album.initialize(
            AlbumConfig.newBuilder(this)
                .setAlbumLoader(MediaLoader())
                .build()
        )
    }


}
