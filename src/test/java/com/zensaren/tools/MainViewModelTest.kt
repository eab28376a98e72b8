/*
 * Exercises MainViewModel's password lock and ad-unlock progress rules. Both depend on values kept
 * in storage(), namely last_pwd_error_time and ad_progress. Writing those keys directly moves the
 * lock's start time, or the point a progress step starts from.
 */
package com.zensaren.tools

import com.zensaren.tools.ui.model.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules behind the app lock and the ad-unlock progress. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @Test
    fun fiveWrongEntriesLockFiveMinutesThenTheTriesComeBack() {
        val model = MainViewModel()
        // The count starts at 5 and drops by one for each error, so four errors leave 1 and the
        // fifth locks input at 0.
        repeat(4) { model.reportPwdErrorAction() }
        assertEquals(1, model.pwdErrorCount)
        assertTrue(model.isPwdInputEnable())
        model.reportPwdErrorAction()
        assertEquals(0, model.pwdErrorCount)
        assertFalse(model.isPwdInputEnable())

        storage().encode("last_pwd_error_time", System.currentTimeMillis() - 4 * 60 * 1000)
        assertFalse(model.isPwdInputEnable())
        // A lock four minutes old still holds. At five minutes and one second the lock is gone and
        // the count is back at 5.
        storage().encode("last_pwd_error_time", System.currentTimeMillis() - 5 * 60 * 1000 - 1000)
        assertTrue(model.isPwdInputEnable())
        assertEquals(5, model.pwdErrorCount)
        model.reportPwdErrorAction()
        assertEquals(4, model.pwdErrorCount)
        assertTrue(model.isPwdInputEnable())
    }

    @Test
    fun adProgressSlowsByBandsAndStopsAtTheTop() {
        val stored = mutableMapOf<Float, Float>()
        for (start in listOf(0f, 55f, 65f, 75f, 85f, 95f, 100f)) {
            storage().encode("ad_progress", start)
            // A fresh model for each start value, so that initAdProgress reads the value just
            // stored.
            val model = MainViewModel()
            model.initAdProgress()
            model.addAdProgress()
            stored[start] = storage().decodeFloat("ad_progress", -1f)
        }
        // Each band above 55 adds a step one tenth of the band below it. From 95 the step is
        // 0.00001, and at 100 nothing is added.
        val expected = mapOf(0f to 0.111111f, 55f to 0.011111f, 65f to 0.001111f, 75f to 0.000111f,
            85f to 0.000011f, 95f to 0.00001f, 100f to 0f)
        // A delta of 0 requires an exact Float match with start + step.
        for ((start, step) in expected) assertEquals("from $start", start + step, stored[start]!!, 0f)
    }
}
