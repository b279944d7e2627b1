/*
 * Verifies that the TestWatcher rule, built from a server address, sets the shared testing state
 * for the run and logs the start and end of each test it wraps.
 */
package com.genexus.android.uitesting.logging

import com.genexus.android.core.base.services.Services
import com.genexus.android.core.utils.UITestingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TestWatcherTest {
    /**
     * Nothing connects to this address; the tests only compare it with the stored values.
     */
    private val server = "http://localhost:8765"

    @get:Rule
    val watcher = TestWatcher(server)

    @Test
    fun setsUpTheRun() {
        assertTrue(UITestingUtils.runningUnderTest)
        assertEquals(server, UITestingUtils.visualTestingServer)
        assertEquals(server, Services.Application.get().UriMaker.server)
    }

    @Test
    fun logsEachTest() {
        val statement = object : Statement() {
            override fun evaluate() {}
        }
        // Applying the rule by hand to an empty statement named login shows that the wrapping
        // lines reach the Android log, which Robolectric's ShadowLog captures.
        watcher.apply(statement, Description.createTestDescription(javaClass, "login")).evaluate()
        val lines = ShadowLog.getLogs().map { it.msg }
        assertTrue(lines.containsAll(listOf("Starting test login", "Ending test login")))
    }
}
