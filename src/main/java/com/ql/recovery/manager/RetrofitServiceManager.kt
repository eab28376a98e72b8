/*
 * Keeps one process-wide BaseService and builds it again when Config.BASE_URL differs from the URL
 * of the last build; initRetrofitService forces a rebuild by clearing the cached service first.
 */
package com.ql.recovery.manager

import android.content.Context
import com.ql.recovery.config.Config
import com.ql.recovery.http.request.BaseService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitServiceManager private constructor() {
    companion object {
        private val instance = RetrofitServiceManager()
        fun get(): RetrofitServiceManager = instance
    }

    /**
     * The URL of the last build; it is empty until the first build.
     */
    private var baseUrl = ""
    private var baseService: BaseService? = null

    fun initRetrofitService(context: Context) {
        // Clearing first makes getBaseService build anew even when BASE_URL is unchanged.
        baseService = null
        getBaseService()
    }

    /** Built again when Config.BASE_URL has changed since the last call. */
    fun getBaseService(): BaseService {
        val service = baseService
        if (service != null && baseUrl == Config.BASE_URL) return service
        // Allows 15 s to connect and 30 s per read; every rebuild creates a new client.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        baseUrl = Config.BASE_URL
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BaseService::class.java)
            .also { baseService = it }
    }
}
