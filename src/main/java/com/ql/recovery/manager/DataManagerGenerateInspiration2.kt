package com.ql.recovery.manager

internal class DataManagerGenerateInspiration2(
    private val callback: (String?) -> Unit
) : Function1<Throwable, Unit> {
    /**
     * Errors give callback null instead of text.
     */
    override fun invoke(e: Throwable) {
        callback.invoke(null)
    }
}
