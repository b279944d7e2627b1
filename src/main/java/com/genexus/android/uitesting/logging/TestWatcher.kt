/*
 * JUnit rule that prepares the app for UI tests when it is constructed, and logs the start and end
 * of each test method. The constructor wakes the device and sets Espresso idling timeouts. It then
 * marks the app as running under test with the given visual testing server and installs a custom
 * failure handler.
 */
package com.genexus.android.uitesting.logging

import android.os.Debug
import androidx.test.espresso.Espresso
import androidx.test.espresso.IdlingPolicies
import androidx.test.espresso.base.CustomFailureHandler
import com.genexus.android.core.base.services.Services
import com.genexus.android.core.utils.UITestingUtils
import com.genexus.android.uitesting.utils.Device
import java.util.concurrent.TimeUnit
import org.junit.runner.Description

class TestWatcher(visualTestingServer: String) : org.junit.rules.TestWatcher() {

    companion object {
        const val RESOURCES_TIMEOUT_SECONDS = 30L
    }

    init {
        // Set timeout values only for non-debug version.
        Device.tryWakeup()
        // With a debugger connected this passes false, so Espresso's master timeout is not
        // enforced while debugging.
        IdlingPolicies.setMasterPolicyTimeoutWhenDebuggerAttached(!Debug.isDebuggerConnected())
        IdlingPolicies.setIdlingResourceTimeout(RESOURCES_TIMEOUT_SECONDS, TimeUnit.SECONDS)

        // Start testing.
        UITestingUtils.runningUnderTest = true
        UITestingUtils.visualTestingServer = visualTestingServer
        Services.Application?.get()?.UriMaker?.setVisualTestingServer(visualTestingServer)
        Espresso.setFailureHandler(CustomFailureHandler(Services.Application.appContext, false))
    }

    override fun starting(description: Description) {
        UITestingUtils.setCurrentTest(description.className, description.methodName)
        TestLogger.startingTest(description.methodName)
    }

    override fun finished(description: Description) {
        TestLogger.endingTest(description.methodName)
    }
}
