package com.ql.recovery.http.schedulers

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Requests run on io; results come back on the main thread. */
class SchedulerProvider private constructor() {
    companion object {
        private val instance = SchedulerProvider()
        fun getInstance(): SchedulerProvider = instance
    }

    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
